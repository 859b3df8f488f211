/*
 * Shows one day of a check-in strip: a CheckInRecord passed to setCheckInRecord decides, by its
 * state, which background drawable the item uses and which of the index number, claimed icon,
 * progress bar and retry icon are visible. Every constructor inflates the layout and looks up the
 * child views, so a record can only be applied after construction. Each call to setCheckInRecord
 * redraws the whole item from the record alone. The single ViewAnimator on the background is
 * created lazily and kept for later records.
 */
package free.call.international.phone.wifi.calling.main.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.base.device.ViewAnimator;

import free.call.international.phone.wifi.calling.model.CheckInRecord;

import org.pjsip.pjsua2.app.R;

public class CheckInItemView extends FrameLayout {

    private View backgroundView;
    private View claimedIcon;
    private View progressBar;
    private View retryIcon;
    private TextView indexText;
    // data
    private CheckInRecord checkInRecord;
    /**
     * Built on the first CURRENT_NOT_YET render and reused afterwards. The loading, error and
     * current-checked branches only call setRunning on it when it already exists.
     */
    private ViewAnimator animator;

    public CheckInItemView(Context context) {
        super(context);
        setupViews(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_checkin_item, this);
        backgroundView = findViewById(R.id.backgroundView);
        indexText = findViewById(R.id.indexText);
        claimedIcon = findViewById(R.id.claimedIcon);
        progressBar = findViewById(R.id.progressBar);
        retryIcon = findViewById(R.id.retryIcon);
    }

    /**
     * Stores the record and redraws at once. The record must be non-null, since updateView reads
     * it without a check.
     */
    public void setCheckInRecord(CheckInRecord record) {
        this.checkInRecord = record;
        updateView();
    }


    // Picks background, visible icon and animation from the record's state
    private void updateView() {
        // The index text is refreshed in every state, even in states that then hide it, so it is
        // already correct when a later state shows it again.
        indexText.setText(String.valueOf(checkInRecord.getIndex()));

        if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CHECKED) {
            backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_bg);
            progressBar.setVisibility(View.GONE);
            indexText.setVisibility(View.GONE);
            claimedIcon.setVisibility(View.VISIBLE);
        } else if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_NOT_YET) {
            backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_bg1);

            progressBar.setVisibility(View.GONE);
            indexText.setVisibility(View.VISIBLE);
            claimedIcon.setVisibility(View.GONE);


            // Created once per view, scaling from 1 to 1.2 over 300 ms after a 100 ms delay.
            // start() still runs on every CURRENT_NOT_YET render, not only the first.
            if (animator == null) {
                animator = ViewAnimator.create(backgroundView);
                animator.setStartScale(1);
                animator.setEndScale(1.2f);
                animator.setDuration(300);
                animator.setStartDelay(100);
            }
            animator.start();
        } else {
            // States 3, 4 and 5 return early. They set retryIcon themselves and never reach the
            // shared hide at the end.
            if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_LOADING) {
                backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_bg3);

                progressBar.setVisibility(View.VISIBLE);
                indexText.setVisibility(View.GONE);
                claimedIcon.setVisibility(View.GONE);
                retryIcon.setVisibility(View.GONE);

                // The animator is null when this view has never shown CURRENT_NOT_YET. In that
                // case the loading state only changes the views.
                if (animator == null) {
                    return;
                }
                animator.setRunning(true);
                return;
            } else if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_ERROR) {
                backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_bg2);
                progressBar.setVisibility(View.GONE);
                indexText.setVisibility(View.GONE);
                claimedIcon.setVisibility(View.GONE);
                retryIcon.setVisibility(View.VISIBLE);
                if (animator == null) {
                    return;
                }
                animator.setRunning(false);
                return;
            } else if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_CHECKED) {
                backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_bg1);
                progressBar.setVisibility(View.GONE);
                indexText.setVisibility(View.GONE);
                claimedIcon.setVisibility(View.VISIBLE);
                retryIcon.setVisibility(View.GONE);
                backgroundView.clearAnimation();
                if (animator == null) {
                    return;
                }
                animator.setRunning(true);
                return;
            } else if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_MISSED) {
                backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_missed);
                progressBar.setVisibility(View.GONE);
                indexText.setVisibility(View.VISIBLE);
                claimedIcon.setVisibility(View.GONE);
            } else if (checkInRecord.getState() == CheckInRecord.CHECK_STATE_NOT_YET) {
                // MISSED and NOT_YET show the same views and differ only in the background
                // drawable.
                backgroundView.setBackgroundResource(R.drawable.shape_check_in_item_future);
                progressBar.setVisibility(View.GONE);
                indexText.setVisibility(View.VISIBLE);
                claimedIcon.setVisibility(View.GONE);
            } else {
                // An unrecognised state returns without touching any view, so the item keeps
                // whatever the previous record drew, including the retry icon.
                return;
            }


        }
        // Reached by CHECKED, CURRENT_NOT_YET, MISSED and NOT_YET. Hiding the retry icon here
        // clears it when an item leaves the error state.
        retryIcon.setVisibility(GONE);
    }
}
