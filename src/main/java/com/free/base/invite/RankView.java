/*
 * Renders one ranking row: a badge or number, a phone or SIP number, the points and the invite
 * count. setRankBean fills a list entry from a RankBean and its position. setMyRankBean fills the
 * pinned own-rank row from the given rank and count, plus the number and credits read from
 * AppSettings. Both set the badge or number through setRank.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.RankBean;
import com.free.base.device.MoneyFormatter;
import com.free.base.settings2.AppSettings;

import java.math.BigDecimal;

public class RankView extends FrameLayout {
    private TextView indexView;
    private TextView phoneView;
    private TextView creditsView;
    private TextView inviteCountView;
    private ImageView badgeView;

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_layout, this);
        badgeView = findViewById(R.id.ivRankBadge);
        indexView = findViewById(R.id.tvIndexNum);
        creditsView = findViewById(R.id.tvTotalCredits);
        inviteCountView = findViewById(R.id.tvInviteUserCount);
        phoneView = findViewById(R.id.tvSipNumber);
    }

    // The top three ranks get a badge, all others show their number
    private void setRank(int rank) {
        // Every branch sets the visibility of both the badge and the index because rows are
        // reused; for example, a row that showed the badge for 2 and is then given 7 must hide the
        // badge.
        if (rank == 1) {
            badgeView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            badgeView.setImageResource(R.drawable.ic_rank_1);
        } else if (rank == 2) {
            badgeView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            badgeView.setImageResource(R.drawable.ic_rank_2);
        } else if (rank == 3) {
            badgeView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            badgeView.setImageResource(R.drawable.ic_rank_3);
        } else {
            badgeView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            indexView.setText(String.valueOf(rank));
        }
    }

    public RankView(Context context) {
        super(context);

        setupViews(context);
    }

    public RankView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setupViews(context);
    }

    public RankView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setupViews(context);
    }

    public void setMyRankBean(String rank, String inviteCount) {
        // A rank that does not parse as an int is shown as raw text without a badge: "2" gets the
        // second badge, "15" shows 15, and "-" shows "-".
        try {
            setRank(Integer.parseInt(rank));
        } catch (Exception e) {
            indexView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
            indexView.setText(rank);
        }

        // The invite count is parsed first; if it is not a decimal number, the exception also
        // skips the phone and credit updates, and those keep their earlier text.
        try {
            inviteCountView.setText(MoneyFormatter.format(new BigDecimal(inviteCount)));

            String verifiedPhoneNumber = AppSettings.getVerifiedPhoneNumber139();
            String sipNumber = AppSettings.getSipNumber();
            // The verified phone number is used when there is one and is shown unmasked; otherwise
            // the SIP number is shown.
            if (!TextUtils.isEmpty(verifiedPhoneNumber)) {
                phoneView.setText(verifiedPhoneNumber);
            } else {
                phoneView.setText(sipNumber);
            }

            BigDecimal credits = new BigDecimal(AppSettings.getInviteCredits());
            creditsView.setText(MoneyFormatter.format(credits));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRankBean(RankBean bean, int index) {
        try {
            // Points that fail to parse also skip the invite count, but the phone and the rank are
            // still set because they are outside the try; the index, an adapter position, becomes
            // the rank.
            BigDecimal credits = new BigDecimal(bean.getPoints());
            creditsView.setText(MoneyFormatter.format(credits));

            BigDecimal inviteCount = new BigDecimal(bean.getInviteeCount());
            inviteCountView.setText(MoneyFormatter.format(inviteCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        phoneView.setText(MoneyFormatter.maskNumber(bean.getPhone()));

        setRank(index);
    }
}
