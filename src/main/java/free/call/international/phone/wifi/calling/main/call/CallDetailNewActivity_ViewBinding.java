/*
 * Binds the call-result screen's views into CallDetailNewActivity's fields and routes taps on its
 * three credit buttons to the activity's single onClick, which tells them apart by view ID. The
 * constructor fills the fields from the given root and attaches the listeners. unbind nulls those
 * fields and removes the listeners, and may run only once per instance.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class CallDetailNewActivity_ViewBinding implements Unbinder {
  private CallDetailNewActivity target;

  /**
   * The three buttons have no field on the activity; they are kept here only so unbind can remove
   * their listeners.
   */
  private View viewGetCredits;

  private View viewInviteFriends;

  private View viewFreeCredits;

  public CallDetailNewActivity_ViewBinding(final CallDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: an ID missing from the layout or a view of another type fails
    // binding with an exception that names the field, so layout edits must keep all thirteen of
    // these views and the three buttons.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detailLayout, "field 'detailLayout'", FrameLayout.class);
    target.creditsNotEnoughLayout = Utils.findRequiredViewAsType(source, R.id.creditsNotEnoughLayout, "field 'creditsNotEnoughLayout'", LinearLayout.class);
    target.callInfoLayout = Utils.findRequiredViewAsType(source, R.id.callInfoLayout, "field 'callInfoLayout'", RelativeLayout.class);
    target.tvTotalCredits = Utils.findRequiredViewAsType(source, R.id.tvTotalCredits, "field 'tvTotalCredits'", TextView.class);
    target.tvRates = Utils.findRequiredViewAsType(source, R.id.tvRates, "field 'tvRates'", TextView.class);
    target.tvCreditsNeed = Utils.findRequiredViewAsType(source, R.id.tvCreditsNeed, "field 'tvCreditsNeed'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvInviteBonusCredits = Utils.findRequiredViewAsType(source, R.id.tvInviteBonusCredits, "field 'tvInviteBonusCredits'", TextView.class);
    target.tvOfferWallBonusCredits = Utils.findRequiredViewAsType(source, R.id.tvOfferWallBonusCredits, "field 'tvOfferWallBonusCredits'", TextView.class);
    target.tvCreditsCost = Utils.findRequiredViewAsType(source, R.id.tvCreditsCost, "field 'tvCreditsCost'", TextView.class);
    target.tvCallDuration = Utils.findRequiredViewAsType(source, R.id.tvCallDuration, "field 'tvCallDuration'", TextView.class);
    target.rateUsLayout = Utils.findRequiredViewAsType(source, R.id.rateUsLayout, "field 'rateUsLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnGetCredits, "method 'onClick'");
    viewGetCredits = view;
    // All three listeners forward to the same onClick; the debouncing listener collapses rapid
    // repeat taps, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInviteFriends, "method 'onClick'");
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFreeCredits, "method 'onClick'");
    viewFreeCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallDetailNewActivity target = this.target;
    // A null target means unbind already ran; nulling it first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.detailLayout = null;
    target.creditsNotEnoughLayout = null;
    target.callInfoLayout = null;
    target.tvTotalCredits = null;
    target.tvRates = null;
    target.tvCreditsNeed = null;
    target.tvPhoneNumber = null;
    target.tvInviteBonusCredits = null;
    target.tvOfferWallBonusCredits = null;
    target.tvCreditsCost = null;
    target.tvCallDuration = null;
    target.rateUsLayout = null;

    // Removing the listeners releases the anonymous listeners, each of which captures the
    // activity.
    viewGetCredits.setOnClickListener(null);
    viewGetCredits = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewFreeCredits.setOnClickListener(null);
    viewFreeCredits = null;
  }
}
