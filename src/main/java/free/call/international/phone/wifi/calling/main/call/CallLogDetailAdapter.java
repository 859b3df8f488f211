/*
 * Binds one call log entry per row of the detail list: the date, a direction label and icon, and a
 * duration or status text chosen by the entry's call type. Outgoing and incoming calls show a
 * duration only when it is above zero. Missed and rejected calls show a fixed status text instead.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.provider.CallLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.CallLogBean;
import com.free.base.device.TimeFormatter;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailAdapter extends BaseQuickAdapter<CallLogBean, BaseViewHolder> {
    public CallLogDetailAdapter(List<CallLogBean> data) {
        // The given list becomes the adapter's data.
        super(R.layout.item_call_log_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallLogBean item) {

        long duration = item.getDuration();
        int type = item.getType();


        helper.setText(R.id.tv_call_log_date, TimeUtils.formatDate(item.getDate()));

        // Types other than these four set no label, icon or duration.
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
                helper.setText(R.id.tv_call_log_type, R.string.call_type_outgoing)
                        .setImageResource(R.id.iv_call_type_icon, R.drawable.icon_outgoing_call);
                // An outgoing call with duration 0 or less reads as not answered. With 65, the row
                // shows the call_duration text filled with the formatted 65.
                if (duration <= 0) {
                    helper.setText(R.id.tv_call_log_duration, R.string.call_type_not_answer);
                } else {
                    helper.setText(R.id.tv_call_log_duration, Utils.getApp().getString(R.string.call_duration, TimeFormatter.formatDuration(duration)));
                }
                break;
            case CallLog.Calls.INCOMING_TYPE:
                helper.setText(R.id.tv_call_log_type, R.string.call_type_incoming)
                        .setImageResource(R.id.iv_call_type_icon, R.drawable.icon_incoming_call);

                // An incoming call with zero duration gets no duration text in this branch.
                if (duration > 0) {
                    helper.setText(R.id.tv_call_log_duration, Utils.getApp().getString(R.string.call_duration, TimeFormatter.formatDuration(duration)));
                }
                break;

            case CallLog.Calls.MISSED_TYPE:
                // Missed and rejected entries use the incoming label, with their own status text
                // in the duration field.
                helper.setText(R.id.tv_call_log_type, R.string.call_type_incoming)
                        .setImageResource(R.id.iv_call_type_icon, R.drawable.icon_missed_call)
                        .setText(R.id.tv_call_log_duration, R.string.call_type_missed);
                break;

            case CallLog.Calls.REJECTED_TYPE:
                helper.setText(R.id.tv_call_log_type, R.string.call_type_incoming)
                        .setImageResource(R.id.iv_call_type_icon, R.drawable.icon_incoming_call)
                        .setText(R.id.tv_call_log_duration, R.string.call_type_refused);
                break;
        }


    }
}
