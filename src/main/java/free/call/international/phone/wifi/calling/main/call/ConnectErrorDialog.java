/*
 * Dialog declaring an OK text view and a click handler for its OK and cancel buttons, both wired
 * by annotation to its layout.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.base.dialog.BaseDialog;

import org.pjsip.pjsua2.app.R;

public class ConnectErrorDialog extends BaseDialog {

    @BindView(R.id.btn_ok)
    protected TextView btnOk;

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        throw null;
    }

    protected ConnectErrorDialog() {
        super(null, 0);
    }
}
