/*
 * Shows a list of invite reward tiers from AppSettings, each a points value with its country
 * codes, and reports the user's choice to the listener inherited from BaseDialog. Tapping the
 * close icon or the root view dismisses the dialog and calls onCancel. Tapping the invite button
 * dismisses it and calls onConfirm. Rows are built once in the constructor and are not refreshed.
 */
package com.free.base.invite;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.TopCountry;
import com.free.base.dialog.BaseDialog;
import com.free.base.settings2.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopCountryDialog extends BaseDialog implements View.OnClickListener {
    private final RecyclerView topCountryList;

    public TopCountryDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setCancelable(true);
        setContentView(R.layout.dialog_invite_top_country);
        // If any of the three views is missing, the click wiring throws and the dialog dismisses
        // itself.
        try {
            this.findViewById(R.id.ivClose).setOnClickListener(this);
            this.findViewById(R.id.dialog_root_view).setOnClickListener(this);
            this.findViewById(R.id.ivInviteFriends).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }

        topCountryList = findViewById(R.id.recyclerView);
        loadCountries();
    }

    public static TopCountryDialog createAndShow(Activity context) {
        TopCountryDialog dialog = new TopCountryDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Each map key becomes a row's points value and its list becomes the row's country codes. Rows
     * follow the map's key iteration order, and a null map gives an empty list.
     */
    private void loadCountries() {
        List<TopCountry> dataSet = new ArrayList<>();
        Map<String, List<String>> inviteCountryPoints = AppSettings.getInviteCountryPoints();
        if (inviteCountryPoints != null) {
            for (String key : inviteCountryPoints.keySet()) {
                TopCountry country = new TopCountry();
                country.setPoints(key);
                country.setCountryCodeList(inviteCountryPoints.get(key));
                dataSet.add(country);
            }
        }
        BaseQuickAdapter<TopCountry, BaseViewHolder> adapter = new BaseQuickAdapter<TopCountry, BaseViewHolder>(R.layout.item_top_country_layout, dataSet) {
            @Override
            protected void convert(BaseViewHolder helper, TopCountry item) {
                ItemTopCountryView countryView = helper.getView(R.id.itemTopCountryView);
                countryView.setTopCountry(item);
            }
        };
        topCountryList.setLayoutManager(new LinearLayoutManager(getContext()));
        topCountryList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the root view is handled exactly like the close icon.
        if (id == R.id.ivClose || id == R.id.dialog_root_view) {
            dismiss();
            // The listener is optional; with none set, the dialog only dismisses.
            if (this.listener != null) {
                this.listener.onCancel();
            }
        } else if (id == R.id.ivInviteFriends) {
            dismiss();
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        }
    }
}
