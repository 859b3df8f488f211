/*
 * Hooks the activity's Skip and Submit views to SetPhoneActivity.onClick through debounced click
 * listeners in the constructor, and removes those listeners in unbind.
 */
package free.call.international.phone.wifi.calling.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pjsip.pjsua2.app.R;

public class SetPhoneActivity_ViewBinding implements Unbinder {
    private SetPhoneActivity target;

    private View skipView;
    private View submitView;

    public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
        this.target = target;

        View view;
        // If either view is missing from the layout, findRequiredView throws, and the description
        // string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPhoneActivity target = this.target;
        // Clearing target makes unbind a one-time call; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        skipView.setOnClickListener(null);
        skipView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
