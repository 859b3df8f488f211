/*
 * Builds a reward dialog whose constructor inflates the layout, looks up the views and wires the
 * buttons. It then either shows the card at once on a low-memory device or posts the opening
 * sequence. That sequence is a chain: a posted step folds the cover back and scales the envelope
 * in, and the end of that step starts the cover flip. The flip's halfway frame reorders the views
 * and posts the card rise, fireworks, a bounce and the result slide-in together. Text passed to
 * setContent only reaches the views in show, so it must be supplied before show is called.
 */
package com.free.base.credits.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.device.DeviceUtils;
import com.free.base.dialog.BaseDialog;
import com.free.base.view.fireworks.FireworksLayout;
import com.free.base.view.fireworks.FireworksPoint;
import com.free.base.view.fireworks.PointEvaluator;

/**
 * Red-envelope reward dialog. Outside the DeviceUtils.isLowRamDevice() case it plays a fixed sequence:
 * the envelope scales in, the cover flips, then the card rises with fireworks and the result text
 * slides in.
 */
public class CreditResultDialog extends BaseDialog {

    /**
     * Notified when the final slide-in set ends; the low-memory path never runs that set, so
     * nothing calls it there.
     */
    private AnimationEndListener animationEndListener;

    private View.OnClickListener dismissClickListener;

    /**
     * Notified when the get button is tapped, before the dialog dismisses itself.
     */
    private GetClickListener getClickListener;

    private View redPackageLayout, envelopeCover, envelopeBody1, envelopeBody2, cardLayout, goldLeft, goldRight, creditDescView;
    private TextView creditAmountView, receivedCreditsView, descriptionView, getButton;
    private LinearLayout optionLayout;
    private FireworksLayout fireworksLayout;
    private LinearLayout closeLayout;

    private String creditAmount;
    private Spanned extraText;
    private String buttonText;

    /**
     * One-shot guard so the fireworks launch on the first qualifying frame only; nothing in this
     * class sets it back to true, so an instance fires them at most once.
     */
    private boolean fireworksPending = true;
    /**
     * One-shot guard for the z-order swap and card stage in openEnvelope; every frame after the
     * cover passes -90 also meets the angle test.
     */
    private boolean flipPending = true;
    private boolean showCloseButton = false;

    /**
     * When null or empty, bindContent falls back to the default success string.
     */
    private String customMessage = null;

    /**
     * Moves the given view and both gold views through three keyframes each (below rest, above
     * rest, back at rest) while the view tilts from -20 to 0 degrees. Resting positions are the
     * views' x and y at call time, so this must run after layout. With ofObject and three values
     * the keyframes sit at fractions 0, 0.5 and 1. Example: a view at y 100 with measured height
     * 200 starts at 200, peaks at 50 and ends at 100.
     */
    private void launchFireworks(final View view) {
        FireworksPoint origin = new FireworksPoint(view.getX(), view.getY() + view.getMeasuredHeight() / 2);
        FireworksPoint maxP = new FireworksPoint(view.getX(), view.getY() - view.getMeasuredHeight() / 4);
        final FireworksPoint endP = new FireworksPoint(view.getX(), view.getY());
        ValueAnimator redPackageAnimator = ValueAnimator.ofObject(new PointEvaluator(), origin, maxP, endP);
        redPackageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                view.setX(point.x);
                view.setY(point.y);

                // Screen y grows downward, so this is the first frame at or above the resting y,
                // which can come on the way up to the peak; the flag stops later frames from
                // launching again.
                if (point.y <= endP.y && fireworksPending) {
                    fireworksPending = false;
                    //launch fire works
                    fireworksLayout.launch();
                }
            }
        });
        redPackageAnimator.setDuration(500);

        // The left gold starts one third of its height below rest and peaks two thirds above it.
        // Integer division truncates, so height 100 gives offsets 33 and 66.
        FireworksPoint originLeft = new FireworksPoint(goldLeft.getX(), goldLeft.getY() + 1 * goldLeft.getMeasuredHeight() / 3);
        FireworksPoint maxPLeft = new FireworksPoint(goldLeft.getX(), goldLeft.getY() - 2 * goldLeft.getMeasuredHeight() / 3);
        final FireworksPoint endPLeft = new FireworksPoint(goldLeft.getX(), goldLeft.getY());
        ValueAnimator goldLeftAnimator = ValueAnimator.ofObject(new PointEvaluator(), originLeft, maxPLeft, endPLeft);
        goldLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                goldLeft.setX(point.x);
                goldLeft.setY(point.y);
            }
        });
        goldLeftAnimator.setDuration(500);

        // The right gold starts two thirds below rest, lower than the left one, so it covers more
        // distance in the same 500 ms.
        FireworksPoint originRight = new FireworksPoint(goldRight.getX(), goldRight.getY() + 2 * goldRight.getMeasuredHeight() / 3);
        FireworksPoint maxPRight = new FireworksPoint(goldRight.getX(), goldRight.getY() - 2 * goldRight.getMeasuredHeight() / 3);
        final FireworksPoint endPRight = new FireworksPoint(goldRight.getX(), goldRight.getY());
        ValueAnimator goldRightAnimator = ValueAnimator.ofObject(new PointEvaluator(), originRight, maxPRight, endPRight);
        goldRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                goldRight.setX(point.x);
                goldRight.setY(point.y);
            }
        });
        goldRightAnimator.setDuration(500);

        // The tilt lasts 200 ms, so it settles well before the 500 ms rise ends.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", -20, 0);
        rotationAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        // The card rise, tilt and left gold start together; the right gold starts 100 ms after the
        // set begins, which staggers the two golds.
        set.play(redPackageAnimator).with(rotationAnimator).with(goldLeftAnimator);
        set.play(goldRightAnimator).after(100);
        set.start();
    }


    public interface AnimationEndListener {
        void onFinished();
    }

    public interface GetClickListener {
        void onGetClicked();
    }

    private void initVisibility() {
        // A low-memory device shows the card at once, with no envelope, fireworks or slide-in.
        // Otherwise the whole sequence is posted to run after layout.
        if (DeviceUtils.isLowRamDevice()) {
            descriptionView.setAlpha(1);
            receivedCreditsView.setAlpha(1);
            getButton.setAlpha(1);
            cardLayout.setVisibility(View.VISIBLE);
        } else {
            postEnvelopeOpen();
        }
    }

    /**
     * Slides the description, received-credits text and option row into their laid-out positions
     * while fading each from 0 to 1. All of it runs in parallel over 500 ms, and then
     * animationEndListener is notified. Start points come from current positions, so this must run
     * after layout and before these views have been moved.
     */
    private void playResultAnimation() {
        ObjectAnimator descriptionAlpha = ObjectAnimator.ofFloat(descriptionView, "alpha", 0, 1);
        descriptionAlpha.setDuration(500);
        ObjectAnimator receivedAlpha = ObjectAnimator.ofFloat(receivedCreditsView, "alpha", 0, 1);
        receivedAlpha.setDuration(500);
        ObjectAnimator optionAlpha = ObjectAnimator.ofFloat(optionLayout, "alpha", 0, 1);
        optionAlpha.setDuration(500);

        // description slides up from the fireworks layout's top
        FireworksPoint descStart = new FireworksPoint(descriptionView.getX(), fireworksLayout.getY());
        FireworksPoint descEnd = new FireworksPoint(descriptionView.getX(), descriptionView.getY());
        ValueAnimator descriptionAnimator = ValueAnimator.ofObject(new PointEvaluator(), descStart, descEnd);
        descriptionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                descriptionView.setX(point.x);
                descriptionView.setY(point.y);
            }
        });
        descriptionAnimator.setDuration(500);

        // Starts halfway down the gap between this view's bottom and the option row's top: with y
        // 300, height 40 and option y 400 that is 300 + (400 - 300 - 40) / 2 = 330.
        FireworksPoint receivedStart = new FireworksPoint(receivedCreditsView.getX(),
                receivedCreditsView.getY() + (optionLayout.getY() - receivedCreditsView.getY() - receivedCreditsView.getMeasuredHeight()) / 2.0F);
        FireworksPoint receivedEnd = new FireworksPoint(receivedCreditsView.getX(), receivedCreditsView.getY());
        ValueAnimator receivedAnimator = ValueAnimator.ofObject(new PointEvaluator(), receivedStart, receivedEnd);
        receivedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                receivedCreditsView.setX(point.x);
                receivedCreditsView.setY(point.y);
            }
        });
        receivedAnimator.setDuration(500);

        // Starts halfway between the received text's top and its own top: with the same values 400
        // - (400 - 300) / 2 = 350, so the row rises 50 while the text above rises 30.
        FireworksPoint optionStart = new FireworksPoint(optionLayout.getX(),
                optionLayout.getY() - (optionLayout.getY() - receivedCreditsView.getY()) / 2.0F);
        FireworksPoint optionEnd = new FireworksPoint(optionLayout.getX(), optionLayout.getY());
        ValueAnimator optionAnimator = ValueAnimator.ofObject(new PointEvaluator(), optionStart, optionEnd);
        optionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                optionLayout.setX(point.x);
                optionLayout.setY(point.y);
            }
        });
        optionAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        // All six animators share one start, so the set ends when the 500 ms moves and fades
        // finish.
        set.play(descriptionAnimator).with(receivedAnimator).with(optionAnimator).with(descriptionAlpha).with(receivedAlpha).with(optionAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional; without one the sequence simply stops here.
                if (animationEndListener != null) {
                    animationEndListener.onFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Setup, including posting the opening sequence, happens here, before setContent or show can
     * be called.
     */
    public CreditResultDialog(Activity context) {
        super(context, R.style.dialog_untransparent);
        setupDialog();
    }

    /**
     * Order matters: the layout must be inflated and the views looked up before listeners,
     * visibility or button text touch them.
     */
    private void setupDialog() {
        setContentView(R.layout.credit_result_dialog_layout);
        bindViews();
        bindClickListeners();
        initVisibility();
        applyButtonText();
    }

    /**
     * Keeps the layout's own button text when buttonText is null or empty.
     */
    private void applyButtonText() {
        if (!TextUtils.isEmpty(buttonText)) {
            getButton.setText(buttonText);
        }
    }

    private void bindClickListeners() {
        // Fills in a default that only dismisses, so the field is non-null after binding.
        if (dismissClickListener == null) {
            dismissClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        // The callback runs before dismiss is called.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener != null) {
                    getClickListener.onGetClicked();
                }
                dismiss();
            }
        });
        // The close area only dismisses and never calls getClickListener.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Flips the cover from -160 to 0 degrees around its bottom-centre pivot over 1000 ms. The
     * parent is read once and reused for the z-order swap.
     */
    private void openEnvelope() {
        final ViewParent parent = envelopeCover.getParent();
        envelopeCover.setPivotX(envelopeCover.getWidth() / 2.0F);
        envelopeCover.setPivotY(envelopeCover.getHeight());

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(envelopeCover, "rotationX", -160, 0);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // At -90 the cover is edge-on. Each bringChildToFront moves a view to the top, so
                // the resulting order, back to front, is body2, card, left gold, right gold,
                // body1, all above the cover.
                if (value >= -90 && flipPending) {
                    // once the cover is half open, bring the card and gold in front and start animating
                    flipPending = false;
                    parent.bringChildToFront(envelopeBody2);
                    parent.bringChildToFront(cardLayout);
                    parent.bringChildToFront(goldLeft);
                    parent.bringChildToFront(goldRight);
                    parent.bringChildToFront(envelopeBody1);

                    // Posted rather than run inside the update callback; the rise, card reveal,
                    // bounce and slide-in all start from this one step, so they overlap.
                    cardLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            launchFireworks(cardLayout);
                            cardLayout.setVisibility(View.VISIBLE);
                            animateDescription();

                            playResultAnimation();
                        }
                    });
                }
            }
        });
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
    }

    /**
     * Posting defers this until the view is attached, so getWidth and getHeight give real sizes
     * for the pivot. The cover is folded to -160 before the envelope scales in, matching the value
     * openEnvelope animates from.
     */
    private void postEnvelopeOpen() {
        cardLayout.post(new Runnable() {
            @Override
            public void run() {
                envelopeCover.getParent().bringChildToFront(envelopeCover);
                envelopeCover.setPivotX(envelopeCover.getWidth() / 2.0F);
                envelopeCover.setPivotY(envelopeCover.getHeight());
                envelopeCover.setRotationX(-160);
                animateRedPackageScale();
            }
        });
    }

    /**
     * Bounces the credit description 40 px down and back over 1000 ms; keyframes a, b, a sit at
     * fractions 0, 0.5 and 1, so it is lowest at 500 ms.
     */
    private void animateDescription() {
        FireworksPoint a = new FireworksPoint(creditDescView.getX(), creditDescView.getY());
        FireworksPoint b = new FireworksPoint(creditDescView.getX(), creditDescView.getY() + 40);
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), a, b, a);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FireworksPoint point = (FireworksPoint) animation.getAnimatedValue();
                creditDescView.setX(point.x);
                creditDescView.setY(point.y);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }


    /**
     * Grows the envelope from zero to full size over 400 ms. The cover flip starts only when this
     * set ends, so the two never overlap.
     */
    private void animateRedPackageScale() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(redPackageLayout, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(redPackageLayout, "scaleY", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                redPackageLayout.setVisibility(View.VISIBLE);
                openEnvelope();
            }
        });
        set.playTogether(scaleX, scaleY);
        set.setDuration(400);
        set.start();
    }

    /**
     * Copies the values from setContent into the views. It runs from show, so later setContent
     * calls appear only on the next show.
     */
    private void bindContent() {
        if (!TextUtils.isEmpty(customMessage)) {
            descriptionView.setText(customMessage);
        } else {
            descriptionView.setText(getContext().getString(R.string.credit_dialog_message_success));
        }
        // hide credit views when empty
        creditAmountView.setVisibility(TextUtils.isEmpty(creditAmount) ? View.GONE : View.VISIBLE);
        creditAmountView.setText(creditAmount);

        // TextUtils.isEmpty accepts any CharSequence, so a null or zero-length Spanned hides the
        // text.
        receivedCreditsView.setVisibility(TextUtils.isEmpty(extraText) ? View.GONE : View.VISIBLE);
        receivedCreditsView.setText(extraText);
        // This only ever shows the close area, so when the flag is false the area keeps whatever
        // visibility the layout gives it.
        if (showCloseButton) {
            closeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the values. Any argument may be null: the message falls back to the default
     * string, and an empty amount or extra text hides its view.
     */
    public void setContent(String message, String creditsAmount, Spanned extraText) {
        this.customMessage = message;
        this.creditAmount = creditsAmount;
        this.extraText = extraText;
    }

    @Override
    public void show() {
        // Binding before super.show means the content is in place before the dialog is displayed.
        bindContent();
        super.show();
    }

    /**
     * Called once from setupDialog right after setContentView; every later method relies on these
     * fields.
     */
    public void bindViews() {
        redPackageLayout = findViewById(R.id.rl_red_package);
        envelopeCover = findViewById(R.id.red_envelope_cover);
        envelopeBody1 = findViewById(R.id.red_envelope_body1);
        envelopeBody2 = findViewById(R.id.red_envelope_body2);

        cardLayout = findViewById(R.id.relativelayout_card_credit);
        goldLeft = findViewById(R.id.credits_gold_left);
        goldRight = findViewById(R.id.credits_gold_right);
        creditDescView = findViewById(R.id.credit_desp);

        creditAmountView = findViewById(R.id.credit);
        receivedCreditsView = findViewById(R.id.received_credits);
        descriptionView = findViewById(R.id.tv_description);
        optionLayout = findViewById(R.id.ll_option_btn);
        getButton = findViewById(R.id.btn_credit_get);
        fireworksLayout = findViewById(R.id.fire_works_Layout);
        closeLayout=findViewById(R.id.ll_dialog_close);

    }

}
