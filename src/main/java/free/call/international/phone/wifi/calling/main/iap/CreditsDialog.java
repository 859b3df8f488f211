/*
 * Shows a cancelable dialog telling the user how many credits a refill added, by formatting the
 * credit count into a string resource. Tapping the confirm button or the dialog's root view
 * dismisses it.
 */
package free.call.international.phone.wifi.calling.main.iap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.dialog.BaseDialog;
import com.free.base.helper.util.Utils;

import org.pjsip.pjsua2.app.R;

public class CreditsDialog extends BaseDialog implements View.OnClickListener {

    private final TextView messageView;

    public CreditsDialog(Activity context, int credits) {
        super(context, R.style.dialog_untransparent);
        this.setCancelable(true);
        setContentView(R.layout.dialog_refill_process_result);
        messageView = findViewById(R.id.tv_message);
        messageView.setText(Utils.getApp().getString(R.string.dialog_refill_process_success, credits));

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_root_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button goes on to notify the listener. A tap on the root view dismisses
        // quietly.
        if (v.getId() == R.id.dialog_root_view) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
