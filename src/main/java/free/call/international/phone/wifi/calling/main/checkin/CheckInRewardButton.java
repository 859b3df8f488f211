/*
 * Builds a reward button from an inflated layout holding an icon, a formatted label, a content
 * view and a progress bar. setLoading swaps the progress bar and the content view and drives
 * setEnabled. setEnabled is overridden so the icon and label share the button's enabled state.
 */
package free.call.international.phone.wifi.calling.main.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

public class CheckInRewardButton extends RelativeLayout {
    // views
    private View iconView;
    private TextView labelText;
    private ProgressBar progressBar;
    private View contentView;

    public CheckInRewardButton(Context context) {
        super(context);
        setupViews(context);
    }

    public CheckInRewardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CheckInRewardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_checkin_reward_button, this);
        setBackgroundResource(R.drawable.shape_checkin_reward_button);


        iconView = findViewById(R.id.iconView);
        labelText = findViewById(R.id.labelText);

        // The label is formatted once at construction from repair_signal_label_format with the
        // fixed argument 500. Nothing here updates it later.
        String rewardLabel = getContext().getString(R.string.repair_signal_label_format, 500);
        labelText.setText(rewardLabel);

        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.contentView);
    }

    /**
     * Enabled state is pushed down to the icon and label so they follow the button. The progress
     * bar and content view are left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        labelText.setEnabled(enabled);
    }

    /**
     * Loading shows only the progress bar and disables the button. Leaving loading re-enables it
     * unconditionally, so a button that was disabled before loading ends up enabled afterwards.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            setEnabled(false);
        } else {
            progressBar.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            setEnabled(true);
        }
    }
}
