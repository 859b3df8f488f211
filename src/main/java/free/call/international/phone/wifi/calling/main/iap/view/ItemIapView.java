/*
 * Shows one coin pack as a list item. Every constructor inflates the view's own layout into itself
 * once, and bindData then fills in the base, total and bonus amounts and the title from a
 * CoinPack.
 */
package free.call.international.phone.wifi.calling.main.iap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.base.device.MoneyFormatter;

import free.call.international.phone.wifi.calling.main.iap.model.CoinPack;
import free.call.international.phone.wifi.calling.view.SlantedTextView;

import java.math.BigDecimal;

import org.pjsip.pjsua2.app.R;

public class ItemIapView extends FrameLayout {

    private TextView baseView;
    private TextView amountView;
    private TextView titleView;
    private SlantedTextView bonusView;

    public ItemIapView(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    public ItemIapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ItemIapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {

        // Passing this as root attaches the inflated layout as children of this FrameLayout, so
        // the findViewById calls below look inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_item_iap, this);
        baseView = findViewById(R.id.tv_base);
        amountView = findViewById(R.id.tv_amount);
        titleView = findViewById(R.id.tv_title);
        bonusView = findViewById(R.id.tv_bonus);
    }


    /**
     * Each number is wrapped in a BigDecimal and passed through MoneyFormatter, and the bonus text
     * gets a leading plus, so a 7000 pack shows 6000, 7000 and +1000 before formatting. Call it
     * only after construction, since the TextViews are looked up there.
     */
    public void bindData(CoinPack data) {

        String origCoinsStr = MoneyFormatter.format(new BigDecimal(data.getBase()));
        baseView.setText(origCoinsStr);

        String baseCoinsStr = MoneyFormatter.format(new BigDecimal(data.getAmount()));
        amountView.setText(baseCoinsStr);

        String bonusStr = "+" + MoneyFormatter.format(new BigDecimal(data.getBonus()));
        bonusView.setText(bonusStr);

        titleView.setText(data.getTitle());
    }
}
