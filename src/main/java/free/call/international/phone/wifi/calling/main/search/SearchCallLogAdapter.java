/*
 * Binds grouped call-log rows for the search screen, and each row shows only the group's latest
 * call: its age, its name, an icon for the call type and a status line. SearchActivity sets
 * keyword before it refills the list, and convert uses it to color the first match in the name and
 * in the number-plus-status text.
 */
package free.call.international.phone.wifi.calling.main.search;

import android.provider.CallLog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.Utils;
import com.free.base.device.TimeFormatter;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class SearchCallLogAdapter extends BaseQuickAdapter<CallLogInfo, BaseViewHolder> {

    public SearchCallLogAdapter(List<CallLogInfo> data) {
        super(R.layout.item_search_call_log, data);
    }

    /**
     * The term to color. It is read anew on every bind, so rows bound later pick up a new value.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Colors only the first occurrence, matched ignoring case: text "Anna" with keyword "NN"
     * colors chars 1 to 3. Returns null for null or empty text. keyword must be non-null here,
     * because contains(null) throws.
     */
    private SpannableString highlightKeyword(String text) {
        if (TextUtils.isEmpty(text)) return null;
        SpannableString builder = new SpannableString(text);
        // Both sides are lowercased only for matching, and the span is placed on the original
        // text.
        if (text.toLowerCase().contains(keyword.toLowerCase())) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(Utils.getContext(), R.color.color_Dodger_Blue_100));
            try {
                // Start is the match index in the lowercased text, and end adds the keyword's
                // length, so "Carla" with "RL" spans 2 to 4.
                builder.setSpan(foregroundColorSpan, text.toLowerCase().indexOf(keyword.toLowerCase()),
                        text.toLowerCase().indexOf(keyword.toLowerCase()) + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallLogInfo data) {
        CallLogBean item = data.getLatestCallLog();
        helper.setText(R.id.tv_update_time, TimeFormatter.formatTimeAgo(item.getDate()));
        String name = item.getName();
        // Name and keyword are compared ignoring case, so "Bob" with "bo" colors "Bo".
        if (!TextUtils.isEmpty(keyword) && name.toLowerCase().contains(keyword.toLowerCase())) {
            // 搜索关键字在名字中找到了
            helper.setText(R.id.tv_name, highlightKeyword(name));
        } else {
            helper.setText(R.id.tv_name, name);
        }
        CharSequence text = null;
        long duration = item.getDuration();
        switch (item.getType()) {
            case CallLog.Calls.MISSED_TYPE:
                helper.setImageResource(R.id.iv_call_type, R.drawable.ic_contact_list_history_missed_out_small);
                // When the name equals the number, the number is left out of the status line;
                // otherwise it leads the line, so number 5551234 with keyword 555 colors its first
                // three chars.
                if (TextUtils.equals(name, item.getNumber())) {
                    text = Utils.getContext().getString(R.string.call_type_missed);
                } else {
                    text = highlightKeyword(item.getNumber() + " " + Utils.getContext().getString(R.string.call_type_missed));
                }
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                helper.setImageResource(R.id.iv_call_type, R.drawable.ic_contact_list_history_outgoing_out_small);
                // An outgoing call with zero duration gets the not-answered text instead of a
                // duration, with no number and no highlight.
                if (duration > 0L) {
                    if (TextUtils.equals(name, item.getNumber())) {
                        // When the name equals the number, the status is only the formatted
                        // duration, as a plain string with no highlight.
                        text = Utils.getContext().getString(R.string.call_duration, TimeFormatter.formatDuration(duration));
                    } else {
                        text = highlightKeyword(item.getNumber() + " " + Utils.getContext().getString(R.string.call_duration, TimeFormatter.formatDuration(duration)));
                    }
                } else {
                    text = Utils.getContext().getString(R.string.call_type_not_answer);
                }
                break;
            case CallLog.Calls.INCOMING_TYPE:
                helper.setImageResource(R.id.iv_call_type,  R.drawable.ic_contact_list_history_incoming_out_small);
                if (duration > 0L) {
                    if (TextUtils.equals(name, item.getNumber())) {
                        text = Utils.getContext().getString(R.string.call_duration, TimeFormatter.formatDuration(duration));
                    } else {
                        text = highlightKeyword(item.getNumber() + " " + Utils.getContext().getString(R.string.call_duration, TimeFormatter.formatDuration(duration)));
                    }
                }
                break;
            case CallLog.Calls.REJECTED_TYPE:
                // Rejected calls reuse the incoming icon.
                helper.setImageResource(R.id.iv_call_type,  R.drawable.ic_contact_list_history_incoming_out_small);
                if (TextUtils.equals(name, item.getNumber())) {
                    text = Utils.getContext().getString(R.string.call_type_refused);
                } else {
                    text = highlightKeyword(item.getNumber() + " " + Utils.getContext().getString(R.string.call_type_refused));
                }
                break;
            // Any other call type leaves the icon as the recycled row had it, and the status stays
            // null.
            default:
                break;

        }
        // Incoming calls with zero duration and unknown types arrive here with text null, which
        // clears tv_status for the row.
        helper.setText(R.id.tv_status, text);
    }
}
