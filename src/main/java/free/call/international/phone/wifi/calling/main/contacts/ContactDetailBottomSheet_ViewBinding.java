/*
 * Connects the cancel, share, add-home and select buttons of ContactDetailBottomSheet to its
 * onClick method through debouncing listeners. It keeps each button so unbind can detach it.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class ContactDetailBottomSheet_ViewBinding implements Unbinder {
    private ContactDetailBottomSheet target;

    private View view2131361984;

    private View view2131361986;

    private View view2131361983;

    private View view2131361985;

    public ContactDetailBottomSheet_ViewBinding(final ContactDetailBottomSheet target, View source) {
        this.target = target;

        View view;
        // All four buttons share one onClick, which tells them apart by view id. findRequiredView
        // throws for a missing id, so the sheet layout must contain all four.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view2131361984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view2131361986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_home, "method 'onClick'");
        view2131361983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
        view2131361985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactDetailBottomSheet target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each listener and field releases the references those listeners hold to the
        // sheet.
        view2131361984.setOnClickListener(null);
        view2131361984 = null;
        view2131361986.setOnClickListener(null);
        view2131361986 = null;
        view2131361983.setOnClickListener(null);
        view2131361983 = null;
        view2131361985.setOnClickListener(null);
        view2131361985 = null;
    }
}
