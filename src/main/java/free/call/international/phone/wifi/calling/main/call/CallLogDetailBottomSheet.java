/*
 * Bottom sheet with cancel and delete buttons for the call log detail screen. Both buttons end in
 * dismissAndNotify, which sends onDismiss to the listener and closes the sheet; delete sends
 * onDelete first. The listener is a plain field the caller sets after newInstance. When it is null
 * the buttons only close the sheet.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = CallLogDetailBottomSheet.class.getSimpleName();

    private BottomSheetDialog dialog;

    /**
     * Receives the sheet's actions; it stays null unless setListener is called.
     */
    private ActionListener listener;


    public interface ActionListener {
        void onDelete();

        void onDismiss();
    }

    /**
     * The arguments are an empty bundle. A non-null fragment is set as the target with request
     * code 0.
     */
    public static CallLogDetailBottomSheet newInstance(Fragment fragment) {
        CallLogDetailBottomSheet sheet = new CallLogDetailBottomSheet();
        Bundle args = new Bundle();
        sheet.setArguments(args);
        if (fragment != null) {
            sheet.setTargetFragment(fragment, 0);
        }
        return sheet;
    }


    /**
     * The listener hears onDismiss before dismiss runs.
     */
    private void dismissAndNotify() {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }


    private void notifyDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }



    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_call_log_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete notifies before dismissing, so the listener acts while the sheet is still
            // showing.
            case R.id.btn_call_log_delete:
                notifyDelete();
                dismissAndNotify();
                break;
            case R.id.btn_cancel:
                dismissAndNotify();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.sheet_call_log_detail);
        // The dialog's content has to be set before binding so the button ids can be found.
        ButterKnife.bind(this, dialog);
        return dialog;
    }


}
