/*
 * Bottom sheet menu for a contact. Its four buttons are bound with ButterKnife onto the dialog
 * built in onCreateDialog, and clicks are reported to a SheetListener set by the host. btn_select
 * reports the primary action, btn_share the secondary one, btn_add_home only shows a toast, and
 * btn_cancel does nothing extra. Each of the four then closes the sheet, which reports onDismiss
 * before dismissing.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.base.helper.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.pjsip.pjsua2.app.R;

public class ContactDetailBottomSheet extends BottomSheetDialogFragment
        implements View.OnClickListener {

    public final static String TAG = ContactDetailBottomSheet.class.getSimpleName();
    private BottomSheetDialog dialog;
    private SheetListener listener;


    /**
     * A null parent leaves no target fragment. The arguments bundle is always set, though it is
     * empty.
     */
    public static ContactDetailBottomSheet newInstance(Fragment parent) {
        ContactDetailBottomSheet frag = new ContactDetailBottomSheet();
        Bundle args = new Bundle();
        frag.setArguments(args);
        if (parent != null) {
            frag.setTargetFragment(parent, 0);
        }
        return frag;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_share, R.id.btn_add_home, R.id.btn_select})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                notifyPrimary();
                break;
            case R.id.btn_share:
                if (listener != null) {
                    listener.onSecondaryAction();
                }
                break;
            case R.id.btn_add_home:
                ToastUtil.show("add home screen");
                break;
            case R.id.btn_cancel:
                break;
            default:
                // Any other id returns without closing the sheet.
                return;
        }
        closeSheet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.bottom_sheet_contact_detail);
        // Binding must follow setContentView because the button lookups search the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    /**
     * onDismiss fires before dismiss(), so the host's refresh runs while the sheet is still
     * showing. It fires only for closes through the four buttons, not for swipes or back presses.
     */
    private void closeSheet() {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    private void notifyPrimary() {
        if (listener != null) {
            listener.onPrimaryAction();
        }
    }

    /**
     * The listener may stay null; every callback site checks for that.
     */
    public void setListener(SheetListener listener) {
        this.listener = listener;
    }

    public interface SheetListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onDismiss();
    }
}
