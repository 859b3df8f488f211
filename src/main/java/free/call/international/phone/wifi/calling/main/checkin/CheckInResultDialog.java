/*
 * Shows a cancelable dialog holding a CheckInResultView and closes it either when the root view is
 * tapped or 1200 ms after the result view reports completion. The completion callback posts a
 * DismissTask to a Handler created with the dialog, so the delayed dismiss runs on that Handler's
 * looper.
 */
package free.call.international.phone.wifi.calling.main.checkin;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.free.base.credits.checkin.CheckInResultView;
import com.free.base.dialog.BaseDialog;

import org.pjsip.pjsua2.app.R;

public class CheckInResultDialog extends BaseDialog implements View.OnClickListener {

    private CheckInResultView resultView;
    /**
     * Handler() binds to the Looper of the thread constructing the dialog, so that thread must
     * have one.
     */
    private Handler handler = new Handler();

    public CheckInResultDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_checkin_result);
        findViewById(R.id.rootView).setOnClickListener(this);
        resultView = findViewById(R.id.resultView);
        // The delay is scheduled only when the result view calls back, so the 1200 ms count starts
        // at completion rather than at show time.
        resultView.setOnCompleteListener(() -> handler.postDelayed(new DismissTask(this), 1200));
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
