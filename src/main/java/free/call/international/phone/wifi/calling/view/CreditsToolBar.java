/*
 * Compound toolbar that inflates its own layout and offers a title setter plus a refresh of the
 * embedded TotalCreditsView.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pjsip.pjsua2.app.R;

public class CreditsToolBar extends RelativeLayout {

    private TextView tvTitle;
    private TotalCreditsView creditsView;

    public CreditsToolBar(Context context) {
        super(context);
        init(context);
    }

    public CreditsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreditsToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Inflating with this view as root adds the layout's views as
     * children, so a second call would add another copy of them.
     */
    public void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_credits_toolbar, this);
        tvTitle = findViewById(R.id.tv_title);
        creditsView = findViewById(R.id.layout_credits);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * Relies on the credits view looked up in init; the layout must contain R.id.layout_credits,
     * or this call throws a NullPointerException.
     */
    public void updateCreditViews() {
        creditsView.updateCreditsView();
    }
}
