/*
 * Binds each promoted app to a row of item_product_layout: the title, an icon loaded with Picasso,
 * and an action label chosen by whether the package is installed. Taps on six child views are
 * registered, so the item-child click listener set by the owning screen receives them.
 */
package com.free.ads.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.ads.R;
import com.free.ads.bean.ContentAdsBean;
import com.free.base.helper.util.Utils;
import com.free.base.helper.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<ContentAdsBean, BaseViewHolder> {

    public FamilyAdapter(List<ContentAdsBean> data) {
        super(R.layout.item_product_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentAdsBean item) {
        // Any binding failure is printed and leaves the row partly bound instead of crashing the
        // list.
        try {
            helper.setText(R.id.tv_app_name, item.getTitle());
            ImageView iv = helper.getView(R.id.iv_app_icon);
            Picasso.with(Utils.getApp()).load(item.getIcon()).into(iv);
            helper.setText(R.id.call_to_action, AppUtils.isAppInstalled(item.getPackageName()) ?
                    R.string.call_to_action_text_use : R.string.call_to_action_text);
            helper.addOnClickListener(R.id.tv_app_name);
            helper.addOnClickListener(R.id.iv_app_icon);
            helper.addOnClickListener(R.id.call_to_action);
            helper.addOnClickListener(R.id.tv_free_marker);
            helper.addOnClickListener(R.id.stars_layout);
            helper.addOnClickListener(R.id.tv_store_marker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
