/*
 * An activity base that handles ErrorHandler callbacks by showing one of three message dialogs:
 * rate not found, wrong number or region not supported. The latest dialog of each kind is kept in
 * a field so onDestroy can dismiss it if it is still showing. onDialogDismissed does nothing here.
 */
package com.free.base;

import android.view.View;

import com.free.base.dialog.CommonDialog;
import com.free.base.navigation.Navigator;

public abstract class BaseErrorActivity extends BaseActivity implements ErrorHandler {

    private CommonDialog rateDialog;
    private CommonDialog numberDialog;
    private CommonDialog regionDialog;

    private CommonDialog cachedDialog;

    public BaseErrorActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onRegionNotSupported() {
        showRegionNotSupportedDialog();
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onWrongNumber() {
        showWrongNumberDialog();
    }

    @Override
    public void onRateNotFound() {
        showRateNotFoundDialog();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so BaseActivity's dialogs are dismissed before these.
        super.onDestroy();

        if (cachedDialog != null && cachedDialog.isShowing()) {
            cachedDialog.dismiss();
        }

        if (regionDialog != null && regionDialog.isShowing()) {
            regionDialog.dismiss();
        }

        if (numberDialog != null && numberDialog.isShowing()) {
            numberDialog.dismiss();
        }

        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }

    public void showRateNotFoundDialog() {

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setIcon(R.drawable.ic_rates_not_found);
        builder.setMessage(R.string.call_rates_not_exist);
        builder.setShowButtons(false);

        // Each call builds a new dialog and overwrites the field, so only the most recent one is
        // reachable from onDestroy. The same holds for the other two show methods.
        rateDialog = builder.build();
        rateDialog.show();
    }

    public void showWrongNumberDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setIcon(R.drawable.ic_worng_number);
        builder.setMessage(R.string.input_number_wrong_tips);
        builder.setShowButtons(false);

        numberDialog = builder.build();
        numberDialog.show();
    }

    public void showRegionNotSupportedDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setIcon(R.drawable.ic_exceed_max_rates);
        builder.setMessage(R.string.region_not_support);
        builder.setShowButtons(true);
        builder.setConfirmText(R.string.region_not_support_feedback);
        builder.setCancelText(R.string.region_not_support_cancel);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the feedback screen from this activity; cancel only uses the
                // builder's default behaviour.
                Navigator.openFeedback(BaseErrorActivity.this);
            }
        });

        regionDialog = builder.build();
        regionDialog.show();
    }
}
