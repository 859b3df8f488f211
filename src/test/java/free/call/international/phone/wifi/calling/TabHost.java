package free.call.international.phone.wifi.calling;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import free.call.international.phone.wifi.calling.main.MainView;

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
}
