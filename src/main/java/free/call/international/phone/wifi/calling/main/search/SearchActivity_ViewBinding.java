/*
 * Binds SearchActivity's five @BindView fields to views under the given root and clears them again
 * on unbind; ButterKnife.bind in SearchActivity.initViews creates it.
 */
package free.call.international.phone.wifi.calling.main.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.base.view.SearchInputLayout;

import org.pjsip.pjsua2.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'searchInputLayout'", SearchInputLayout.class);
    target.searchPlaceholderView = Utils.findRequiredViewAsType(source, R.id.search_placeholder_view, "field 'searchPlaceholderView'", LinearLayout.class);
    target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", LinearLayout.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'contactListView'", RecyclerView.class);
    target.callListView = Utils.findRequiredViewAsType(source, R.id.call_list, "field 'callListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as a flag. It is nulled first, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputLayout = null;
    target.searchPlaceholderView = null;
    target.searchResultView = null;
    target.contactListView = null;
    target.callListView = null;
  }
}
