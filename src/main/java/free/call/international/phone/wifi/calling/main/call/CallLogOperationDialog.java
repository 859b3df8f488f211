/*
 * Offers actions for one grouped call log record: open its detail, copy the latest number, or
 * delete all its entries. The constructor shows the latest entry's name. The listener hears
 * onActionSelected for the detail action and onDismiss only after a delete. Every click target
 * closes the dialog.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.device.ClipboardUtils;
import com.free.base.dialog.BaseDialog;
import com.free.base.helper.util.ToastUtil;
import com.free.base.helper.util.Utils;

import java.util.ArrayList;

import org.pjsip.pjsua2.app.R;

public class CallLogOperationDialog extends BaseDialog {

    @BindView(R.id.tv_name)
    protected TextView tvName;
    /**
     * Record given to the constructor. Its latest entry is cached in callLogBean for the name and
     * the copied number.
     */
    private CallLogInfo callLogInfo;
    private CallLogBean callLogBean;

    /**
     * May be null; every use checks it.
     */
    private OperationListener operationListener;

    public interface OperationListener {
        void onActionSelected(CallLogInfo info);

        void onDismiss();
    }

    /**
     * The content view must be set before binding. bindName must follow both the binding and the
     * latest entry lookup, since it writes the entry's name into tvName.
     */
    public CallLogOperationDialog(Activity act, CallLogInfo callLogInfo) {
        super(act, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.dialog_call_log_operation);
        ButterKnife.bind(this);
        this.callLogInfo = callLogInfo;
        callLogBean = callLogInfo.getLatestCallLog();
        bindName();
    }


    /**
     * Builds and shows the dialog in one call. Set the listener on the returned dialog; clicks
     * before that reach no listener.
     */
    public static CallLogOperationDialog showDialog(Activity act, CallLogInfo callLogInfo) {
        CallLogOperationDialog dialog = new CallLogOperationDialog(act, callLogInfo);
        dialog.show();
        return dialog;
    }


    /**
     * onDismiss is sent before the dialog closes.
     */
    private void dismissAndNotify() {
        if (operationListener != null)
            operationListener.onDismiss();
        dismiss();
    }


    @SuppressWarnings("MissingPermission")
    private void deleteCallLogs() {

        // Entries marked internal are the app's own records and are removed from its store; only
        // system call log rows are deleted by raw id.
        CallLogHelper.deleteOwnCallLogs(callLogInfo.getCallLogs());
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // Example: three entries with one marked internal give two delete operations, each
        // matching one _ID taken from the entry's raw id. An empty list gives an empty batch.
        for (CallLogBean callLogBean : callLogInfo.getCallLogs()) {
            if (!callLogBean.isInternal()) {
                String[] arg = new String[]{callLogBean.getRawId()};
                ContentProviderOperation operation = ContentProviderOperation.newDelete(CallLog.Calls.CONTENT_URI)
                        .withSelection(CallLog.Calls._ID + " = ?", arg)
                        .build();
                operationList.add(operation);
            }
        }
        // A failed batch shows a failure toast; the dismiss still runs, so the list reloads.
        try {
            // The batch runs synchronously on the calling thread.
            Utils.getApp().getContentResolver().applyBatch(CallLog.AUTHORITY, operationList);
            ToastUtil.show("delete success");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.operation_failed);
        }
        dismissAndNotify();
    }


    private void bindName() {
        tvName.setText(callLogBean.getName());
    }


    public void setListener(OperationListener listener) {
        this.operationListener = listener;
    }

    @OnClick({R.id.dialog_root_view, R.id.btn_open_detail, R.id.btn_copy, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            // A click on the root view falls through to the dismiss below, so tapping it just
            // closes the dialog.
            case R.id.dialog_root_view:
                break;
            // The detail and copy actions close with a plain dismiss, so the listener's onDismiss
            // is not called for them.
            case R.id.btn_open_detail:
                if (operationListener != null)
                    operationListener.onActionSelected(callLogInfo);
                break;
            case R.id.btn_copy:
                // Copies the E.164 form, not the formatted display number.
                ClipboardUtils.copyText(callLogBean.getFormatE164Number());
                ToastUtil.show(R.string.call_log_action_copy_msg);
                break;
            case R.id.btn_delete:
                // Deleting dismisses the dialog itself.
                deleteCallLogs();
                return;
        }
        dismiss();
    }


}
