/*
 * Fills one row of the own-invitee list with its index, a masked number and the points. setupViews
 * runs in every constructor; it inflates the row and finds the three text views that setMeBean
 * fills.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.bean.MeBean;
import com.free.base.device.MoneyFormatter;

public class MeInviteView extends FrameLayout {
    private TextView indexView;
    private TextView phoneView;
    private TextView creditsView;

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_me_invite_layout, this);

        indexView = findViewById(R.id.tvIndexNum);
        phoneView = findViewById(R.id.tvSipNumber);
        creditsView = findViewById(R.id.tvTotalCredits);
    }

    public MeInviteView(Context context) {
        super(context);

        setupViews(context);
    }

    public MeInviteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setupViews(context);
    }

    public MeInviteView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setupViews(context);
    }

    public void setMeBean(MeBean bean, int index) {
        creditsView.setText(bean.getPoints());

        // The phone number is used first; when it is null or empty, the invitee's SIP number is
        // masked and shown instead. The index is printed exactly as the caller passes it.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            phoneView.setText(MoneyFormatter.maskNumber(bean.getPhone()));
        } else {
            phoneView.setText(MoneyFormatter.maskNumber(bean.getInviteeSip()));
        }
        indexView.setText(String.valueOf(index));
    }
}
