// Small replacement for CircularAnim (top.wefor.circularanim, not served by Maven Central): fullActivity()
// covers the activity with a colour (or image) growing as a circle from the trigger view, calls the end
// listener, then fades the cover out and removes it.
package top.wefor.circularanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * When the trigger view is not attached to a window, the listener runs at once and nothing is
 * drawn. Otherwise the circle grows from the view's centre to its distance from the farthest
 * window corner, so the cover fills the whole window.
 */
public class CircularAnim {

    public static final long PERFECT_MILLS = 618;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        private long durationMills = PERFECT_MILLS;
        private int colorOrImageRes = android.R.color.white;

        public FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        public FullActivityBuilder duration(long durationMills) {
            this.durationMills = durationMills;
            return this;
        }

        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            this.colorOrImageRes = colorOrImageRes;
            return this;
        }

        public void go(final OnAnimationEndListener onAnimationEndListener) {
            if (!triggerView.isAttachedToWindow()) {
                onAnimationEndListener.onAnimationEnd();
                return;
            }
            int[] location = new int[2];
            triggerView.getLocationInWindow(location);
            int cx = location[0] + triggerView.getWidth() / 2;
            int cy = location[1] + triggerView.getHeight() / 2;

            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int w = decorView.getWidth();
            int h = decorView.getHeight();
            final ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setImageResource(colorOrImageRes);
            decorView.addView(cover, w, h);

            float finalRadius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));
            Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, 0, finalRadius);
            anim.setDuration(durationMills);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnimationEndListener.onAnimationEnd();
                    // The cover stays while the next screen opens, then fades away.
                    cover.postDelayed(() -> cover.animate().alpha(0f).setDuration(durationMills)
                            .withEndAction(() -> decorView.removeView(cover)).start(), 1000);
                }
            });
            anim.start();
        }
    }
}
