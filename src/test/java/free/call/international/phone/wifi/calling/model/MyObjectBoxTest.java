package free.call.international.phone.wifi.calling.model;

import static org.junit.Assert.assertEquals;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyObjectBoxTest {
    @Test
    public void storeRunsTheAppsQueries() {
        BoxStore store = MyObjectBox.builder().androidContext(RuntimeEnvironment.getApplication()).build();
        try {
            // Call records as DataManager.getCallRecordList reads them: ordered by createTime.
            Box<CallRecord> calls = store.boxFor(CallRecord.class);
            String[] numbers = {"+14155550100", "+442071838750", "+14155550100"};
            long[] times = {3000, 2000, 1000};
            for (int i = 0; i < times.length; i++) {
                CallRecord record = new CallRecord();
                record.setDisplayName("Ann");
                record.setPhoneNumber(numbers[i]);
                record.setCreateTime(times[i]);
                record.setDuration(times[i] / 100);
                record.setRates(7);
                calls.put(record);
            }
            List<CallRecord> found = calls.query().order(CallRecord_.createTime).build().find();
            List<Long> forNumber = new ArrayList<>();
            for (CallRecord record : found) {
                if (record.getPhoneNumber().equals("+14155550100")) {
                    forNumber.add(record.getCreateTime());
                    assertEquals(record.getCreateTime() / 100, record.getDuration());
                    assertEquals(7, record.getRates());
                    assertEquals("Ann", record.getDisplayName());
                }
            }
            assertEquals(List.of(1000L, 3000L), forNumber);

            // Today's credits as BackgroundService and FragmentCredits sum them: yesterday's stay out.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTimeInMillis();
            Box<AddCreditsRecord> credits = store.boxFor(AddCreditsRecord.class);
            credits.put(new AddCreditsRecord(5, "wheel"));
            credits.put(new AddCreditsRecord(0, 40, "wheel", startTime - 3600_000L));
            int today = 0;
            for (AddCreditsRecord record : credits.query()
                    .between(AddCreditsRecord_.timestamp, startTime, startTime + 86400000L).build().find()) {
                today += record.getCredits();
            }
            assertEquals(5, today);

            // A check-in record put again keeps its id: updated in place, not added.
            Box<CheckInRecord> checkIns = store.boxFor(CheckInRecord.class);
            CheckInRecord checkIn = new CheckInRecord(10);
            checkIn.setTimestamp(System.currentTimeMillis());
            checkIns.put(checkIn);
            checkIn.setCredits(25);
            checkIns.put(checkIn);
            List<CheckInRecord> stored = checkIns.query()
                    .between(CheckInRecord_.timestamp, startTime, startTime + 86400000L).build().find();
            assertEquals(1, stored.size());
            assertEquals(25, stored.get(0).getCredits());
        } finally {
            store.close();
            store.deleteAllFiles();
        }
    }

}
