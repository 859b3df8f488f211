/*
 * Displays one top-country entry: a title that carries the entry's formatted points, and a
 * three-column grid of its country codes shown as country names. Every constructor runs
 * setupViews, which inflates the layout and keeps the context and child views; setTopCountry then
 * fills them.
 */
package com.free.base.invite;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.TopCountry;
import com.free.base.device.AvatarUtils;
import com.free.base.device.MoneyFormatter;

import java.math.BigDecimal;

public class ItemTopCountryView extends FrameLayout {
    /**
     * Set in setupViews and used by setTopCountry for the title string and the grid layout
     * manager.
     */
    private Context context;

    private TextView titleView;
    private RecyclerView recyclerView;

    private void setupViews(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_item_top_country, this);

        titleView = findViewById(R.id.tvTitle);

        recyclerView = findViewById(R.id.recyclerView);
    }

    public ItemTopCountryView(Context context) {
        super(context);

        setupViews(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setupViews(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setupViews(context);
    }

    /**
     * The points must parse as a decimal number, or BigDecimal throws NumberFormatException before
     * anything is shown. The formatted value goes into the title template, and the result is
     * parsed as HTML. Each call replaces the layout manager and the adapter.
     */
    public void setTopCountry(TopCountry topCountry) {
        String title = context.getString(R.string.invite_top_country_title);
        title = String.format(title, MoneyFormatter.format(new BigDecimal(topCountry.getPoints())));
        titleView.setText(Html.fromHtml(title));

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_top_sub_country_layout, topCountry.getCountryCodeList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Falls back to the raw code when the lookup gives null or empty text, so an
                // unknown code is still displayed as the code itself.
                String name = AvatarUtils.getCountryName(item);

                if (TextUtils.isEmpty(name)) {
                    name = item;
                }
                helper.setText(R.id.tvTitle, name);
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
