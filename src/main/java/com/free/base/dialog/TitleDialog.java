/*
 * A title-only dialog with an OK button and an optional Cancel button. Every constructor leads to
 * the three-argument one, which sets the title, shows or hides Cancel and routes clicks on Cancel,
 * OK and the root view to onClick. Cancel and root clicks dismiss and then call onCancel, and OK
 * dismisses and then calls onConfirm, each only when a listener is set.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

public class TitleDialog extends BaseDialog implements View.OnClickListener {

    public TitleDialog(Activity context, int titleRes, boolean showCancel) {
        this(context, context.getString(titleRes), showCancel);
    }

    public TitleDialog(Activity context, String title) {
        this(context, title, true);
    }

    public TitleDialog(Activity context, String title, boolean showCancel) {
        super(context, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.base_single_title_dialog_layout);
        TextView view = findViewById(R.id.tv_dialog_title);
        // If any view lookup here fails, the exception is printed and dismiss is called instead of
        // the constructor throwing.
        try {
            view.setText(title);
            findViewById(R.id.action_cancel_btn).setVisibility(showCancel?View.VISIBLE:View.GONE);
            findViewById(R.id.action_cancel_btn).setOnClickListener(this);
            findViewById(R.id.action_ok_btn).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Cancel is shown; any listener must be attached to the returned dialog after it is already
     * showing.
     */
    public static TitleDialog showTitleRes(Activity activity, int titleRes) {
        return TitleDialog.showTitleResWithCancel(activity, titleRes,true);
    }
    public static TitleDialog showTitleResWithCancel(Activity activity, int titleRes,boolean showCancel) {
        TitleDialog dialog = new TitleDialog(activity, titleRes, showCancel);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.action_cancel_btn || id == R.id.dialog_root_view){
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }else if (id == R.id.action_ok_btn) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
