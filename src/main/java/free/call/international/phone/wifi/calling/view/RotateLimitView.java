/*
 * Shows the remaining fortune-wheel spins against the configured limit as text such as "3/5",
 * inflating rotate_limit_view into this FrameLayout. The text changes only when the host calls
 * refreshData.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.base.credits.FortuneWheelHelper;
import com.free.base.settings2.AppSettings;

import org.pjsip.pjsua2.app.R;

public class RotateLimitView extends FrameLayout {

    private TextView tvRotateLimit;

    public RotateLimitView(Context context) {
        super(context);
        setupViews(context);
    }

    public RotateLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public RotateLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rotate_limit_view,this);
        tvRotateLimit = findViewById(R.id.tvRotateLimit);
    }

    public void refreshData(){
        // Called before remainingSpins, so the count read next reflects any reset this makes.
        FortuneWheelHelper.resetExpiredCount();
        int rotateLimit = FortuneWheelHelper.remainingSpins();
        int maxLimit = AppSettings.getFortuneWheelLimit();
        tvRotateLimit.setText(TextUtils.concat(String.valueOf(rotateLimit),"/",String.valueOf(maxLimit)));
    }

}
