/*
 * Runs the app's main screen: a side drawer plus three swipeable pages (contacts, call logs,
 * credits) in a ViewPager that stays in step with a CommonTabLayout. Intent extras and actions
 * arriving through initViews, onNewIntent and onActivityResult are kept in fields such as action
 * and pendingPhone. onResume then acts on them, mostly by switching to the credits page and
 * calling into its fragment. A delayed setupAds signs in through ServerApi and, once confirmed,
 * sets the game tab's visibility and hands out offer points. EventBus events refresh the drawer
 * header, send DTMF digits to the current call and show the check-in dialog, while a connectivity
 * receiver notifies SipCallManager of network changes.
 */
package free.call.international.phone.wifi.calling.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.ads.AdsManager;
import com.free.ads.placeholder.AdsConfigUpdatedEvent;
import com.free.base.BaseErrorActivity;
import com.free.base.BaseFragment;
import com.free.base.analytics.Analytics;
import com.free.base.bean.TabConfig;
import com.free.base.callrates.RatesActivity;
import com.free.base.device.IntentActions;
import com.free.base.device.NotificationHelper;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.event.CheckInEvent;
import com.free.base.event.CreditsUpdateEvent;
import com.free.base.event.DtmfEvent;
import com.free.base.event.StatusEvent;
import com.free.base.feedback.FeedbackHelper;
import com.free.base.feedback.rate.RateDialog;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.ScreenUtil;
import com.free.base.helper.util.Utils;
import com.free.base.invite.InviteCenterActivity;
import com.free.base.settings2.AppSettings;
import com.free.base.tab.TabEntity;
import com.free.base.view.CustomAdsView;
import com.fyber.Fyber;
import com.google.android.material.navigation.NavigationView;

import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.call.FragmentCallLogs;
import free.call.international.phone.wifi.calling.main.call.SipCallManager;
import free.call.international.phone.wifi.calling.main.checkin.CheckInActivity;
import free.call.international.phone.wifi.calling.main.checkin.CheckInMenuDialog;
import free.call.international.phone.wifi.calling.main.contacts.FragmentContacts;
import free.call.international.phone.wifi.calling.main.credits.FragmentCredits;
import free.call.international.phone.wifi.calling.main.game.GameCenterActivity;
import free.call.international.phone.wifi.calling.main.listener.BaseCallback;
import free.call.international.phone.wifi.calling.main.settings.SetPhoneActivity;
import free.call.international.phone.wifi.calling.main.settings.SettingsActivity;
import free.call.international.phone.wifi.calling.service.BackgroundService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.app.R;

public class MainActivity extends BaseErrorActivity implements NavigationView.OnNavigationItemSelectedListener, MainView, View.OnClickListener {
    /**
     * Phone number from the deliver_phone_number extra; initViews and onNewIntent set it, and
     * consumePhoneNumber clears it.
     */
    private String pendingPhone;
    /**
     * Index of the page last selected in the pager; the touch listener allows the invite swipe
     * only when this is 2, the credits page.
     */
    private int currentPage;
    /**
     * Last check-in dialog shown, kept so that a new CheckInEvent can dismiss it before showing
     * another.
     */
    private CheckInMenuDialog checkInDialog;

    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    protected TextView usernameView;
    protected TextView pointsView;

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Action of the launching or latest intent. onResume acts on the check-in and verify-credits
     * actions and then sets this to null, so each runs once rather than on every resume.
     */
    private String action;
    private CustomAdsView adsView;
    /**
     * Titles by index: 0 contacts, 1 calls, 2 credits. Fragments are added in initViews in the
     * same order, and the two icon arrays are read with the same index, so all four must stay
     * aligned.
     */
    private String[] tabTitles = {
            Utils.getContext().getString(R.string.contacts),
            Utils.getContext().getString(R.string.calls),
            Utils.getContext().getString(R.string.credits)
    };
    private int[] tabIconsSelected = {R.drawable.ic_nav_contacts, R.drawable.ic_nav_recent, R.drawable.ic_nav_credits};
    private int[] tabIcons = {R.drawable.ic_nav_contacts_grey, R.drawable.ic_nav_recent_grey, R.drawable.ic_nav_credits_grey};
    /**
     * Pager pages, filled once in initViews; the code elsewhere always casts index 2 to
     * FragmentCredits.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Extra tab that opens the game center; setupAds decides its visibility after sign-in.
     */
    private View gameTab;
    /**
     * Main-thread handler used to delay the ads setup.
     */
    private Handler handler = new Handler();

    public MainActivity() {
        super(R.layout.activity_main);
    }

    /**
     * Builds the drawer, fragments, tab bar and pager, then registers for events and network
     * broadcasts. The order matters: fragments receive their arguments before the adapter is set,
     * and the pager must exist before selectTab(2) runs.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        action = getIntent().getAction();
        // The number is stored only when non-empty, so an intent without it keeps any earlier
        // pending number.
        String phone = getIntent().getStringExtra("deliver_phone_number");
        if (!TextUtils.isEmpty(phone)) {
            pendingPhone = phone;
        }
        gameTab = findViewById(R.id.game_tab);
        gameTab.setOnClickListener(this);
        View header = navigationView.getHeaderView(0);
        usernameView = header.findViewById(R.id.username);
        pointsView = header.findViewById(R.id.points);
        adsView = navigationView.findViewById(R.id.native_layout);
        fragments.add(new FragmentContacts());
        fragments.add(new FragmentCallLogs());
        fragments.add(new FragmentCredits());

        // The call-logs fragment receives the pending phone, which may be null, and the credits
        // fragment receives the launching intent action under a prefixed key.
        Bundle bundle = new Bundle();
        bundle.putString("deliver_phone_number", pendingPhone);
        Bundle creditBundle = new Bundle();
        creditBundle.putString(IntentActions.withPrefix(".CREDITS_FRAGMENT_ACTION"), action);
        fragments.get(1).setArguments(bundle);
        fragments.get(2).setArguments(creditBundle);

        tabLayout = findViewById(R.id.tabLayout);
        // One tab entity per title; this relies on both icon arrays having at least as many
        // entries as tabTitles.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIconsSelected[i]));
        }
        tabLayout.setTabData(tabEntities);
        viewPager = findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every page's fragment created whichever page is on
        // screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                c.b.a.f_2.b("onTabSelect-position = " + position);
                // Tab clicks move the pager, and onPageSelected below sends the pager position
                // back to the tab bar, so the two stay in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                c.b.a.f_2.b("onTabReselect-position = " + position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded for the swipe check in the touch listener.
                currentPage = position;
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swiping left past the last tab opens the invite center
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Raw x positions of the last press and release, kept between events by this single
            // listener.
            float downX;
            float upX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        // Example: on a 1080-pixel-wide screen the distance is 270. On the credits
                        // page, a press at x=900 released at x=600 moves 300 pixels left and opens
                        // the invite center; a 200-pixel move does not.
                        int distance = ScreenUtil.getScreenWidth() / 4;
                        if (currentPage >= 2) {
                            if (downX - upX >= distance) {
                                InviteCenterActivity.start(MainActivity.this);
                            }
                        }
                        break;
                }
                // Returning false passes the event on to the ViewPager, so normal paging still
                // works.
                return false;
            }
        });

        // The screen opens on the credits page.
        selectTab(2);
        findViewById(R.id.me).setOnClickListener(v -> InviteCenterActivity.start(MainActivity.this));

        // Pairs with the unregister call in onDestroy; subscribers below run on the main thread.
        EventBus.getDefault().register(this);
        registerConnectivityReceiver();
        // Sign-in and ads start 300 ms after the views are set up, not during initViews.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupAds();
            }
        }, 300l);
    }

    /**
     * Signs in through ServerApi. Only on confirm does it start Fyber for the user's SIP number,
     * set the game tab's visibility and grant stored offer points. onAdReady calls this again, so
     * it can run more than once.
     */
    private void setupAds() {
        ServerApi.getInstance().signIn(new BaseCallback() {
            @Override
            public void onConfirm() {
                Fyber fyber = Fyber.with("YOUR_FYBER_APP_ID", MainActivity.this);
                fyber.withUserId(AppSettings.getSipNumber()).withSecurityToken("YOUR_FYBER_SECURITY_TOKEN").start();
                // The game tab is shown only when geo rates are enabled and the server provides a
                // tab URL.
                if (ServerApi.isGeoRateEnabled() && ServerApi.hasTabUrl() && gameTab != null) {
                    gameTab.setVisibility(View.VISIBLE);
                } else {
                    gameTab.setVisibility(View.GONE);
                }
                // Points are cleared before they are reported, so each amount is reported once: as
                // a dialog if the activity is resumed, otherwise as a notification. Example: 50
                // stored points become a "+50" dialog, and the next sign-in reads 0 and shows
                // nothing.
                int offerPoints = AppSettings.getOfferPoints();
                if (offerPoints > 0) {
                    AppSettings.clearOfferPoints();
                    if (resumed) {
                        showCreditDialog(offerPoints);
                    } else {
                        showCreditsNotification(offerPoints);
                    }
                }
                if (ServerApi.isWithinFreeQuota()) {
                    showForceUpgradeDialog();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // This route check runs as soon as the sign-in request is made, without waiting for its
        // result.
        String routePage = getIntent().getStringExtra("key_route_page");
        if (TextUtils.equals(routePage, "CheckIn")) {
            CheckInActivity.launch(this);
        }
    }

    /**
     * Static receiver instance, created on the first registration and reused by later MainActivity
     * instances.
     */
    public static NetworkChangeReceiver connectivityReceiver;

    /**
     * Registers for connectivity broadcasts; any failure is only printed, which leaves the
     * activity without network-change updates.
     */
    private void registerConnectivityReceiver() {
        try {
            if (connectivityReceiver == null) {
                connectivityReceiver = new NetworkChangeReceiver();
            }
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detects a change of active network by comparing the NetworkInfo extra info with the last
     * value seen, and notifies SipCallManager only when they differ.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Empty until a network has been seen; while it is empty, a broadcast only records the
         * extra info and reports no change.
         */
        private String lastExtraInfo = "";

        /**
         * Returns true only for a connected or connecting network whose non-null extra info
         * differs, ignoring case, from a non-empty stored value. Example: stored "wifi-a" and new
         * "wifi-b" gives true and stores "wifi-b"; the first broadcast, with nothing stored, only
         * records the value and returns false. Any exception leaves the result false.
         */
        private boolean hasNetworkChanged(Context context) {
            boolean changed = false;

            String newExtraInfo = null;

            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnectedOrConnecting() && lastExtraInfo != null && !lastExtraInfo.equalsIgnoreCase("")) {
                        newExtraInfo = info.getExtraInfo();
                        if (newExtraInfo != null && !newExtraInfo.equalsIgnoreCase(lastExtraInfo)) {
                            changed = true;
                        }

                        // A null extra info resets the stored value to empty, so the next
                        // connection is treated as a first sighting again.
                        lastExtraInfo = (newExtraInfo != null) ? newExtraInfo : "";
                    } else {
                        // Seeds the stored value on a first sighting: with nothing stored, any
                        // non-null network info, even a disconnected one, is recorded.
                        if (info != null && lastExtraInfo != null && lastExtraInfo.equalsIgnoreCase("")) {
                            newExtraInfo = info.getExtraInfo();
                            lastExtraInfo = (newExtraInfo != null) ? newExtraInfo : "";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return changed;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if (hasNetworkChanged(context)) {
                SipCallManager.notifyNetworkChange();
            }
        }
    }

    /**
     * Fills the drawer header with the SIP number and point balance and reloads the drawer's
     * native ad; runs on each resume and each CreditsUpdateEvent.
     */
    private void updateHeader() {
        usernameView.setText(getString(R.string.nav_username, AppSettings.getSipNumber()));
        pointsView.setText(getString(R.string.nav_points, AppSettings.getPoints()));
        if (adsView != null) {
            adsView.loadAds();
        }
    }

    /**
     * Called from onActivityResult and onNewIntent. Code 5001 switches to the tab index carried in
     * the data, or 0 if absent. Codes 10001 to 10006 switch to credits and pass the code to that
     * fragment. Any other code, including -1 from onNewIntent when no index extra is set, does
     * nothing.
     */
    private void handleCreditsResult(int requestCode, Intent data) {
        if (requestCode == 5001 && data != null) {
            int index = data.getIntExtra("key_switch_main_tab_index", 0);
            selectTab(index);
        } else if (requestCode == 10002 ||
                requestCode == 10004 ||
                requestCode == 10006 ||
                requestCode == 10003 ||
                requestCode == 10001 ||
                requestCode == 10005
                ) {
            try {
                selectTab(2);
                // The cast relies on index 2 holding the FragmentCredits added in initViews; any
                // failure is only printed.
                FragmentCredits fragment = (FragmentCredits) fragments.get(2);
                if (fragment != null) {
                    fragment.handleCode(requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only three request codes are handled here; every other result goes to the superclass
        // alone.
        switch (requestCode) {
            case 10002:
                c.b.a.f_2.b("SHOW_CALL_DETAIL_ACTIVITY resultCode = " + resultCode);
                handleCreditsResult(requestCode, data);
                break;
            case 11000:
                // Result from the game center, which onClick starts with code 11000.
                showCreditsFromIntent(data);
                break;
            // SetPhoneActivity started by the calls or the credits tab: the credits tab grants.
            case 9000:
                fragments.get(2).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Serves the fixed fragments list, so page positions, list indexes and tab indexes are the
     * same numbers.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Closes the drawer if it is open. Otherwise it starts ExitActivity and then lets the default
     * back handling run, so leaving passes through the short exit screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, ExitActivity.class));
            super.onBackPressed();
        }
    }

    /**
     * Each drawer item opens its screen, some after logging an analytics event; the drawer is then
     * closed and true returned for every item, including unmatched ones.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            InviteCenterActivity.startFrom(this, "me");
        } else if (id == R.id.nav_setting) {
            Analytics.logEvent("Me_Settings");
            SettingsActivity.launch(this);
        } else if (id == R.id.nav_rate) {
            Analytics.logEvent("Me_Rate");
            RateDialog.newInstance().show(getSupportFragmentManager(), RateDialog.TAG);
        } else if (id == R.id.nav_feedback) {
            Analytics.logEvent("Me_Feedback");
            FeedbackHelper.openFeedback(MainActivity.this);
        } else if (id == R.id.nav_rates) {
            RatesActivity.start(this);
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Clears pendingPhone whenever a non-empty number is passed; onResume passes pendingPhone
     * itself, so a pending number lasts until the next resume.
     */
    public void consumePhoneNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            pendingPhone = null;
        }
    }

    /**
     * Same effect as selectTab; used when showing a game center result.
     */
    protected void showPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Starts the background service each time this activity is created, after the base class
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackgroundService.start(this);
    }

    /**
     * Undoes the setup from initViews: leaves EventBus, unregisters the shared receiver (printing
     * any error, such as when registration failed), and dismisses the upgrade dialog if it is
     * still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        c.b.a.f_2.b("MainActivity onDestroy");
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsConfigUpdatedEvent e) {
        c.b.a.f_2.b("adPlaceId = " + e.getLabel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreditsUpdateEvent e) {
        updateHeader();
    }

    /**
     * Sends the event's digits as DTMF on the active call, if there is one; errors from the call
     * are printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DtmfEvent e) {
        try {
            if (SipCallManager.currentCall != null) {
                SipCallManager.currentCall.dialDtmf(e.getDigits());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusEvent e) {
    }

    /**
     * Shows the check-in dialog only while resumed, replacing any dialog already showing so two
     * never stack; events arriving while paused are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckInEvent e) {
        if (resumed) {
            if (checkInDialog != null && checkInDialog.isShowing()) {
                checkInDialog.dismiss();
            }
            checkInDialog = new CheckInMenuDialog(this);
            checkInDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String routePage = intent.getStringExtra("key_route_page");
        c.b.a.f_2.b("MainActivity onNewIntent routePage = " + routePage);
        String phone = intent.getStringExtra("deliver_phone_number");
        if (!TextUtils.isEmpty(phone)) {
            pendingPhone = phone;
        }
        action = intent.getAction();

        // The extra carries a request code such as 10002, which then reaches the credits fragment
        // the same way an activity result would; without the extra the code is -1.
        int index = intent.getIntExtra(IntentActions.withPrefix(".SWITCH_CREDITS_FRAGMENT_DETAIL"), -1);
        handleCreditsResult(index, intent);
        if (TextUtils.equals(routePage, "CheckIn")) {
            CheckInActivity.launch(this);
        }
    }

    /**
     * First runs a stored one-shot action. Then, on every resume, it clears the pending phone,
     * shows pending invite credits or else the phone setup screen, grants new-user credits,
     * refreshes the header and preloads two ad placements.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // Check-in notification path: cancels notification id 19999, switches to credits and
            // passes 10002 to the fragment, the same code the call detail result uses.
            if (TextUtils.equals(action, IntentActions.withPrefix(".SWITCH_CREDITS_SHOW_CHECK_IN"))) {
                NotificationHelper.cancelNotificationById(this, 19999);
                Analytics.logEvent("Notification_Open", "type", "checkin");
                selectTab(2);
                try {
                    FragmentCredits fragment = (FragmentCredits) fragments.get(2);
                    if (fragment != null) {
                        fragment.handleCode(10002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulling the action makes this branch run once per intent; the next branch then
                // sees null and is skipped.
                action = null;
            }
            if (TextUtils.equals(action, IntentActions.withPrefix(".ADD_VERIFY_CREDITS_ACTION"))) {
                selectTab(2);
                try {
                    FragmentCredits fragment = (FragmentCredits) fragments.get(2);
                    if (fragment != null) {
                        fragment.grantVerifyCredits();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                action = null;
            }
        }
        consumePhoneNumber(pendingPhone);
        // The phone setup screen opens only when no invite credits are pending, so the two never
        // appear on the same resume.
        if (!showPendingCredits()) {
            checkPhoneSetup();
        }
        // A new user with a positive balance has that balance recorded as initial credits, and the
        // credits fragment receives code 10010.
        if (AppSettings.getPoints() > 0 && AppSettings.isNewUser()) {
            AppSettings.setNewUserInitCredits(AppSettings.getPoints());
            try {
                FragmentCredits fragment = (FragmentCredits) fragments.get(2);
                if (fragment != null) {
                    fragment.handleCode(10010);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectTab(2);
        }
        updateHeader();
        if (ServerApi.isWithinFreeQuota()) {
            showForceUpgradeDialog();
        }

        AdsManager.getInstance().preloadAdIfNeeded("voip_startpage");
        AdsManager.getInstance().preloadAdIfNeeded("voip_close");
    }

    /**
     * Returns true when it opened the set-phone screen because ServerApi reported the alert as
     * due.
     */
    private boolean checkPhoneSetup() {
        if (ServerApi.getInstance().shouldShowSetPhoneAlert()) {
            startActivity(new Intent(this, SetPhoneActivity.class));
            Analytics.logEvent("PhoneNo_Set", "PhoneNo_Setted", "welcome");
            return true;
        }
        return false;
    }

    /**
     * Returns true when invite points are waiting, after asking the credits fragment to show its
     * reward dialog and switching to that page.
     */
    private boolean showPendingCredits() {
        int invitePoints = AppSettings.getInvitePoints();
        if (invitePoints > 0) {
            try {
                FragmentCredits fragment = (FragmentCredits) fragments.get(2);
                if (fragment != null) {
                    fragment.showInviteRewardDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectTab(2);
            return true;
        }
        return false;
    }

    /**
     * Shows the offer-wall reward alongside the new total, which is rendered from HTML; dismissing
     * the dialog shows a cached ad for the voip_jifen placement.
     */
    private void showCreditDialog(int points) {
        CreditResultDialog dialog = new CreditResultDialog(this);
        String msg = getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()));
        dialog.setContent(getString(R.string.credit_dialog_title_offer_wall), "+" + points, Html.fromHtml(msg));
        dialog.show();
        dialog.setOnDismissListener(dialogInterface -> {
            AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
        });
    }

    /**
     * Used in place of the dialog when points arrive while the activity is not resumed.
     */
    private void showCreditsNotification(int points) {
        String content = getString(R.string.notification_offer_credits, points);
        NotificationHelper.showNotification(this, AppUtils.getChannelId(), content);
    }

    /**
     * Moves the pager; when the page actually changes, onPageSelected updates the tab bar and
     * currentPage.
     */
    @Override
    public void selectTab(int tab) {
        viewPager.setCurrentItem(tab);
    }

    /**
     * Opens the game center with the configured URL and waits for result 11000; if there is no tab
     * config, nothing opens but the click is still logged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_tab:
                Analytics.logEvent("GameTab");
                TabConfig tabConfig = AppSettings.getTabConfig();
                if (tabConfig != null) {
                    Intent intent = new Intent(this, GameCenterActivity.class);
                    intent.putExtra("key_game_from", "game_from_tab");
                    intent.putExtra("key_game_url", tabConfig.getUrl());
                    startActivityForResult(intent, 11000);
                }
                break;
        }
    }

    /**
     * Switches to credits and passes the game center result, which may be null, to the credits
     * fragment.
     */
    private void showCreditsFromIntent(Intent intent) {
        showPage(2);
        try {
            FragmentCredits fragment = (FragmentCredits) fragments.get(2);
            if (fragment != null) {
                fragment.handleGameCenterResult(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the sign-in and ads setup when notified through MainView.
     */
    @Override
    public void onAdReady() {
        setupAds();
    }

    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

}
