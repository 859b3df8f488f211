/*
 * Connects the operation dialog to its layout. It fills the dialog's name field and sends clicks
 * on the root view and on the detail, copy and delete buttons to its onClick. unbind clears the
 * field and the listeners, and it may run only once per binding.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class CallLogOperationDialog_ViewBinding implements Unbinder
{
    /**
     * unbind clears this; null means the binding is already undone.
     */
    private CallLogOperationDialog target;

    /**
     * The four click views are held only so unbind can detach their listeners.
     */
    private View rootClickView;

    private View detailClickView;

    private View copyClickView;

    private View deleteClickView;

    public CallLogOperationDialog_ViewBinding(final CallLogOperationDialog target, View source)
    {
        this.target = target;
        // A missing or wrongly typed view fails here with an exception naming tvName.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.dialog_root_view, "method 'onClick'");
        this.rootClickView = view;
        // Debouncing drops a click that arrives before the previous click's reset has run. For
        // example, a double tap on delete runs it once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_detail, "method 'onClick'");
        this.detailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        this.copyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        this.deleteClickView = view;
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
        CallLogOperationDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw.
        this.target = null;
        target.tvName = null;
        // Listeners are removed so the views no longer call into the dialog.
        this.rootClickView.setOnClickListener(null);
        this.rootClickView = null;
        this.detailClickView.setOnClickListener(null);
        this.detailClickView = null;
        this.copyClickView.setOnClickListener(null);
        this.copyClickView = null;
        this.deleteClickView.setOnClickListener(null);
        this.deleteClickView = null;
    }
}
