/*
 * The fragment version of the error dialogs: the same three dialogs, built against the host
 * activity. Each show method returns early when the fragment has no activity or is not added.
 * onDestroyView dismisses any dialog still showing, after BaseFragment has handled its network
 * dialog.
 */
package com.free.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.free.base.dialog.CommonDialog;
import com.free.base.navigation.Navigator;

public abstract class BaseErrorFragment extends BaseFragment implements ErrorHandler {

    private CommonDialog rateDialog;
    private CommonDialog wrongNumberDialog;
    private CommonDialog regionDialog;

    private CommonDialog cachedDialog;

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

    public void showRateNotFoundDialog() {
        final FragmentActivity activity = getActivity();

        // The builder needs an activity context, and a detached fragment has none, so the call
        // does nothing in that case.
        if (activity == null || !isAdded()) return;

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_rates_not_found);
        builder.setMessage(R.string.call_rates_not_exist);
        builder.setShowButtons(false);

        rateDialog = builder.build();
        rateDialog.show();
    }

    public void showWrongNumberDialog() {

        final FragmentActivity activity = getActivity();

        if (activity == null || !isAdded()) return;

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_worng_number);
        builder.setMessage(R.string.input_number_wrong_tips);
        builder.setShowButtons(false);

        wrongNumberDialog = builder.build();
        wrongNumberDialog.show();
    }

    public void showRegionNotSupportedDialog() {

        final FragmentActivity activity = getActivity();

        if (activity == null || !isAdded()) return;

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_exceed_max_rates);
        builder.setMessage(R.string.region_not_support);
        builder.setShowButtons(true);
        builder.setConfirmText(R.string.region_not_support_feedback);
        builder.setCancelText(R.string.region_not_support_cancel);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity captured when the dialog was built, not the one returned by
                // getActivity at click time.
                Navigator.openFeedback(activity);
            }
        });

        regionDialog = builder.build();
        regionDialog.show();
    }

    @Override
    public void onDestroyView() {
        // super runs first and dismisses the network dialog. The dialogs follow the view's
        // lifecycle, not the fragment's.
        super.onDestroyView();

        if (cachedDialog != null && cachedDialog.isShowing()) {
            cachedDialog.dismiss();
        }

        if (regionDialog != null && regionDialog.isShowing()) {
            regionDialog.dismiss();
        }

        if (wrongNumberDialog != null && wrongNumberDialog.isShowing()) {
            wrongNumberDialog.dismiss();
        }

        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }
}
