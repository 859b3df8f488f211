/*
 * Shows a cancelable menu dialog: the close button and the root view dismiss it, while the edit
 * button starts CheckInActivity and then dismisses. Views and listeners are set up inside the
 * constructor, so the dialog is ready to show as soon as it is built.
 */
package free.call.international.phone.wifi.calling.main.checkin;

import android.app.Activity;
import android.view.View;

import com.free.base.dialog.BaseDialog;

import org.pjsip.pjsua2.app.R;

public class CheckInMenuDialog extends BaseDialog implements View.OnClickListener {

    public CheckInMenuDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_checkin_menu);
        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.closeButton).setOnClickListener(this);
        findViewById(R.id.editButton).setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Tapping the root view closes the dialog just as the close button does. For the edit
        // button, the launch uses the dialog's context and happens before the dismiss.
        switch (v.getId()) {
            case R.id.rootView:
            case R.id.closeButton:
                dismiss();
                break;
            case R.id.editButton:
                CheckInActivity.launch(getContext());
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
