/*
 * Screen that lists ways to share an invite message in a three-column grid and sends the message
 * through the chosen one. initViews sets up the toolbar and texts, then calls loadShareChannels.
 * That method reads the configured channel order into channelInfos and matches it against the
 * activities that handle the send intent, filling appInfos, the list the adapter displays. A tap
 * rebuilds the message from the stored invite code and copies it, opens a chooser, sends an SMS or
 * launches the matching activity, then logs a Share event.
 */
package com.free.base.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.bean.AppInfo;
import com.free.base.device.MoneyFormatter;
import com.free.base.analytics.Analytics;
import com.free.base.settings2.AppSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {
    /**
     * Package names that mark an activity as a mail client for the "mail" channel; they are
     * matched as substrings of activity names.
     */
    private static final List<String> emailPackages = new ArrayList<>();

    static {
        emailPackages.add("com.android.mail");
        emailPackages.add("com.android.email");
        emailPackages.add("com.google.android.gm");
    }

    private BaseQuickAdapter<AppInfo, BaseViewHolder> adapter;
    protected List<AppInfo> appInfos;
    protected TextView inviteCodeView;
    protected TextView inviteTitleView;
    protected List<String> channelIds = new ArrayList<>();
    protected List<AppInfo> channelInfos = new ArrayList<>();

    public InviteActivity() {
        super(R.layout.activity_invite_friends);
    }

    /**
     * Prefers targetActivity, which is set for activity aliases, and falls back to the activity's
     * own name. Channel ids are compared against this value.
     */
    public static String getActivityName(ResolveInfo activityInfo) {
        String name = activityInfo.activityInfo.targetActivity;
        return name == null ? activityInfo.activityInfo.name : name;
    }

    /**
     * Walks channelInfos in configured order, so the result keeps that order. Each AppInfo is
     * reused and mutated with the icon of the activity it matched, which replaces any icon from
     * the resources. The ids com.android.mms, copy and more are added without needing an installed
     * handler.
     */
    private List<AppInfo> buildChannels(List<ResolveInfo> activities) {
        List<AppInfo> appInfoList = new ArrayList<>();
        for (AppInfo info : channelInfos) {
            // A channel is added once per matching activity, and a "mail" channel once, for the
            // first activity whose name holds a mail package.
            for (ResolveInfo resolveInfo : activities) {
                if (TextUtils.equals(getActivityName(resolveInfo), info.getId())) {
                    // The label set here is not what the grid shows, since convert displays
                    // getText from the channel resources.
                    info.setIcon(resolveInfo.loadIcon(getPackageManager()));
                    info.setLabel(resolveInfo.loadLabel(getPackageManager()).toString());
                    appInfoList.add(info);
                }
            }

            if (TextUtils.equals(info.getId(), "mail")) {
                for (ResolveInfo resolveInfo : activities) {
                    for (String emailPackage : emailPackages) {
                        String appId = getActivityName(resolveInfo);
                        Log.i("InviteActivity", "appId = " + appId);
                        if (appId.contains(emailPackage) && !appInfoList.contains(info)) {
                            info.setIcon(resolveInfo.loadIcon(getPackageManager()));
                            info.setLabel(resolveInfo.loadLabel(getPackageManager()).toString());
                            appInfoList.add(info);
                        }
                    }
                }

            } else if (TextUtils.equals(info.getId(), "com.android.mms")) {
                info.setLabel(getString(R.string.invite_friends_via_mms));
                appInfoList.add(info);

            } else if (TextUtils.equals(info.getId(), "copy")) {
                info.setLabel(getString(R.string.invite_friends_via_copy));
                appInfoList.add(info);

            } else if (TextUtils.equals(info.getId(), "more")) {
                info.setLabel(getString(R.string.invite_friends_via_more));
                appInfoList.add(info);

            }

        }
        return appInfoList;
    }

    /**
     * Re-queries the send handlers on every call; returns null when no activity name equals appId
     * (or, for "mail", holds a mail package).
     */
    private ResolveInfo findResolveInfo(String appId){
        List<ResolveInfo> installedApps = InviteIntents.queryActivities(this, ShareHelper.createSendIntent(null,
                ShareHelper.buildInviteMessage(AppSettings.getInviteCode())), 0);
        // An exact name match is checked first for each activity, so it can win over a mail match
        // on a later activity.
        for (ResolveInfo info : installedApps) {
            if (TextUtils.equals(getActivityName(info),appId)){
                return info;
            }
            for (String emailPackage : emailPackages) {
                if (TextUtils.equals(appId, "mail") && getActivityName(info).contains(emailPackage)) {
                    return info;
                }
            }
        }
        return null;
    }

    private void loadShareChannels() {
        // Must run first, because buildChannels iterates channelInfos, which this clears and
        // refills.
        loadChannelOrder();

        List<ResolveInfo> activities = InviteIntents.queryActivities(this, ShareHelper.createSendIntent(null,
                ShareHelper.buildInviteMessage(AppSettings.getInviteCode())), 0);

        // App列表(包括安装的和系统添加的)，通过特定顺序展示
        try {
            // If buildChannels throws, addAll never runs and the grid stays empty.
            appInfos.addAll(buildChannels(activities));
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger2.log("appInfoList = " + appInfos);
    }


    /**
     * Each entry of invite_friends_channel_order is itself an array resource: index 0 is the id, 1
     * the channel, 2 the text and 3 the optional icon. Array order becomes display order.
     */
    @SuppressLint("ResourceType")
    private void loadChannelOrder() {
        // Clearing first keeps repeated calls from duplicating entries.
        channelInfos.clear();
        channelIds.clear();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int typedCount = typedArray.length();

        for (int index = 0; index < typedCount; index++) {
            // Every entry must reference an array resource, because getResourceId returns 0
            // otherwise and obtainTypedArray(0) throws Resources.NotFoundException.
            int orderItemId = typedArray.getResourceId(index, 0);
            TypedArray orderItemArray = getResources().obtainTypedArray(orderItemId);
            int arrayLength = orderItemArray.length();
            AppInfo info = new AppInfo();
            String id = orderItemArray.getString(0);
            channelIds.add(id);
            info.setId(id);
            info.setChannel(orderItemArray.getString(1));
            info.setText(orderItemArray.getString(2));
            // A three-item entry gets no icon here and keeps null unless buildChannels matches an
            // installed activity.
            if (arrayLength >= 4) {
                Drawable icon = ContextCompat.getDrawable(this, orderItemArray.getResourceId(3, 0));
                info.setIcon(icon);
            }
            channelInfos.add(info);
            // Each nested TypedArray is recycled inside the loop and the outer one after it,
            // returning them to the resource pool.
            orderItemArray.recycle();
        }
        typedArray.recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews has created the list.
        if (appInfos != null) {
            appInfos.clear();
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
        // Must exist before loadShareChannels, which appends to it. The same list is handed to the
        // adapter, so what was filled is what the grid shows.
        appInfos = new ArrayList<>();
        inviteCodeView = findViewById(R.id.tv_invite_code);
        inviteTitleView = findViewById(R.id.tv_invite_title);
        loadShareChannels();

        // The fixed amount is formatted by MoneyFormatter and inserted as the argument of the HTML
        // title string.
        String inviteRewardsString = MoneyFormatter.format(new BigDecimal("10000"));
        String inviteTitleString = this.getString(R.string.invite_guide_title, inviteRewardsString);
        inviteTitleView.setText(Html.fromHtml(inviteTitleString));
        // Both strings are HTML resources with one format argument, and Html.fromHtml turns their
        // markup into styled text.
        inviteCodeView.setText(Html.fromHtml(this.getString(R.string.invite_code_tips, AppSettings.getInviteCode())));

        RecyclerView recyclerView =  findViewById(R.id.invite_app_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Each cell shows the channel's configured text and its icon, either the one loaded from
        // the resources or the one taken from the matched activity.
        adapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, appInfos) {
            @Override
            protected void convert(BaseViewHolder helper, AppInfo item) {
                helper.setText(R.id.tv_local_app_name, item.getText());
                helper.setImageDrawable(R.id.iv_local_app_icon, item.getIcon());

            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes appInfos directly, which holds because the adapter was
                // given this same list.
                AppInfo info = InviteActivity.this.appInfos.get(position);
                if (info != null) {
                    String inviteMessage = ShareHelper.buildInviteMessage(AppSettings.getInviteCode());
                    Intent sendIntent = ShareHelper.createSendIntent(null, inviteMessage);

                    // The three fixed ids have their own actions. Any other id is treated as an
                    // activity name and resolved again by findResolveInfo, which returns null when
                    // no activity matches any more.
                    if ("copy".equals(info.getId())){
                        ShareHelper.copyToClipboard(InviteActivity.this, inviteMessage);
                        Toast.makeText(InviteActivity.this,R.string.invite_copy_link_tips,Toast.LENGTH_SHORT).show();
                    }else if ("more".equals(info.getId())){
                        ShareHelper.showChooser(InviteActivity.this, sendIntent, getString(R.string.invite_friends), inviteMessage);
                    }else if ("com.android.mms".equals(info.getId())){
                        ShareHelper.sendSms(InviteActivity.this,"sms", inviteMessage);
                    }else {
                        InviteIntents.startTargetIntent(InviteActivity.this, sendIntent, findResolveInfo(info.getId()));
                    }

                    // Logged for every handled tap, with the channel's display text as the source
                    // value, after the action has been started.
                    Analytics.logEvent("Share", "source", info.getText());
                }
            }
        });

    }
}
