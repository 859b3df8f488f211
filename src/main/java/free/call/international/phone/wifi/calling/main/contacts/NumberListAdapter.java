/*
 * Shows a list of phone number strings, with each row giving the number in international format, a
 * country flag, a caller description and a number type. Each number is first converted to E.164,
 * and that form is used for the region lookup and the DataManager lookup.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.device.AvatarUtils;
import com.free.base.helper.util.Utils;

import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.model.DataManager;
import free.call.international.phone.wifi.calling.model.PhoneNumberInfo;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class NumberListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NumberListAdapter(List<String> data) {
        super(R.layout.listitem_join_conference, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The E.164 form is the key for every lookup that follows, so the display text, the flag
        // and the cached info all refer to the same number.
        String phoneNumber = PhoneNumberHelper.formatE164(item);
        helper.setText(R.id.tv_number, PhoneNumberHelper.formatInternational(phoneNumber));

        final String iso = PhoneNumberHelper.getRegionCode(phoneNumber);
        helper.setImageBitmap(R.id.iv_contact_country_flag, AvatarUtils.getAvatar(iso));

        PhoneNumberInfo phoneNumberInfo = DataManager.getPhoneNumberInfo(phoneNumber);

        String description;
        String typeName;
        // Cached info is used only when both geo and carrier are present; otherwise the row falls
        // back to the region name and the type worked out from the number itself.
        if (phoneNumberInfo == null || TextUtils.isEmpty(phoneNumberInfo.getGeo()) || TextUtils.isEmpty(phoneNumberInfo.getCarrier())) {
            description = AvatarUtils.getRegionName(iso);
            typeName = PhoneNumberHelper.getNumberTypeName(phoneNumber);
        } else {
            // Geo and carrier fill a single formatted string, and the type then comes from the
            // cached info rather than from the number.
            description = Utils.getApp().getString(R.string.caller_info_type_carrier, phoneNumberInfo.getGeo(), phoneNumberInfo.getCarrier());
            typeName = phoneNumberInfo.getType();
        }

        helper.setText(R.id.tv_caller, description);
        helper.setText(R.id.tv_type, typeName);
    }
}
