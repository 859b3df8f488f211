/*
 * Shows a points total supplied by the caller, inflating today_get_points_view into this
 * RelativeLayout in every constructor. The view does no counting itself.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

public class TodayGetCreditsView extends RelativeLayout {

    private TextView tvTodayGetPoints;

    public TodayGetCreditsView(Context context) {
        super(context);
        setupViews(context);
    }

    public TodayGetCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public TodayGetCreditsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.today_get_points_view, this);
        tvTodayGetPoints = findViewById(R.id.tvTodayGetPoints);
    }

    /**
     * Writes the number as plain text, so 120 becomes "120", with no formatting or check on the
     * sign.
     */
    public void refreshData(int points) {
        tvTodayGetPoints.setText(String.valueOf(points));
    }
}
