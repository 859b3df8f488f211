/*
 * Shows the invite center: a two-page pager with the user's own invitees and the invite ranking, a
 * matching tab strip, a pinned own-rank row, and buttons that share an invite through WhatsApp.
 * initViews builds both pages into pageViews in a fixed order and makes the tabs and the pager
 * follow each other. It then opens the ranking page and calls loadData, whose callbacks pass the
 * response to the pages by index through populateRank. The own-rank row shows only while page 1 is
 * current and data has loaded. A Handler delays the invite dialog after a share, and onDestroy
 * cancels that dialog or dismisses it.
 */
package com.free.base.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.log.core.Logger2;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.analytics.Analytics;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.dialog.BaseDialog;
import com.free.base.helper.util.ScreenUtil;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.free.base.settings2.callback.InviteCallback;
import com.free.base.tab.TabEntity;
import com.free.base.view.MyCommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Resolved while the activity is being constructed, through the global context, so that
     * context must be ready first; the title order sets the tab order and must match the order of
     * pageViews.
     */
    private String[] tabTitles = {Utils.getContext().getString(R.string.invite_tab_0), Utils.getContext().getString(R.string.invite_tab_1)};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private ViewPager viewPager;
    private MyCommonTabLayout tabLayout;
    private RelativeLayout topToolbar;

    /**
     * The primary color and its channels are filled once in initViews and used only to colour the
     * toolbar.
     */
    private int primaryColor;
    private int red;
    private int green;
    private int blue;

    private TextView tipsText1;
    private TextView tipsText2;

    private List<View> pageViews = new ArrayList<>();

    /**
     * Created on the thread that constructs the activity, so its delayed runnables run on the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the screen goes away.
     */
    private InviteDialog shareDialog;

    /**
     * Own-rank row outside the pager; it is shown only while the ranking page is current.
     */
    private RankView myRankView;

    public InviteCenterActivity() {
        super(R.layout.activity_invite_center);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * otherwise startActivity throws; from an Activity the new screen joins the caller's task. The
     * entry point is logged after the start call.
     */
    public static void startFrom(final Context context, final String value) {
        Intent intent = new Intent(context, InviteCenterActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        Analytics.log("Invite", "portal", value);
    }

    /**
     * Serves the views already built in pageViews, without creating or recycling any; each view is
     * its own key object, so isViewFromObject compares by identity.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and is added back when the pager
            // instantiates that position again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

    /**
     * Relies on the order set in initViews: index 0 must be the invitee list and index 1 the
     * ranking list. Otherwise the cast throws and the catch skips the rest of the update,
     * including the own-rank row.
     */
    private void populateRank(InviteRankResponse response) {
        try {
            MeInviteListView meInviteListView = (MeInviteListView) this.pageViews.get(0);
            if (meInviteListView != null) {
                meInviteListView.setupData(response);
            }

            RankListView rankListView = (RankListView) this.pageViews.get(1);
            if (rankListView != null) {
                rankListView.setLoadSuccess();
                rankListView.setupData(response);
            }

            // Matches onPageSelected: with current item 0 the row stays hidden until the user
            // moves to page 1.
            myRankView.setVisibility(viewPager.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            // The invitee count is passed as text because RankView parses it again as a
            // BigDecimal.
            myRankView.setMyRankBean(response.getMyrank(), String.valueOf(response.getMyinviteeCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        Logger2.debug("loadData...");

        // Each callback checks resumed before touching views, so a reply that arrives while the
        // screen is not resumed changes nothing; the analytics events are logged either way.
        AppSettings.requestInvite(AppSettings.getSipNumber(), new InviteCallback() {
            @Override
            public void onSuccess(InviteRankResponse response) {
                // A null response leaves the pages unchanged but is still logged as a success.
                if (response != null && resumed) {
                    populateRank(response);
                }
                Analytics.log("rank", "success");
            }

            @Override
            public void onError(String code, String msg) {
                if (resumed) {
                    try {
                        RankListView rankListView = (RankListView) InviteCenterActivity.this.pageViews.get(1);
                        if (rankListView != null) {
                            rankListView.setLoadError();
                        }

                        myRankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // String.valueOf turns a null code into the text "null" instead of failing.
                Analytics.log("rank", String.valueOf(code));
            }

            @Override
            public void onStart() {
                // Puts the ranking page into its loading state and hides the own-rank row until a
                // success shows it again.
                if (resumed) {
                    try {
                        RankListView rankListView = (RankListView) InviteCenterActivity.this.pageViews.get(1);
                        if (rankListView != null)
                            rankListView.setLoading();

                        myRankView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Analytics.logStart("rank");
            }
        });
    }

    /**
     * Builds a send intent carrying the invite-code message and looks up the WhatsApp target by
     * the package id from resources. If the target is found, it is launched directly and the share
     * is logged. If not, nothing is launched, but the invite dialog is still scheduled.
     */
    private void shareToWhatsApp() {
        Intent intent = ShareHelper.createSendIntent(null, ShareHelper.buildReferrerMessage(AppSettings.getInviteCode(), "0"));
        ResolveInfo resolveInfo = InviteDialog.findResolveInfo(getString(R.string.whats_app_id));
        if (resolveInfo != null) {
            InviteIntents.startTargetIntent(this, intent, resolveInfo);
            Analytics.log("Share", "source", getString(R.string.invite_friends_via_whatsapp));
        }
        // Show the invite dialog shortly after the share target has been launched
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored in shareDialog so onDestroy can dismiss it; any exception while
                    // showing is printed and ignored.
                    shareDialog = InviteDialog.createAndShow(InviteCenterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void showTopCountryDialog() {
        // Confirming runs the same share as the invite button; cancelling does nothing.
        TopCountryDialog.createAndShow(this).setListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                shareToWhatsApp();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the invite button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.btnInviteFriends) {
            shareToWhatsApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending invite dialog must not open for the destroyed screen.
        handler.removeCallbacksAndMessages(null);

        // The isShowing check skips dialogs that were already closed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topToolbar = findViewById(R.id.topToolbar);

        tipsText1 = findViewById(R.id.tvTips1);
        // Both tip strings are parsed as HTML, so markup in the resources is rendered rather than
        // shown as tags.
        tipsText1.setText(Html.fromHtml(getString(R.string.invite_center_msg_1)));

        tipsText2 = findViewById(R.id.tvTips2);
        tipsText2.setText(Html.fromHtml(getString(R.string.invite_center_msg_2)));

        // Tapping the second tip opens the top-country dialog, from which the share can also
        // start.
        tipsText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopCountryDialog();
            }
        });

        findViewById(R.id.btnInviteFriends).setOnClickListener(this);

        myRankView = findViewById(R.id.myRankView);

        primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);

        // Recombined with alpha forced to 0xff, so the toolbar is opaque even if the resource
        // colour is translucent; for example 0x80336699 becomes 0xff336699.
        red = Color.red(primaryColor);
        green = Color.green(primaryColor);
        blue = Color.blue(primaryColor);
        topToolbar.setBackgroundColor(Color.argb(0xff, red, green, blue));

        // Inflated without a parent because PageAdapter attaches them; this order defines the page
        // indices used by populateRank, loadData and the page listener.
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_0_layout, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.invite_tab_1_layout, null));

        tabLayout = findViewById(R.id.tabLayout);

        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }

        tabLayout.setTabData(tabEntities);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PageAdapter());

        // Tab taps move the pager, and page changes move the tab back through onPageSelected, so
        // both stay on the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // The own rank is only shown on the ranking page
                if (position == 1) {
                    myRankView.setVisibility(View.VISIBLE);
                } else {
                    myRankView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page listener is already registered, so moving from item 0 to 1 runs
        // onPageSelected(1): it selects tab 1 and shows the own-rank row.
        viewPager.setCurrentItem(1);

        // Let the pager fill the screen height below the toolbar
        topToolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                // Posted so it runs after the toolbar has been laid out, because getHeight returns
                // 0 before that; for example a screen height of 1920 and a toolbar of 168 give a
                // pager height of 1752 px.
                layoutParams.height = ScreenUtil.getScreenHeight() - topToolbar.getHeight();
                viewPager.setLayoutParams(layoutParams);
            }
        });

        // Runs last because its callbacks index into pageViews and use myRankView, and both are
        // set up above.
        loadData();
    }

}
