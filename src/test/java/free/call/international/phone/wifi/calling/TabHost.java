package free.call.international.phone.wifi.calling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import free.call.international.phone.wifi.calling.main.MainView;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;

/** Hosts one home tab as MainActivity does: an AppCompat activity that is the tab's MainView. */
public class TabHost extends AppCompatActivity implements MainView {
    private static Supplier<Fragment> next;

    /** A created, started and resumed host showing the tab that tab makes. */
    public static TabHost open(Supplier<Fragment> tab) {
        next = tab;
        return Robolectric.buildActivity(TabHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, next.get()).commitNow();
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void toggleDrawer() {
    }

    @Override
    public void selectTab(int tab) {
    }

    /** Runs the main looper while the tab's background loads and HTTP call-backs come in. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
