/*
 * Shows a bottom sheet grid of invite channels and sends an invite link through the one the user
 * taps. The constructor reads channel definitions from resources and matches them against
 * installed apps that accept a plain-text ACTION_SEND. It keeps those matches, plus the SMS, copy
 * and more entries, in shareApps, which then backs a three-column grid. A tap builds a store link
 * tagged with the invite code and the tile's channel. It then copies the link, opens a chooser,
 * opens the SMS app, or launches the app that findResolveInfo matches.
 */
package com.free.base.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.analytics.Analytics;
import com.free.base.bean.AppInfo;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteDialog extends BottomSheetDialog {
    private final RecyclerView recyclerView;
    private BaseQuickAdapter<AppInfo, BaseViewHolder> adapter;
    /**
     * Package names looked for as substrings of component ids, so the "mail" channel can map onto
     * any installed mail client.
     */
    private final static List<String> mailPackages = new ArrayList<>();

    static {
        mailPackages.add("com.android.mail");
        mailPackages.add("com.android.email");
        mailPackages.add("com.google.android.gm");
    }

    protected List<String> channelIds = new ArrayList<>();
    /**
     * Channel definitions in the order of the invite_friends_channel_order resource, rebuilt on
     * each loadChannels call.
     */
    protected List<AppInfo> channels = new ArrayList<>();
    /**
     * Channels kept for display, in channel order; this same list is the adapter's data and is
     * indexed by click position.
     */
    protected List<AppInfo> shareApps = new ArrayList<>();

    public InviteDialog(Context context) {
        super(context);
        setContentView(R.layout.bottom_sheet_dialog_invite);
        recyclerView = findViewById(R.id.recyclerView);
        // Fills shareApps before setupGrid hands it to the adapter, so the grid opens already
        // populated.
        loadShareApps();
        setupGrid();
    }

    /**
     * Re-queries plain-text ACTION_SEND targets and returns the first whose component id equals
     * id, or for the "mail" channel the first known mail client. Returns null when none matches,
     * so the launched intent keeps no explicit component.
     */
    public static ResolveInfo findResolveInfo(String id) {
        Intent intent = ShareHelper.createSendIntent(null, ShareHelper.buildInviteMessage(AppSettings.getInviteCode()));
        List<ResolveInfo> infos = InviteIntents.queryActivities(Utils.getApp(), intent, 0);
        for (ResolveInfo info : infos) {
            if (TextUtils.equals(getComponentId(info), id)) {
                return info;
            }
            // The mail check runs per info, so an info that misses the exact id but holds a mail
            // package still answers the "mail" id; the earliest such info in query order wins.
            for (String pkg : mailPackages) {
                if (TextUtils.equals(id, "mail") && getComponentId(info).contains(pkg)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static InviteDialog createAndShow(Context context) {
        InviteDialog dialog = new InviteDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Returns the class an activity-alias points to when the entry is an alias, otherwise the
     * activity's own class name; channel ids are matched against this value.
     */
    public static String getComponentId(ResolveInfo info) {
        ActivityInfo activityInfo = info.activityInfo;
        String targetActivity = activityInfo.targetActivity;
        return targetActivity == null ? activityInfo.name : targetActivity;
    }

    /**
     * Walks channels in resource order and keeps only those that can be shown. A channel whose id
     * equals an installed activity's component id takes that app's icon and label, and "mail"
     * takes the first known mail client. The mms, copy and more entries are kept with no installed
     * app needed. Other unmatched channels are dropped, so the result keeps resource order but may
     * be shorter.
     */
    private List<AppInfo> buildShareTargets(List<ResolveInfo> infos) {
        List<AppInfo> ret = new ArrayList<>();
        for (AppInfo ch : channels) {
            for (ResolveInfo info : infos) {
                if (TextUtils.equals(getComponentId(info), ch.getId())) {
                    ch.setIcon(info.loadIcon(getContext().getPackageManager()));
                    ch.setLabel(info.loadLabel(getContext().getPackageManager()).toString());
                    ret.add(ch);
                }
            }
            if (TextUtils.equals(ch.getId(), "mail")) {
                // the "mail" channel matches any known mail client; the first found gives its one tile
                for (ResolveInfo ri : infos) {
                    for (String pkg : mailPackages) {
                        String appId = getComponentId(ri);
                        Log.i("InviteActivity", "appId = " + appId);
                        if (appId.contains(pkg) && !ret.contains(ch)) {
                            ch.setIcon(ri.loadIcon(getContext().getPackageManager()));
                            ch.setLabel(ri.loadLabel(getContext().getPackageManager()).toString());
                            ret.add(ch);
                        }
                    }
                }
            } else if (TextUtils.equals(ch.getId(), "com.android.mms")) {
                ch.setLabel(getContext().getString(R.string.invite_friends_via_mms));
                ret.add(ch);
            } else if (TextUtils.equals(ch.getId(), "copy")) {
                ch.setLabel(getContext().getString(R.string.invite_friends_via_copy));
                ret.add(ch);
            } else if (TextUtils.equals(ch.getId(), "more")) {
                ch.setLabel(getContext().getString(R.string.invite_friends_via_more));
                ret.add(ch);
            }
        }
        return ret;
    }

    /**
     * Each entry of the order array is itself a typed-array resource: index 0 is the channel id, 1
     * the tag added to the referrer, 2 the display text, and an optional 3 a drawable. A four-item
     * entry at position 2 gets index 2 and an icon from its fourth element. A three-item entry has
     * no icon until buildShareTargets sets one.
     */
    @SuppressLint("ResourceType")
    private void loadChannels() {
        // Both lists are cleared so a repeat call rebuilds them instead of appending duplicates.
        channels.clear();
        channelIds.clear();
        TypedArray channelInfo = getContext().getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int len = channelInfo.length();
        for (int i = 0; i < len; i++) {
            int channelItemId = channelInfo.getResourceId(i, 0);
            TypedArray channelItem = getContext().getResources().obtainTypedArray(channelItemId);
            int itemLength = channelItem.length();

            AppInfo item = new AppInfo();
            item.setIndex(i);
            String id = channelItem.getString(0);
            channelIds.add(id);
            item.setId(id);
            item.setChannel(channelItem.getString(1));
            item.setText(channelItem.getString(2));
            if (itemLength >= 4) {
                item.setIcon(ContextCompat.getDrawable(getContext(), channelItem.getResourceId(3, 0)));
            }
            channels.add(item);

            // Every obtained TypedArray is recycled once read: the inner one for each item, the
            // outer one after the loop.
            channelItem.recycle();
        }
        channelInfo.recycle();
    }


    private void loadShareApps() {
        loadChannels();
        // Queries with the same plain-text send intent that findResolveInfo uses, so the apps
        // listed here are the ones a tap can later resolve.
        Intent intent = ShareHelper.createSendIntent(null, ShareHelper.buildInviteMessage(AppSettings.getInviteCode()));
        List<ResolveInfo> infos = InviteIntents.queryActivities(getContext(), intent, 0);
        // If matching throws, addAll never runs and shareApps stays empty, which leaves an empty
        // grid instead of a crash.
        try {
            shareApps.addAll(buildShareTargets(infos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.local_app_gridview_item, shareApps) {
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
                // The position maps straight into shareApps because that list is the adapter's
                // data.
                AppInfo appInfo = shareApps.get(position);
                if (appInfo == null) {
                    return;
                }
                // Each tap builds a link tagged with this tile's channel, unlike the untagged
                // message used only to query apps.
                String link = ShareHelper.buildReferrerMessage(AppSettings.getInviteCode(), appInfo.getChannel());
                Intent intent = ShareHelper.createSendIntent(null, link);
                if ("copy".equals(appInfo.getId())) {
                    ShareHelper.copyToClipboard(getContext(), link);
                    Toast.makeText(InviteDialog.this.getContext(), R.string.invite_copy_link_tips, Toast.LENGTH_SHORT).show();
                } else if ("more".equals(appInfo.getId())) {
                    ShareHelper.showChooser(InviteDialog.this.getContext(), intent, InviteDialog.this.getContext().getString(R.string.invite_friends), link);
                } else if ("com.android.mms".equals(appInfo.getId())) {
                    // The mms tile passes "sms" because sendSms acts only on that value.
                    ShareHelper.sendSms(InviteDialog.this.getContext(), "sms", link);
                } else {
                    // All other channels go to the installed activity that findResolveInfo
                    // matches to the channel id.
                    InviteIntents.startTargetIntent(InviteDialog.this.getContext(), intent, findResolveInfo(appInfo.getId()));
                }
                // Logged after every branch, whether or not the launch worked, using the tile's
                // display text.
                Analytics.logEvent("Share", "source", appInfo.getText());
            }
        });
    }
}
