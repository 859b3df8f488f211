/*
 * A fragment base that shows a network-unreachable dialog whose confirm button opens Wi-Fi
 * settings. The dialog is dismissed when the fragment's view is destroyed.
 */
package com.free.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.free.base.dialog.CommonDialog;

public class BaseFragment extends Fragment {

    private CommonDialog networkDialog;

    public void showNetworkErrorDialog() {
        final FragmentActivity activity = getActivity();

        // Without an attached activity the dialog can't be built, so the call is ignored.
        if (activity == null || !isAdded()) return;

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_network_unreachable);
        builder.setMessage(R.string.network_unreachable_tips);
        builder.setShowButtons(true);
        builder.setConfirmText(R.string.network_go_check);
        builder.setCancelText(R.string.cancel);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                // Fragment.startActivity needs the fragment still attached when the button is
                // clicked.
                startActivity(wifiSettingsIntent);
            }
        });

        // Unlike BaseActivity, an earlier dialog is not dismissed here. The field is overwritten,
        // so onDestroyView can reach only the latest one.
        networkDialog = builder.build();
        networkDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }
}
