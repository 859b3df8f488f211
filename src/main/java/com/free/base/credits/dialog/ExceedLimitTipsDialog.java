/*
 * Shows a fixed tip in the shared tips layout, with the text read from a string resource through
 * the app context. Tapping the go view closes the dialog.
 */
package com.free.base.credits.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.dialog.BaseDialog;
import com.free.base.helper.util.Utils;

public class ExceedLimitTipsDialog extends BaseDialog {

    public ExceedLimitTipsDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setupViews();
    }

    /**
     * Only the go view gets a listener here; no listener is set on the root view.
     */
    private void setupViews() {
        setContentView(R.layout.tips_dialog_layout);
        TextView descView = findViewById(R.id.wheel_fortune_desc);
        descView.setText(Utils.getApp().getString(R.string.wheel_fortune_exceed_num_tips));
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
