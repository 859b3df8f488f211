/*
 * Runs a full-screen, three-page onboarding pager and stores in preferences whether it has been
 * seen. The skip label shows on the first two pages and the go button only on the last. Either one
 * starts the main screen through the app's .MAIN action, sets the first-open flag to false and
 * closes the guide. The static helpers let other screens launch the guide and read or write that
 * flag.
 */
package com.free.base.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.free.base.R;
import com.free.base.device.IntentActions;
import com.free.base.helper.util.PrefsHelper;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CircleIndicator indicator;
    private View goButton;
    private View skipButton;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The flag is stored under key_guide_first_open. isFirstOpen reads it back and returns true
     * when nothing was ever stored.
     */
    public static void saveFirstOpen(boolean firstOpen) {
        PrefsHelper.getInstance().putBoolean("key_guide_first_open", firstOpen);
    }

    public static boolean isFirstOpen() {
        return PrefsHelper.getInstance().getBoolean("key_guide_first_open", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        if (getIntent() == null) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        goButton = findViewById(R.id.btnGo);
        goButton.setOnClickListener(this);
        skipButton = findViewById(R.id.tvSkip);
        skipButton.setOnClickListener(this);
        GuideAdapter adapter = new GuideAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the last of GuideAdapter's three pages, numbered 0 to 2. The go
                // button is hidden with INVISIBLE rather than GONE, so it keeps its layout space.
                if (position == 2) {
                    goButton.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.GONE);
                }
                else {
                    goButton.setVisibility(View.INVISIBLE);
                    skipButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnGo || viewId == R.id.tvSkip) {
            goToMain();
        }
    }

    private void goToMain() {
        Intent intentMain = new Intent();
        intentMain.setAction(IntentActions.getFullAction(".MAIN"));
        startActivity(intentMain);
        // The flag is saved only after the main screen is started, so later isFirstOpen calls
        // return false.
        saveFirstOpen(false);
        // Finishing removes the guide, so back from the main screen does not return to it.
        finish();
    }
}
