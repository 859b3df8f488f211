/*
 * Base activity for screens. A subclass passes its layout id to the constructor and builds its
 * views in initViews, which onCreate calls after setContentView. It holds one message dialog, one
 * progress HUD, one network dialog and one upgrade dialog, and replaces or dismisses the old one
 * before showing a new one. onDestroy dismisses any that are still showing. onResume and onPause
 * report the screen's class name to Umeng and, when the application returns a tracker, to Google
 * Analytics.
 */
package com.free.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.free.base.analytics.Analytics;
import com.free.base.dialog.ActivityProgressDialog;
import com.free.base.dialog.BaseDialog;
import com.free.base.dialog.CommonDialog;
import com.free.base.dialog.ForceUpgradeDialog;
import com.free.base.helper.util.ActionUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.navigation.Navigator;
import com.free.base.navigation.fragment.ContentFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    private ActivityProgressDialog messageDialog;
    private KProgressHUD progressHud;
    private CommonDialog networkDialog;
    protected ForceUpgradeDialog upgradeDialog;

    private boolean statusBarPadding;
    private int layoutId;
    private ContentFragment contentFragment;
    protected boolean resumed; //Activity是否属于前台状态
    protected boolean destroyed; //Activity是否生命周期结束了
    private boolean transparentStatusBar = false;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The fragment is created once, using the first type given. Later calls reuse it and ignore a
     * different type. Failures, such as committing after state has been saved, are printed and
     * swallowed.
     */
    protected void showFragment(int container, int type) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (contentFragment == null) {
                contentFragment = ContentFragment.newInstance(type);
            }
            fragmentTransaction.replace(container, contentFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call dismisses the showing dialog, then builds a new one in the field.
     */
    protected void showMessageDialog(String msg) {
        dismissMessageDialog();
        messageDialog = new ActivityProgressDialog(this, R.style.DarkDialog);
        messageDialog.setMessage(msg);
        // Back press and outside taps can't close this dialog; dismissMessageDialog does.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    /**
     * The flag is read only in onCreate, so it takes effect only if set before onCreate runs.
     */
    public void setTransparentStatusBar(boolean transparent) {
        transparentStatusBar = transparent;
    }

    /**
     * Any previous HUD is dismissed first, so at most one HUD created here is on screen.
     */
    protected void showProgressHud(boolean cancelable) {
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = new KProgressHUD(this);
        progressHud.setCancellable(cancelable);
        progressHud.show();
    }

    protected void showMessageDialogRes(int res) {
        showMessageDialog(getString(res));
    }

    protected void dismissProgressHud() {
        // The reference is kept unless isShowing() returns true.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // The status bar colour is set before setContentView inflates the layout.
        if (transparentStatusBar) {
            ActionUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0));
        }

        if (statusBarPadding) {
            getWindow().getDecorView().setPadding(0, ActionUtils.getStatusBarHeight(), 0, 0);
        }

        // initViews runs after the layout is set, so subclasses can look up their views there.
        setContentView(layoutId);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The message dialog and HUD are dismissed while the activity is still alive, before
        // super.onDestroy.
        dismissMessageDialog();
        dismissProgressHud();
        super.onDestroy();
        // Set after super.onDestroy; networkDialog and upgradeDialog are dismissed only after
        // that.
        destroyed = true;
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        resumed = false;
        // The cast requires the application class to be BaseApplication. The tracker is null
        // unless the package matches the one checked in getTracker.
        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        if (tracker != null) {
            tracker.setScreenName(this.getClass().getSimpleName());
            // A screen view is sent on pause as well as on resume, so each resume/pause cycle
            // sends two hits.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Analytics.trackScreen(this.getClass().getSimpleName());

        resumed = true;
        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        if (tracker != null) {
            tracker.setScreenName(this.getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Like dismissProgressHud, this clears the reference only when the dialog is showing.
     */
    protected void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    /**
     * Called once from onCreate, after the content view has been set.
     */
    protected abstract void initViews();

    /**
     * Any failure to start the viewer, such as no activity handling the intent, ends in a toast
     * instead of a crash.
     */
    protected void openPrivacyPolicy() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse("http://api.sample-app.example/privacy.html");
            intent.setData(contentUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.operation_failed);
        }
    }

    /**
     * Same as showProgressHud, but the cancellable setting is left at KProgressHUD's default.
     */
    protected void showDefaultProgressHud() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = new KProgressHUD(this);
        progressHud.show();
    }

    public void showNetworkErrorDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setIcon(R.drawable.ic_network_unreachable);
        builder.setMessage(R.string.network_unreachable_tips);
        builder.setShowButtons(true);
        builder.setConfirmText(R.string.network_go_check);
        builder.setCancelText(R.string.cancel);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
            }
        });
        // The field holds only the latest dialog: an earlier one is dismissed here, and onDestroy
        // dismisses the latest if showing.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        networkDialog = builder.build();
        networkDialog.show();
    }

    protected void showForceUpgradeDialog(){
        // Prevents stacking a second upgrade dialog while one is already visible.
        if (upgradeDialog != null && upgradeDialog.isShowing()){
            return;
        }
        // The listener is attached after showDialog returns. Confirm opens the store page; cancel
        // does nothing.
        upgradeDialog = ForceUpgradeDialog.showDialog(this);
        upgradeDialog.setListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                Navigator.openStorePage(BaseActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
