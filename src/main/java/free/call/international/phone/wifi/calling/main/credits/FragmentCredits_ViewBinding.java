/*
 * Binds the credits screen's views from a source view tree into fields of a FragmentCredits target
 * and sends clicks from eight of those views to the target's single onClick method. The
 * constructor looks up each view by id, stores it on the target, and for clickable views also
 * keeps its own reference. It then loads an int array resource into the target. unbind reverses
 * this: it clears the target's view fields and detaches every click listener, and it may run only
 * once per binding.
 */
package free.call.international.phone.wifi.calling.main.credits;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemView;

import free.call.international.phone.wifi.calling.main.game.GameItemView;
import free.call.international.phone.wifi.calling.view.LuckyWheelView;
import free.call.international.phone.wifi.calling.view.RewardVideoItemView;

import org.pjsip.pjsua2.app.R;

public class FragmentCredits_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set by the constructor and nulled by unbind, so null here means the
   * bindings are already cleared.
   */
  private FragmentCredits target;

  /**
   * These private View references exist only so unbind can remove click listeners after the
   * target's fields have been cleared.
   */
  private View maskView;

  private View btnCheckInView;

  private View btnInviteFriendView;

  private View btnRewardVideoAdView;

  private View btnSetPhoneView;

  private View btnLuckyBonusView;

  private View subscribeLayoutView;

  private View btnBuyCreditsView;

  public FragmentCredits_ViewBinding(final FragmentCredits target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the description string only names the field in that error.
    target.luckWheelContainer = Utils.findRequiredViewAsType(source, R.id.luckyWheelContainer, "field 'luckWheelContainer'", FrameLayout.class);
    target.fragmentRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'fragmentRootView'", CoordinatorLayout.class);
    // maskView is stored as a plain View with no cast, because both the field and the click
    // handler accept any View.
    view = Utils.findRequiredView(source, R.id.maskView, "field 'maskView' and method 'onClick'");
    target.maskView = view;
    maskView = view;
    // Every listener forwards to the same target.onClick, so the fragment must tell the views
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckIn, "field 'btnCheckInView' and method 'onClick'");
    // The view is looked up once and then cast for the typed field, while the uncast reference is
    // kept locally for detaching the listener later.
    target.btnCheckInView = Utils.castView(view, R.id.btnCheckIn, "field 'btnCheckInView'", ItemView.class);
    btnCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteFriend, "field 'btnInviteFriendView' and method 'onClick'");
    target.btnInviteFriendView = Utils.castView(view, R.id.btnInviteFriend, "field 'btnInviteFriendView'", ItemView.class);
    btnInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.btnCustomAdsView = Utils.findRequiredViewAsType(source, R.id.btnCustomAds, "field 'btnCustomAdsView'", CustomAdsView.class);
    view = Utils.findRequiredView(source, R.id.btnRewardVideoAd, "field 'btnRewardVideoAd' and method 'onClick'");
    target.btnRewardVideoAd = Utils.castView(view, R.id.btnRewardVideoAd, "field 'btnRewardVideoAd'", RewardVideoItemView.class);
    btnRewardVideoAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetPhone, "field 'btnSetPhoneView' and method 'onClick'");
    target.btnSetPhoneView = view;
    btnSetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.luckyWheelView = Utils.findRequiredViewAsType(source, R.id.luckyWheelView, "field 'luckyWheelView'", LuckyWheelView.class);
    view = Utils.findRequiredView(source, R.id.btnLuckyBonus, "field 'btnLuckyBonusView' and method 'onClick'");
    target.btnLuckyBonusView = Utils.castView(view, R.id.btnLuckyBonus, "field 'btnLuckyBonusView'", ItemView.class);
    btnLuckyBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gameItemView = Utils.findRequiredViewAsType(source, R.id.gameItemViewId, "field 'gameItemView'", GameItemView.class);
    // subscribeLayout and btnBuyCredits get only click handlers and no target field, so unbind
    // clears them only through these local references.
    view = Utils.findRequiredView(source, R.id.subscribeLayout, "method 'onClick'");
    subscribeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyCredits, "method 'onClick'");
    btnBuyCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Resources come from the source view's context. itemsArray is plain data rather than a view,
    // so unbind leaves it in place.
    Resources res = source.getContext().getResources();
    target.itemsArray = res.getIntArray(R.array.lucky_wheel_items);
  }

  @Override
  public void unbind() {
    // The target is copied and this.target is nulled before any clearing, so a second unbind call
    // hits the null check and throws instead of touching views twice.
    FragmentCredits target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the fragment from holding views from a view tree that is
    // being torn down.
    target.luckWheelContainer = null;
    target.fragmentRootView = null;
    target.maskView = null;
    target.btnCheckInView = null;
    target.btnInviteFriendView = null;
    target.bottomLayout = null;
    target.btnCustomAdsView = null;
    target.btnRewardVideoAd = null;
    target.btnSetPhoneView = null;
    target.luckyWheelView = null;
    target.btnLuckyBonusView = null;
    target.gameItemView = null;

    // Listeners are removed through the binding's own references because the target's fields were
    // nulled just above.
    maskView.setOnClickListener(null);
    maskView = null;
    btnCheckInView.setOnClickListener(null);
    btnCheckInView = null;
    btnInviteFriendView.setOnClickListener(null);
    btnInviteFriendView = null;
    btnRewardVideoAdView.setOnClickListener(null);
    btnRewardVideoAdView = null;
    btnSetPhoneView.setOnClickListener(null);
    btnSetPhoneView = null;
    btnLuckyBonusView.setOnClickListener(null);
    btnLuckyBonusView = null;
    subscribeLayoutView.setOnClickListener(null);
    subscribeLayoutView = null;
    btnBuyCreditsView.setOnClickListener(null);
    btnBuyCreditsView = null;
  }
}
