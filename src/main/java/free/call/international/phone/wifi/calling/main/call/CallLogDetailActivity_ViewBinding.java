/*
 * Connects the detail screen to its layout. The constructor looks up seven views by id, stores
 * each in the activity's matching field, and routes clicks on the contact row, the number row and
 * the call button to the activity's onClick. unbind reverses this by clearing those fields and
 * listeners, and it may run only once per binding.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.ActivityTopToolBar;
import org.pjsip.pjsua2.app.R;

public class CallLogDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private CallLogDetailActivity target;

    /**
     * The three click views are kept only so unbind can detach their listeners.
     */
    private View openContactClickView;

    private View dialClickView;

    private View callClickView;

    public CallLogDetailActivity_ViewBinding(final CallLogDetailActivity target, View source)
    {
        this.target = target;
        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout or the view has another type. The layout and these ids must therefore change
        // together.
        target.activityTopToolBar = Utils.findRequiredViewAsType(source, R.id.activity_top_toolbar, "field 'activityTopToolBar'", ActivityTopToolBar.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_phonenumber, "field 'tvContactPhoneNumber'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.call_log_detail_list, "field 'recyclerView'", RecyclerView.class);
        target.ivContactCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_contact_country_flag, "field 'ivContactCountryFlag'", ImageView.class);
        target.tvContactCountry = Utils.findRequiredViewAsType(source, R.id.tv_contact_country, "field 'tvContactCountry'", TextView.class);
        target.openContactBtn = Utils.findRequiredViewAsType(source, R.id.open_contact_btn, "field 'openContactBtn'", ImageButton.class);
        // Click targets are looked up without casting, since only their listener is set.
        View view = Utils.findRequiredView(source, R.id.layout_open_contact, "method 'onClick'");
        this.openContactClickView = view;
        // The debouncing listener ignores a click that arrives before the previous one's reset has
        // run, so a quick double tap fires onClick once. The clicked view is passed on so onClick
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_call_log_number, "method 'onClick'");
        this.dialClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_start, "method 'onClick'");
        this.callClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind()
    {
        CallLogDetailActivity target = this.target;
        // A second call fails here instead of working on fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the activity's fields drops its references to the layout's views.
        target.activityTopToolBar = null;
        target.tvContactName = null;
        target.tvContactPhoneNumber = null;
        target.recyclerView = null;
        target.ivContactCountryFlag = null;
        target.tvContactCountry = null;
        target.openContactBtn = null;
        this.openContactClickView.setOnClickListener(null);
        this.openContactClickView = null;
        this.dialClickView.setOnClickListener(null);
        this.dialClickView = null;
        this.callClickView.setOnClickListener(null);
        this.callClickView = null;
    }
}
