/*
 * Connects the error dialog's layout. The OK button is both stored in btnOk and wired to onClick;
 * the cancel button is wired only. Both use debouncing listeners. unbind clears them and throws if
 * called a second time.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class ConnectErrorDialog_ViewBinding implements Unbinder
{
    /**
     * Dialog being bound; null after unbind.
     */
    private ConnectErrorDialog target;

    /**
     * The two click views are kept only so unbind can remove their listeners.
     */
    private View okClickView;

    private View cancelClickView;

    public ConnectErrorDialog_ViewBinding(final ConnectErrorDialog target, View source)
    {
        this.target = target;
        // One lookup serves both the field and the click, so the description names both. castView
        // then checks that the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        this.okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        // Cancel has no field, so its view is only wired.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.cancelClickView = view;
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
        ConnectErrorDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing makes any later unbind throw.
        this.target = null;
        target.btnOk = null;
        this.okClickView.setOnClickListener(null);
        this.okClickView = null;
        this.cancelClickView.setOnClickListener(null);
        this.cancelClickView = null;
    }
}
