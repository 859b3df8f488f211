/*
 * Dialog that closes when its root view or close icon is tapped, and because it is cancelable the
 * back key closes it too. No callback is fired on dismissal.
 */
package free.call.international.phone.wifi.calling.dialog;

import android.app.Activity;
import android.view.View;

import com.free.base.dialog.BaseDialog;

import org.pjsip.pjsua2.app.R;

public class TouchDismissDialog extends BaseDialog implements View.OnClickListener {

    public TouchDismissDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);

        setUpViews();
    }


    private void setUpViews() {
        setContentView(R.layout.z_dialog_touch_dismiss);

        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.closeIv).setOnClickListener(this);

        animateFromRight = false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        //空白处
        if (id == R.id.rootView || id == R.id.closeIv) {
            dismiss();
        }
    }
}
