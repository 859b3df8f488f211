/*
 * Connects a FragmentCallLogs to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on the avatar, message
 * alert, search button and clear text to the fragment's single onClick. unbind undoes all of this
 * and may be called only once per binding.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.MsgAlertView;
import com.makeramen.roundedimageview.RoundedImageView;

import org.pjsip.pjsua2.app.R;

public class FragmentCallLogs_ViewBinding implements Unbinder {
  private FragmentCallLogs target;

  /**
   * These keep the clickable views so unbind can detach their listeners, including the search
   * button and clear text, which have no field on the fragment.
   */
  private View avatarView;
  private View msgAlertClickView;
  private View searchClickView;
  private View clearClickView;

  public FragmentCallLogs_ViewBinding(FragmentCallLogs target, View source) {
    this.target = target;

    // findRequiredView fails with an error quoting this description when the id is missing from
    // the inflated layout, so every id looked up here must exist there.
    View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    // The debouncing listener ignores a click that follows too closely on a previous one before
    // handing it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialpad_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.call_log_root_view, "field 'rootView'", FrameLayout.class);
    target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.see_all_content_wrapper, "field 'contentWrapper'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.msgAlertView, "field 'msgAlertView' and method 'onClick'");
    target.msgAlertView = Utils.castView(view, R.id.msgAlertView, "field 'msgAlertView'", MsgAlertView.class);
    msgAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_clear,"method 'onClick'");
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCallLogs target = this.target;
    // A second call throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.recyclerView = null;
    target.rootView = null;
    target.contentWrapper = null;
    target.msgAlertView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    avatarView.setOnClickListener(null);
    avatarView = null;
    msgAlertClickView.setOnClickListener(null);
    msgAlertClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
  }
}
