/*
 * Binds ContactDetailActivity's annotated view fields and its action_start click handler to views
 * found under a source view, and undoes that in unbind. The constructor assigns the five view
 * fields directly on the activity. It keeps the action_start view so unbind can remove its
 * listener later. unbind may be called only once.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.base.view.ActivityTopToolBar;
import com.like.LikeButton;

import org.pjsip.pjsua2.app.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
    private ContactDetailActivity target;

    private View view2131362008;

    public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent from the source view or the view is not of the
        // given type, so a layout missing any of these ids cannot be bound.
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
        target.tvContactCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_contact_company_name, "field 'tvContactCompanyName'", TextView.class);
        target.activityTopToolBar = Utils.findRequiredViewAsType(source, R.id.atb, "field 'activityTopToolBar'", ActivityTopToolBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_call_records, "field 'recyclerView'", RecyclerView.class);
        target.starButton = Utils.findRequiredViewAsType(source, R.id.sv_is_favourite_border, "field 'starButton'", LikeButton.class);
        view = Utils.findRequiredView(source, R.id.action_start, "method 'onClick'");
        view2131362008 = view;
        // The debouncing listener collapses rapid repeated taps before forwarding them to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactDetailActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactName = null;
        target.tvContactCompanyName = null;
        target.activityTopToolBar = null;
        target.recyclerView = null;
        target.starButton = null;

        // Removing the listener drops the reference it holds to the activity through the captured
        // target.
        view2131362008.setOnClickListener(null);
        view2131362008 = null;
    }
}
