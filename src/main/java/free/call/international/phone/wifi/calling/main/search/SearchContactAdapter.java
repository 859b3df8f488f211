package free.call.international.phone.wifi.calling.main.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.helper.util.Utils;

import free.call.international.phone.wifi.calling.main.contacts.ContactSearcher;
import free.call.international.phone.wifi.calling.main.contacts.PhoneContact;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pjsip.pjsua2.app.R;

public class SearchContactAdapter extends BaseQuickAdapter<PhoneContact, BaseViewHolder> {

    /**
     * data is the contact list owned by SearchActivity, updated in place before each notify.
     */
    public SearchContactAdapter(List<PhoneContact> data) {
        super(R.layout.item_search_contact, data);
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Same rules as in SearchCallLogAdapter: only the first occurrence that match finds is
     * colored, null is returned for empty text, and keyword must be non-null.
     */
    private SpannableString highlightKeyword(String text, Matcher match) {
        if (TextUtils.isEmpty(text)) return null;
        SpannableString builder = new SpannableString(text);
        if (match.find()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(Utils.getContext(), R.color.color_Dodger_Blue_100));
            try {
                builder.setSpan(foregroundColorSpan, match.start(), match.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneContact data) {
        String fullName = data.getFullName();
        CharSequence text = null;
        // The name is matched and highlighted ignoring case.
        if (!TextUtils.isEmpty(keyword) && fullName.toLowerCase().contains(keyword.toLowerCase())) {
            text = highlightKeyword(fullName, Pattern.compile(keyword, Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(fullName));
        } else {
            text = fullName;
        }
        helper.setText(R.id.tv_contact_name, text);
        List<String> list = data.getNumbersOrAddresses();
        // With a keyword and no matching number, or without a keyword, the first number is shown;
        // a contact without numbers shows none.
        if (list != null && !list.isEmpty()) {
            if (!TextUtils.isEmpty(keyword)) {
                // Show the first number that holds the keyword, as the contacts search matches it
                for (String number : list) {
                    // Returning here means later matching numbers are ignored.
                    Matcher match = ContactSearcher.findInNumber(number, keyword);
                    if (match.find()) {
                        helper.setText(R.id.tv_phone_number, highlightKeyword(number, match.reset()));
                        return;
                    }
                }
                helper.setText(R.id.tv_phone_number, list.get(0));
            } else {
                helper.setText(R.id.tv_phone_number, list.get(0));
            }
        } else {
            helper.setText(R.id.tv_phone_number, "");
        }
    }
}
