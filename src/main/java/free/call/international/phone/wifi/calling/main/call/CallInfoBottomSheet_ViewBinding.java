/*
 * Connects CallInfoBottomSheet's annotated fields to views looked up in a source view, and sends
 * clicks on the country name, call and close views to its handlers; unbind undoes all of it. The
 * constructor must run before the sheet touches any bound view. unbind may run only once, and
 * afterwards the target's view fields are null.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.ads.fragment.BigCtaNativeAdView;
import com.free.base.view.CustomTimeView;
import com.free.base.view.WatchView;

import org.pjsip.pjsua2.app.R;

public class CallInfoBottomSheet_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks bindings that are already released.
     */
    private CallInfoBottomSheet target;

    /**
     * Views that received click listeners, kept so that unbind can detach them.
     */
    private View viewBtnCall;
    private View viewTvCountryName;
    private View viewBtnClose;

    public CallInfoBottomSheet_ViewBinding(final CallInfoBottomSheet target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the view is missing from the layout or has a different type.
        // The quoted field name goes into the error, so a layout mismatch fails at bind time
        // instead of later.
        target.callBtnProgress = Utils.findRequiredViewAsType(source, R.id
            .call_btn_progress, "field 'callBtnProgress'", ProgressBar.class);
        target.tvCallingWithNumber = Utils.findRequiredViewAsType(source, R.id
            .tv_calling_with_number, "field 'tvCallingWithNumber'", TextView.class);
        // tv_country_name is both a field and a click target, so it is looked up once with a
        // description naming both uses and then cast.
        view = Utils.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName' " +
            "and method 'onSelectCountry'");
        target.tvCountryName = Utils.castView(view, R.id.tv_country_name, "field 'tvCountryName'",
            TextView.class);
        viewTvCountryName = view;
        // The debouncing listener ignores a click that arrives before the previous one has
        // finished, so a double tap does not open the country list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectCountry(v);
            }
        });
        target.tvCountryInfo = Utils.findRequiredViewAsType(source, R.id.tv_country_info,
            "field 'tvCountryInfo'", TextView.class);
        target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag,
            "field 'ivCountryFlag'", ImageView.class);
        target.tvPointsPrice = Utils.findRequiredViewAsType(source, R.id.tv_points_price,
            "field 'tvPointsPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method " +
            "'onClick'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", TextView
            .class);
        viewBtnCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvReceiverNumber = Utils.findRequiredViewAsType(source, R.id.tv_receiver_number,
            "field 'tvReceiverNumber'", TextView.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name,
            "field 'tvContactName'", TextView.class);
        target.tvCallingTotalPoints = Utils.findRequiredViewAsType(source, R.id
            .tv_calling_total_points, "field 'tvCallingTotalPoints'", TextView.class);
        target.tvCallingTimeRemaining = Utils.findRequiredViewAsType(source, R.id
            .tv_calling_time_remaining, "field 'tvCallingTimeRemaining'", TextView.class);
        target.customTimeView = Utils.findRequiredViewAsType(source, R.id
            .ctv_time_with_timezone, "field 'customTimeView'", CustomTimeView.class);
        target.watchView = Utils.findRequiredViewAsType(source, R.id.watch_view, "field 'watchView'",
            WatchView.class);
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id
            .big_cta_native_ad_view, "field 'nativeAdView'", BigCtaNativeAdView.class);
        // btn_close has no field; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CallInfoBottomSheet target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callBtnProgress = null;
        target.tvCallingWithNumber = null;
        target.tvCountryName = null;
        target.tvCountryInfo = null;
        target.ivCountryFlag = null;
        target.tvPointsPrice = null;
        target.btnCall = null;
        target.tvReceiverNumber = null;
        target.tvContactName = null;
        target.tvCallingTotalPoints = null;
        target.tvCallingTimeRemaining = null;
        target.customTimeView = null;
        target.watchView = null;
        target.nativeAdView = null;

        // Removing the listeners stops the released views from calling back into the fragment.
        viewTvCountryName.setOnClickListener(null);
        viewTvCountryName = null;
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        
    }
}
