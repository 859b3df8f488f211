/*
 * Fills each row of the store grid by handing its CoinPack to the ItemIapView inside the
 * item_recycler_iap layout. The list is passed straight to the base adapter, so changes made to it
 * appear after a notify call.
 */
package free.call.international.phone.wifi.calling.main.iap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.call.international.phone.wifi.calling.main.iap.model.CoinPack;
import free.call.international.phone.wifi.calling.main.iap.view.ItemIapView;

import java.util.List;

import org.pjsip.pjsua2.app.R;

public class IapAdapter extends BaseQuickAdapter<CoinPack, BaseViewHolder> {

    public IapAdapter(List<CoinPack> data) {
        super(R.layout.item_recycler_iap, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinPack item) {
        ItemIapView iapView = helper.getView(R.id.itemIapView);
        iapView.bindData(item);
    }
}
