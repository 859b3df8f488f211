/*
 * Shows a screen that promotes a list of related apps taken from the ads manager's family config.
 * Entries with this app's own package name are dropped first. The first remaining entry fills a
 * large header and the rest go into a horizontal list. Tapping the header or a list row opens the
 * app if it is installed; otherwise MarketLauncher opens its store page. initViews does all setup
 * and closes the activity when there is no config, no list, or nothing left after filtering, while
 * onResume rebinds the rows so their install labels are recomputed.
 */
package com.free.ads.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.adapter.FamilyAdapter;
import com.free.ads.bean.ContentAdsBean;
import com.free.ads.bean.FamilyAdsConfig;
import com.free.ads.install.MarketLauncher;
import com.free.base.BaseActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only once the filtered list has at least one entry; it stays null when initViews
     * finishes early, which is why onResume checks it.
     */
    private FamilyAdapter adapter;
    private ContentAdsBean primaryAd;
    /**
     * Holds every entry after the primary one; it is also the list handed to the adapter, so
     * positions from onItemChildClick index into it.
     */
    private List<ContentAdsBean> otherAds = new ArrayList<>();
    private RecyclerView recyclerView;

    public FamilyProductActivity() {
        super(R.layout.activity_product_family);
    }

    /**
     * Removes in place every entry whose package name equals this app's own, so the app never
     * advertises itself; null entries are skipped and kept. Example: [self, A, B] becomes [A, B],
     * and A then becomes the primary ad.
     */
    private void removeOwnPackageAds(List<ContentAdsBean> list) {
        Iterator<ContentAdsBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ContentAdsBean bean = iterator.next();
            if (bean != null) {
                if (TextUtils.equals(Utils.getApp().getPackageName(), bean.getPackageName())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Fills the header views from primaryAd and routes taps on six of its views to onClick. The
     * button shows the "use" text when the package is installed and the install text otherwise.
     * Does nothing when primaryAd is null, so no header listeners are set then.
     */
    private void bindPrimaryAd() {
        if (primaryAd == null) return;
        ImageView primaryIcon = findViewById(R.id.iv_primary_icon);
        Picasso.with(this).load(primaryAd.getIcon()).into(primaryIcon);
        TextView primaryTitle = findViewById(R.id.tv_primary_title);
        primaryTitle.setText(primaryAd.getTitle());
        TextView primaryDesc = findViewById(R.id.tv_primary_desc);
        primaryDesc.setText(primaryAd.getDesc());
        TextView primaryAction = findViewById(R.id.primary_call_to_action);
        primaryAction.setText(AppUtils.isAppInstalled(primaryAd.getPackageName()) ? R.string.call_to_action_text_use : R.string.call_to_action_text);
        primaryIcon.setOnClickListener(this);
        primaryTitle.setOnClickListener(this);
        primaryDesc.setOnClickListener(this);
        primaryAction.setOnClickListener(this);
        findViewById(R.id.app_install_info_layout).setOnClickListener(this);
        findViewById(R.id.iv_primary_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the header view ids are handled and anything else returns at once. The installed
        // check is repeated at tap time instead of trusting the button text chosen at bind time.
        int id = v.getId();
        if (id != R.id.primary_call_to_action && id != R.id.app_install_info_layout
                && id != R.id.iv_primary_icon && id != R.id.tv_primary_desc
                && id != R.id.tv_primary_title && id != R.id.iv_primary_image) {
            return;
        }
        if (AppUtils.isAppInstalled(primaryAd.getPackageName())) {
            AppUtils.launchApp(primaryAd.getPackageName());
        } else {
            MarketLauncher.openMarket(this, primaryAd.getPackageName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null if initViews finished early. Rebinding the rows makes FamilyAdapter
        // re-run its installed check, so a row switches to the "use" text after the user installs
        // that app from the store and comes back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a family config there is nothing to show, so the screen closes; the return keeps
        // the rest of setup from running on a finishing activity.
        FamilyAdsConfig config = AdsManager.getInstance().getFamilyAdsConfig();
        if (config == null) {
            finish();
            return;
        }
        List<ContentAdsBean> list = config.getFamilyList();
        if (list != null && !list.isEmpty()) {
            removeOwnPackageAds(list);
            // Filtering can empty a list that held only this app, e.g. [self] becomes [].
            if (list.isEmpty()) {
                finish();
                return;
            }
            primaryAd = list.get(0);
            bindPrimaryAd();
            try {
                // For a one-entry list subList(1, size) is empty, so only the header is shown.
                otherAds.addAll(list.subList(1, list.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new FamilyAdapter(otherAds);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position comes from the adapter and is looked up in otherAds; any failure,
                    // such as a stale index, is printed and the tap is ignored. The store is
                    // opened with the application context.
                    try {
                        ContentAdsBean bean = otherAds.get(position);
                        if (AppUtils.isAppInstalled(bean.getPackageName())) {
                            AppUtils.launchApp(bean.getPackageName());
                        } else {
                            MarketLauncher.openMarket(Utils.getApp(), bean.getPackageName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            finish();
        }
    }

}
