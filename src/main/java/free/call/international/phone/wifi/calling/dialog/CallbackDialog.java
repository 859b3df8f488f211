/*
 * Non-cancelable full-screen dialog that can be closed only by tapping its close icon or its root
 * view. Either tap notifies the inherited listener's confirm callback first and then dismisses.
 */
package free.call.international.phone.wifi.calling.dialog;

import android.app.Activity;
import android.view.View;

import com.free.base.dialog.BaseDialog;

import org.pjsip.pjsua2.app.R;

public class CallbackDialog extends BaseDialog implements View.OnClickListener {
    public CallbackDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        // Back key and outside taps cannot close it, so the two click targets are the only way
        // out.
        setCancelable(false);
        setContentView(R.layout.z_dialog_call_back);
        setClickListeners();
        setAnimateFromRight(false);
        setNoAnimation(false);
    }

    public static CallbackDialog showDialog(Activity activity) {
        CallbackDialog dialog = new CallbackDialog(activity);
        dialog.show();
        return dialog;
    }

    private void dismissSelf() {
        dismiss();
    }

    private void setClickListeners() {
        findViewById(R.id.closeIv).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root view covers the whole layout, so a tap almost anywhere counts as confirm, not
        // cancel.
        if (id == R.id.closeIv || id == R.id.dialog_root_view) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissSelf();
        }
    }
}
