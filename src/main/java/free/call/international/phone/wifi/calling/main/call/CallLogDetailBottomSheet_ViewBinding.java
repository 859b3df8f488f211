/*
 * Wires the sheet's cancel and delete buttons to its onClick through debouncing listeners, and
 * detaches them in unbind, which may run only once per binding.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailBottomSheet_ViewBinding implements Unbinder
{
    private CallLogDetailBottomSheet target;

    /**
     * The two views are held only so unbind can remove their listeners.
     */
    private View cancelClickView;

    private View deleteClickView;

    public CallLogDetailBottomSheet_ViewBinding(final CallLogDetailBottomSheet target, View source)
    {
        this.target = target;
        // The lookup throws an exception naming onClick if the sheet layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.cancelClickView = view;
        // Repeated taps that arrive before the debounce resets reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call_log_delete, "method 'onClick'");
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
        // target becomes null on the first unbind, so a second call throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.cancelClickView.setOnClickListener(null);
        this.cancelClickView = null;
        this.deleteClickView.setOnClickListener(null);
        this.deleteClickView = null;
    }
}
