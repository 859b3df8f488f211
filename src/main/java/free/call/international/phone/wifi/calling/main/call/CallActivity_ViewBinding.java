/*
 * Binds the call screen's views into a CallActivity's fields and routes taps on five views to its
 * handlers. The constructor looks up each required view by ID from the given root, assigns typed
 * views to the activity's fields, and attaches click listeners. unbind reverses this by nulling
 * the activity's fields and removing each listener. The target and the five clickable views are
 * state shared by both methods, so the constructor must run before unbind, and unbind may run only
 * once per instance.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.AddressText;
import com.free.base.view.NewNumberPad;

import org.pjsip.pjsua2.app.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * cleared, which makes a second unbind call throw.
   */
  private CallActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; the mute, speaker and
   * show-dial-pad layouts have no field on the activity at all.
   */
  private View viewHangUp;

  private View viewHideDialPad;

  private View viewToggleMute;

  private View viewToggleSpeaker;

  private View viewShowDialPad;

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the described field if the ID is absent from
    // the layout or the view has another type, so a layout edit that drops or retypes one of these
    // views fails at bind time rather than later.
    target.newNumberPad = Utils.findRequiredViewAsType(source, R.id.new_number_pad, "field 'newNumberPad'", NewNumberPad.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", AddressText.class);
    // The hang-up layout is both a field and a click target: it is found once, cast to
    // RelativeLayout for the field, and the same view gets the listener that calls
    // onHangUpClicked.
    view = Utils.findRequiredView(source, R.id.layout_hang_up, "field 'hangupLayout' and method 'onHangUpClicked'");
    target.hangupLayout = Utils.castView(view, R.id.layout_hang_up, "field 'hangupLayout'", RelativeLayout.class);
    viewHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangUpClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide_dialpad, "field 'tvHideDialPad' and method 'onHideDialPadBtnClicked'");
    target.tvHideDialPad = Utils.castView(view, R.id.tv_hide_dialpad, "field 'tvHideDialPad'", TextView.class);
    viewHideDialPad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideDialPadBtnClicked(v);
      }
    });
    target.dialActionLayout = Utils.findRequiredViewAsType(source, R.id.layout_call_action, "field 'dialActionLayout'", RelativeLayout.class);
    target.callerWrapper = Utils.findRequiredViewAsType(source, R.id.caller_wrapper, "field 'callerWrapper'", RelativeLayout.class);
    target.answerInfoLayout = Utils.findRequiredViewAsType(source, R.id.answer_info_layout, "field 'answerInfoLayout'", LinearLayout.class);
    target.hideDialPadLayout = Utils.findRequiredViewAsType(source, R.id.hide_dialpad_layout, "field 'hideDialPadLayout'", LinearLayout.class);
    target.tvCreditBalance = Utils.findRequiredViewAsType(source, R.id.tv_credit_balance, "field 'tvCreditBalance'", TextView.class);
    target.tvCallingRate = Utils.findRequiredViewAsType(source, R.id.tv_calling_rate, "field 'tvCallingRate'", TextView.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_dial_contact_name, "field 'tvContactName'", TextView.class);
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    target.tvCallingStatus = Utils.findRequiredViewAsType(source, R.id.tv_calling_status, "field 'tvCallingStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tv_time_period, "field 'tvTimePeriod'", TextView.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    // Bound only for their click handlers: the activity gets no reference to these views, only
    // calls to onToggleMute, onToggleSpeaker and onShowDialPadBtnClicked.
    view = Utils.findRequiredView(source, R.id.iv_mute_layout, "method 'onToggleMute'");
    viewToggleMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleMute(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speaker_layout, "method 'onToggleSpeaker'");
    viewToggleSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleSpeaker(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_dialpad, "method 'onShowDialPadBtnClicked'");
    viewShowDialPad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDialPadBtnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field before clearing anything makes a
    // repeated call fail fast with IllegalStateException instead of touching the views again.
    CallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree; activity code that
    // reads these fields after unbind sees null.
    target.newNumberPad = null;
    target.inputLayout = null;
    target.addressText = null;
    target.hangupLayout = null;
    target.tvHideDialPad = null;
    target.dialActionLayout = null;
    target.callerWrapper = null;
    target.answerInfoLayout = null;
    target.hideDialPadLayout = null;
    target.tvCreditBalance = null;
    target.tvCallingRate = null;
    target.tvTimeRemaining = null;
    target.tvContactName = null;
    target.ivMute = null;
    target.ivSpeaker = null;
    target.tvCallingStatus = null;
    target.tvTime = null;
    target.tvTimePeriod = null;
    target.ivCountryFlag = null;
    target.tvCountryName = null;

    // Listeners are set to null so the views no longer hold the anonymous listeners, each of which
    // captures the activity.
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    viewHideDialPad.setOnClickListener(null);
    viewHideDialPad = null;
    viewToggleMute.setOnClickListener(null);
    viewToggleMute = null;
    viewToggleSpeaker.setOnClickListener(null);
    viewToggleSpeaker = null;
    viewShowDialPad.setOnClickListener(null);
    viewShowDialPad = null;
  }
}
