/*
 * Shows a tip in the shared tips layout, with text formatted using the limit from AppSettings. The
 * dialog is the single click listener for both the root view and the go view, and either tap
 * dismisses it.
 */
package com.free.base.credits.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.dialog.BaseDialog;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;

public class LimitTipsDialog extends BaseDialog implements View.OnClickListener {
    public LimitTipsDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.tips_dialog_layout);
        TextView descView = findViewById(R.id.wheel_fortune_desc);
        // The limit is read when the dialog is built, so a new instance picks up a changed
        // setting.
        descView.setText(Utils.getApp().getString(R.string.wheel_fortune_limit_desc, AppSettings.getFortuneWheelLimit()));
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
