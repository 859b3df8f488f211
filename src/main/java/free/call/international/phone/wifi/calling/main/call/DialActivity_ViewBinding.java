/*
 * Binds DialActivity's views by id from a source view into its protected fields. It also routes
 * clicks on the calling-code label, the country title and btn_clear to DialActivity.onClick. The
 * constructor does all lookups at once. unbind reverses them by clearing the fields and click
 * listeners, and may run only once.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.AddressText;
import com.free.base.view.CallButton;
import com.free.base.view.NumberPad;

import org.pjsip.pjsua2.app.R;

public class DialActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the binding as cleared; unbind checks this.
   */
  private DialActivity target;

  /**
   * These three view references are kept only so unbind can remove the click listeners. btn_clear
   * has no matching field in the activity.
   */
  private View viewTvCallingCode;

  private View viewTvCountryTitle;

  private View viewBtnClear;

  public DialActivity_ViewBinding(final DialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.numberPad = Utils.findRequiredViewAsType(source, R.id.view_number_pad, "field 'numberPad'", NumberPad.class);
    target.numberPadControls = Utils.findRequiredViewAsType(source, R.id.number_pad_controls, "field 'numberPadControls'", ViewGroup.class);
    target.numberPadLayout = Utils.findRequiredViewAsType(source, R.id.number_pad_layout, "field 'numberPadLayout'", FrameLayout.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.dial_pad_call, "field 'callButton'", CallButton.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.view_address_text, "field 'addressText'", AddressText.class);
    view = Utils.findRequiredView(source, R.id.tv_calling_code, "field 'tvCallingCode' and method 'onClick'");
    target.tvCallingCode = Utils.castView(view, R.id.tv_calling_code, "field 'tvCallingCode'", TextView.class);
    viewTvCallingCode = view;
    // DebouncingOnClickListener drops a click that follows too soon after one already handled, so
    // a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_title, "field 'tvCountryTitle' and method 'onClick'");
    target.tvCountryTitle = Utils.castView(view, R.id.tv_country_title, "field 'tvCountryTitle'", TextView.class);
    viewTvCountryTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // btn_clear is only looked up for its click, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPad = null;
    target.numberPadControls = null;
    target.numberPadLayout = null;
    target.callButton = null;
    target.addressText = null;
    target.tvCallingCode = null;
    target.tvCountryTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewTvCallingCode.setOnClickListener(null);
    viewTvCallingCode = null;
    viewTvCountryTitle.setOnClickListener(null);
    viewTvCountryTitle = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
