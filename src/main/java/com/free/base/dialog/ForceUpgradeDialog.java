/*
 * A non-cancelable dialog with a single upgrade button: a tap calls the inherited listener's
 * onConfirm, if set, and then dismisses. showDialog creates and shows it in one step.
 */
package com.free.base.dialog;

import android.app.Activity;
import android.view.View;

import com.free.base.R;

public class ForceUpgradeDialog extends BaseDialog implements View.OnClickListener{

    public ForceUpgradeDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setCancelable(false);
        setContentView(R.layout.dialog_force_upgrade);
        bindListeners();
        setNoAnimation(false);
    }

    /**
     * The dialog is already showing on return, so setListener can only be called on the returned
     * instance afterwards.
     */
    public static ForceUpgradeDialog showDialog(Activity activity) {
        ForceUpgradeDialog dialog = new ForceUpgradeDialog(activity);
        dialog.show();
        return dialog;
    }

    private void dismissDialog(){
        dismiss();
    }

    private void bindListeners(){
        View confirmBtn = findViewById(R.id.btnUpgrade);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         int id = v.getId();
         if(id == R.id.btnUpgrade){
             if(listener != null){
                 listener.onConfirm();
             }
             dismissDialog();
         }
    }
}
