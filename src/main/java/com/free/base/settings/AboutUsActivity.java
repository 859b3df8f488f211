/*
 * Shows the about screen: a toolbar whose up arrow closes the activity, the app's version name and
 * the app icon as the logo. The layout goes to BaseActivity through the constructor, and the views
 * are wired in initViews. Long-pressing the logo copies the Firebase instance ID to the clipboard,
 * logs it and shows it in a toast.
 */
package com.free.base.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import lib.log.core.Logger2;

import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.device.ClipboardUtils;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.ToastUtil;
import com.google.firebase.iid.FirebaseInstanceId;

public class AboutUsActivity extends BaseActivity {
    public AboutUsActivity() {
        super(R.layout.activity_about_us);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView versionNameView = findViewById(R.id.tv_version_name);
        versionNameView.setText(getString(R.string.settings_version_name, AppUtils.getVersionName()));

        findViewById(R.id.iv_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String id = FirebaseInstanceId.getInstance().getId();
                Logger2.log("id = " + id);
                ClipboardUtils.copy(id);
                ToastUtil.show("id already copy clipboard. id = " + id);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });

        ImageView iconView = findViewById(R.id.iv_logo);
        iconView.setImageDrawable(AppUtils.getAppIcon());
    }
}
