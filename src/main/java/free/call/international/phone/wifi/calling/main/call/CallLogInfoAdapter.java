/*
 * Binds one row per grouped call log record in the call history list. The record's latest entry
 * supplies the name, the relative time, the call type icon and the flag. The location line shows
 * the country name or geo/carrier text; while a search keyword is set, it shows the E.164 number
 * with the keyword coloured. setKeyword only stores the keyword, so rows change once they are
 * bound again. The info icon in each row is registered as a child click target for the adapter's
 * child click listener.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.provider.CallLog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.device.AvatarUtils;
import com.free.base.device.TimeFormatter;
import com.free.base.helper.util.Utils;

import free.call.international.phone.wifi.calling.model.DataManager;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class CallLogInfoAdapter extends BaseQuickAdapter<CallLogInfo, BaseViewHolder> {
    /**
     * Search text. Null or empty turns highlighting off and brings back the country or carrier
     * text.
     */
    private String keyword ;


    public CallLogInfoAdapter(List<CallLogInfo> data) {
        super(R.layout.item_call_logs, data);
    }

    /**
     * Returns null for a null or empty input, and an uncoloured copy when there is no keyword or
     * no match. Otherwise it colours only the first match, which is case-sensitive. Example: s
     * "+123456" with keyword "34" gives indexOf 3, so characters 3 to 5 take the primary colour.
     */
    private SpannableString highlightKeyword(String s) {
        if (TextUtils.isEmpty(s)) return null;
        SpannableString text = new SpannableString(s);
        if (TextUtils.isEmpty(keyword) || !s.contains(keyword))
            return text;
        ForegroundColorSpan keywordColor = new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), R.color.palette_primary));
        // If setting the span fails, the error is printed and the text is returned uncoloured.
        try {
            text.setSpan(keywordColor, s.indexOf(keyword), s.indexOf(keyword) + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CallLogInfo item) {
        // With no latest entry, only the click target below is set.
        final CallLogBean callLogBean = item.getLatestCallLog();
        if (callLogBean != null) {
            helper.setText(R.id.tv_call_log_name, callLogBean.getName())
                    .setText(R.id.tv_call_log_date, TimeFormatter.formatTimeAgo(callLogBean.getDate()));
            // Rejected and other types clear the icon.
            switch (callLogBean.getType()) {
                case CallLog.Calls.OUTGOING_TYPE:
                    helper.setImageResource(R.id.iv_call_type_icon, R.drawable.icon_outgoing_call);
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    helper.setImageResource(R.id.iv_call_type_icon, R.drawable.icon_incoming_call);
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    helper.setImageResource(R.id.iv_call_type_icon, R.drawable.icon_missed_call);
                    break;
                default:
                    helper.setImageDrawable(R.id.iv_call_type_icon, null);
                    break;
            }
            // A stored country code takes precedence over parsing the number.
            final String countryCode = item.getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                helper.setImageBitmap(R.id.iv_call_log_flag, AvatarUtils.getCountryFlag(countryCode));
                if (TextUtils.isEmpty(keyword)) {
                    helper.setText(R.id.tv_call_log_location, AvatarUtils.getCountryName(countryCode));
                } else {
                    // In search mode the number replaces the country name. A null from
                    // highlightKeyword leaves the text empty.
                    helper.setText(R.id.tv_call_log_location, highlightKeyword(callLogBean.getFormatE164Number()));
                }

            } else {
                // Without a stored code, the region is parsed from the E.164 number. If that also
                // fails, the flag is cleared.
                final String regionCode = PhoneNumberHelper.getRegionCode(callLogBean.getFormatE164Number());
                helper.setImageBitmap(R.id.iv_call_log_flag, TextUtils.isEmpty(regionCode) ? null : AvatarUtils.getCountryFlag(regionCode));
                if (TextUtils.isEmpty(keyword)) {
                    helper.setText(R.id.tv_call_log_location, DataManager.getGeoAndCarrier(callLogBean.getFormatE164Number()));
                } else {
                    helper.setText(R.id.tv_call_log_location, highlightKeyword(callLogBean.getFormatE164Number()));
                }
            }

        }

        // Runs for every row, including one with no latest entry.
        helper.addOnClickListener(R.id.ic_call_info);
    }

    /**
     * Only rows bound after this call use the new keyword.
     */
    public void setKeyword(String kw) {
        this.keyword = kw;
    }
}
