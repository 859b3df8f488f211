/*
 * Builds an alert dialog inside a DialogFragment, so the system can recreate it through the
 * no-argument constructor after rotation. TAG names the dialog when it is shown.
 */
package com.free.base.feedback.rate;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.free.base.R;
import com.free.base.navigation.Navigator;
import com.free.base.rate.RateHelper;

/** Asks the user to rate the app; Rate opens its store page. */
public class RateDialog extends DialogFragment {

    public static final String TAG = "RateDialog";

    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_action, (dialog, which) -> {
                    // The app is marked as rated before the store opens, so it counts as rated
                    // even if the page fails to open. requireActivity throws if the fragment is no
                    // longer attached.
                    RateHelper.setRated();
                    Navigator.openStorePage(requireActivity());
                })
                .setNegativeButton(R.string.rate_us_later, null)
                .create();
    }
}
