/*
 * Turns the app's stored call records into call-log beans and groups them by number for display.
 * queryCallLogBeans builds and filters the beans, and getGroupedCallLogs merges them into one
 * CallLogInfo per number, sorted newest first. getAllCallLogs is the unfiltered form of that
 * grouping. deleteOwnCallLogs goes the other way and removes the ObjectBox records that lie behind
 * selected beans.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.provider.CallLog;
import android.text.TextUtils;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CallLogHelper {


    /**
     * A null query disables filtering, so every stored record lands in some group.
     */
    public static List<CallLogInfo> getAllCallLogs() {
        return getGroupedCallLogs(null);
    }

    /**
     * Builds one bean per stored call record, each an outgoing call. A null or empty query keeps every
     * bean. Otherwise a bean is kept when the query is a case-sensitive substring of its name or
     * number.
     */
    public static List<CallLogBean> queryCallLogBeans(String query) {
        List<CallLogBean> tmpList = new ArrayList<>();
        List<CallRecord> callRecords = DataManager.getCallRecordList();
        if (!callRecords.isEmpty()) {
            for (CallRecord record : callRecords) {
                CallLogBean bean = new CallLogBean();
                bean.setName(record.getDisplayName());
                bean.setNumber(record.getPhoneNumber());
                bean.setDate(record.getCreateTime());
                bean.setDuration(record.getDuration());
                // The type is fixed to outgoing for every record, whatever the record holds.
                bean.setType(CallLog.Calls.OUTGOING_TYPE);
                bean.setCountryCode(record.getCountryIso());
                bean.setCountryPrefix(record.getCountryPrefix());
                bean.setInternal(record.isInternal());
                if (TextUtils.isEmpty(query)
                    || (!TextUtils.isEmpty(bean.getName()) && bean.getName().contains(query))
                    || bean.getNumber().contains(query)) {
                    tmpList.add(bean);
                }
            }
        }
        return tmpList;
    }


    /**
     * Removes the app's own records behind the internal beans (same number, same time); the
     * device call log is not touched here.
     */
    public static void deleteOwnCallLogs(List<CallLogBean> beans) {
        Box<CallRecord> box = App.getBoxStore().boxFor(CallRecord.class);
        for (CallRecord record : DataManager.getCallRecordList()) {
            for (CallLogBean bean : beans) {
                // A record is removed when some internal bean has the same number and exactly the
                // same timestamp; beans whose isInternal is false never cause a removal.
                if (bean.isInternal() && bean.getDate() == record.getCreateTime()
                    && TextUtils.equals(bean.getNumber(), record.getPhoneNumber())) {
                    box.remove(record);
                }
            }
        }
    }

    /**
     * Groups the call logs matching the query, newest first.
     */
    public static List<CallLogInfo> getGroupedCallLogs(String query) {
        List<CallLogInfo> callLogInfos = new ArrayList<>();
        List<CallLogBean> callLogBeans = queryCallLogBeans(query);
        for (CallLogBean bean : callLogBeans) {
            CallLogInfo callLogInfo = new CallLogInfo();
            callLogInfo.addCallLogs(bean);
            callLogInfo.setPhoneNumber(bean.getNumber());
            callLogInfo.setCountryCode(bean.getCountryCode());

            // indexOf relies on CallLogInfo.equals, so that method decides which beans share a
            // group. The fresh info, which already holds this bean, is added only when no equal
            // group exists; otherwise the bean is appended to the existing group.
            int index = callLogInfos.indexOf(callLogInfo);
            if (index != -1) {
                callLogInfo = callLogInfos.get(index);
                callLogInfo.addCallLogs(bean);
            } else {  //新加入的
                callLogInfos.add(callLogInfo);
            }
        }

        // Orders groups by their latest call, comparing date2 with date1 so larger timestamps come
        // first; for example, groups whose latest calls are at 1000 and 2000 ms end up ordered
        // 2000, then 1000.
        Collections.sort(callLogInfos, new Comparator<CallLogInfo>() {
            @Override
            public int compare(CallLogInfo o1, CallLogInfo o2) {
                CallLogBean latestCallLog = o1.getLatestCallLog();
                Date date1 = new Date(latestCallLog.getDate());
                CallLogBean callLogBean = o2.getLatestCallLog();
                Date date2 = new Date(callLogBean.getDate());

                return date2.compareTo(date1);
            }
        });
        return callLogInfos;
    }

}
