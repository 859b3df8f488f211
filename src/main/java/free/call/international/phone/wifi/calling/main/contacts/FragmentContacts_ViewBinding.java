/*
 * Binds the views of FragmentContacts and hooks up its clicks. The constructor looks up eight
 * required views by id, stores them in the fragment's fields, and attaches a debouncing click
 * listener to four buttons that forwards to FragmentContacts.onClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.SideBar;

import org.pjsip.pjsua2.app.R;

public class FragmentContacts_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private FragmentContacts target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View avatarView;

  private View addButtonView;

  private View searchButtonView;

  private View requestPermissionsButtonView;

  public FragmentContacts_ViewBinding(final FragmentContacts target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different type,
    // and the quoted field name is part of the error message.
    target.contactListLayout = Utils.findRequiredViewAsType(source, R.id.cl_recycler_view, "field 'contactListLayout'", FrameLayout.class);
    target.noContactPermissionLayout = Utils.findRequiredViewAsType(source, R.id.cl_permission_content, "field 'noContactPermissionLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvIndexTips = Utils.findRequiredViewAsType(source, R.id.tv_index_tips, "field 'tvIndexTips'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.contactFetchInProgress = Utils.findRequiredViewAsType(source, R.id.pb_fetching_contacts_in_progress, "field 'contactFetchInProgress'", ProgressBar.class);
    target.tvNoContactTips = Utils.findRequiredViewAsType(source, R.id.tv_no_contact_tips, "field 'tvNoContactTips'", TextView.class);
    target.tvRequestContactsPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_request_contacts_permission_tips, "field 'tvRequestContactsPermissionTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'onClick'");
    avatarView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request_permissions, "method 'onClick'");
    requestPermissionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentContacts target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields gets null, so it must not run once the
    // view is destroyed.
    target.contactListLayout = null;
    target.noContactPermissionLayout = null;
    target.recyclerView = null;
    target.tvIndexTips = null;
    target.sideBar = null;
    target.contactFetchInProgress = null;
    target.tvNoContactTips = null;
    target.tvRequestContactsPermissionTips = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    requestPermissionsButtonView.setOnClickListener(null);
    requestPermissionsButtonView = null;
  }
}
