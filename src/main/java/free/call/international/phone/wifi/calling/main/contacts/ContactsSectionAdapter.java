/*
 * Adapter for the sectioned contact list, drawing contact rows with contacts_list_item and header
 * rows with contacts_list_header. convert fills a contact row from the contact's name and last
 * number. The header helpers match headers by case-insensitive text so callers can check for, or
 * find the position of, a letter section.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.device.AvatarUtils;

import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

public class ContactsSectionAdapter extends BaseSectionQuickAdapter<ContactsSection, BaseViewHolder> {
    private List<ContactsSection> sections = new ArrayList<>();
    public ContactsSectionAdapter(List<ContactsSection> data) {
        super(R.layout.contacts_list_item, R.layout.contacts_list_header, data);
        if (data != null) sections.addAll(data);
    }

    /**
     * Static and case-insensitive: with a header "a", both "A" and "a" match. name must be
     * non-null because it is upper-cased, and so must each header's text.
     */
    public static boolean containsHeader(List<ContactsSection> sections, String name){
        for (ContactsSection section:sections){
            if (!section.isHeader) continue;
            if (TextUtils.equals(
                    name.toUpperCase(), section.header.toUpperCase())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index in the adapter's data of the first matching header, or 0 for an empty name
     * or no match. For example, with header "A" at 0 and "B" at 5, "b" gives 5 and "z" gives 0,
     * the same as the first row.
     */
    public int findHeaderPosition(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < mData.size(); i++) {
                ContactsSection section = mData.get(i);
                if (!section.isHeader) continue;
                if (TextUtils.equals(
                        name.toUpperCase(), section.header.toUpperCase())){
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsSection item) {
        PhoneContact contact = item.t;
        List<String> numberList = contact.getNumbersOrAddresses();
        // The contact's number list must be non-null. An empty list skips the avatar and location
        // lines, leaving whatever a recycled row last showed there.
        if (!numberList.isEmpty()){
            try {
                // The last number in the list picks both the region avatar and the geo and carrier
                // text. Any exception in parsing or lookup is printed and skipped, so the row
                // still gets its name.
                String number = numberList.get(numberList.size() - 1);
                helper.setImageBitmap(R.id.iv_avatar,
                        AvatarUtils.getAvatarBitmap(PhoneNumberHelper.getRegionCode(number)));
                helper.setText(R.id.tv_location_carrier, DataManager.getGeoAndCarrier(PhoneNumberHelper.formatE164(number)));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The name and its first letter are set for every contact, including ones with no numbers.
        helper.setText(R.id.tv_contact_name, item.t.getFullName());
        helper.setText(R.id.tv_name_first_letter, TextUtils.isEmpty(contact.getFullName()) ? "" : contact.getFullName().substring(0, 1));
        // Clicks on edit_contact_item go to the adapter's child click listener instead of the row
        // click listener.
        helper.addOnClickListener(R.id.edit_contact_item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContactsSection item) {
        // The header text is shown exactly as stored, without the upper-casing used when matching.
        helper.setText(R.id.tv_header_name, item.header);
    }
}
