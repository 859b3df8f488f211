/*
 * Base activity that can give a view one of ten random gradient backgrounds and that adjusts the
 * status bar when it is created.
 */
package com.free.ads.theme;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.free.ads.R;
import com.free.base.helper.util.ActionUtils;

import java.util.Random;

public class ThemedActivity extends AppCompatActivity {

    private boolean transparentStatus = false;

    protected void applyRandomBackground(View view) {
        if (view == null) {
            return;
        }
        // nextInt(10) yields 0 to 9, and each value maps to one gradient with equal odds; for
        // example, 6 gives the orange one. The default branch only shares the result of case 9.
        Random random = new Random();

        int r = random.nextInt(10);

        int res;

        switch (r) {
            case 0:
                res = R.drawable.ad_bg_gradient_blue;
                break;
            case 1:
                res = R.drawable.ad_bg_gradient_green;
                break;
            case 2:
                res = R.drawable.ad_bg_gradient_green_blue;
                break;
            case 3:
                res = R.drawable.ad_bg_gradient_light_blue;
                break;
            case 4:
                res = R.drawable.ad_bg_gradient_light_green;
                break;
            case 5:
                res = R.drawable.ad_bg_gradient_dark_purple;
                break;
            case 6:
                res = R.drawable.ad_bg_gradient_orange;
                break;
            case 7:
                res = R.drawable.ad_bg_gradient_purple;
                break;
            case 8:
                res = R.drawable.ad_bg_gradient_red;
                break;
            case 9:
            default:
                res = R.drawable.ad_bg_gradient_yellow;
                break;
        }
        view.setBackgroundResource(res);
    }

    /**
     * The flag is read once in onCreate, so it takes effect only if set before this class's
     * onCreate runs.
     */
    public void setTransparentStatus(boolean transparentStatus) {
        this.transparentStatus = transparentStatus;
    }

    private boolean statusBarPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (transparentStatus) {
            // Alpha 0 makes the status bar fully transparent, so content can draw behind it.
            ActionUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0));
        }
        // When statusBarPadding is true, the decor view is padded by the status bar height so
        // content starts below the bar.
        if (statusBarPadding) {
            getWindow().getDecorView().setPadding(0, ActionUtils.getStatusBarHeight(), 0, 0);
        }
    }
}
