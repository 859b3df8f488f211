/*
 * Shows a brief exit screen that closes itself half a second after its views are set up.
 */
package free.call.international.phone.wifi.calling.main;

import android.os.Handler;

import com.free.base.BaseActivity;

import org.pjsip.pjsua2.app.R;

public class ExitActivity extends BaseActivity {
    private Handler handler = new Handler();

    public ExitActivity() {
        super(R.layout.activity_exit);
    }

    /**
     * Back presses are ignored, so only the timer closes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initViews() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500l);
    }
}
