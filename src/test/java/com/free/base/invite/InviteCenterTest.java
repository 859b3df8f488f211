package com.free.base.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.R;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteCenterTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private final AppDriver driver = new AppDriver(System.out);
    private final Application app = AppDriver.app();

    /** Signs a device up at the backend, brought by the friend whose invite code is from (or none). */
    private static JSONObject signUp(String uuid, String from) throws Exception {
        return get("?m=signup&mode=uuid&uuid=" + uuid + (from == null ? "" : "&from=" + from));
    }

    private static JSONObject get(String query) throws Exception {
        try (InputStream in = new URL(backend.url() + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private InviteCenterActivity openInviteCenter() throws Exception {
        JSONObject me = signUp("me", null);
        signUp("friend1", me.getString("invite"));
        signUp("friend2", me.getString("invite"));
        signUp("friend3", signUp("other", null).getString("invite"));
        AppSettings.setSipNumber(me.getString("sip"));
        AppSettings.setInviteCode(me.getString("invite"));
        InviteCenterActivity.startFrom(app, "test");
        driver.settle();
        return (InviteCenterActivity) driver.top();
    }

    private static RecyclerView list(ViewPager pager, Class<? extends View> page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (page.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i).findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void showsMyInviteesAndTheRankingFromTheServer() throws Exception {
        InviteCenterActivity center = openInviteCenter();
        ViewPager pager = center.findViewById(R.id.viewPager);
        RankView myRank = center.findViewById(R.id.myRankView);
        // the ranking page comes first; the own rank shows when the server's answer is in
        driver.runUntil(() -> myRank.getVisibility() == View.VISIBLE, 10000);
        assertEquals(1, pager.getCurrentItem());
        // two invitees under a header; two inviters ranked under a header, me first with the badge
        assertEquals(3, list(pager, MeInviteListView.class).getAdapter().getItemCount());
        assertEquals(3, list(pager, RankListView.class).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, myRank.findViewById(R.id.ivRankBadge).getVisibility());
        assertTrue(AppDriver.texts(myRank).contains("2"));
        // the card's credits are those the server counts for my invites, as my ranking row shows them
        String myCredits = get("?m=invite&sip=" + AppSettings.getSipNumber()).getJSONArray("rank").getJSONObject(0).getString("points");
        assertEquals(myCredits, ((TextView) myRank.findViewById(R.id.tvTotalCredits)).getText().toString());
    }

    @Test
    public void copyChannelPutsTheInviteLinkOnTheClipboard() throws Exception {
        InviteCenterActivity center = openInviteCenter();
        center.findViewById(R.id.btnInviteFriends).performClick();
        driver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteDialog, 2000);
        InviteDialog dialog = (InviteDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        String copy = center.getString(R.string.invite_friends_via_copy);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppDriver.texts(grid.getChildAt(i)).contains(copy)) {
                grid.getChildAt(i).performClick();
            }
        }
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ShareHelper.buildReferrerMessage(AppSettings.getInviteCode(), "copy"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(center.getString(R.string.invite_copy_link_tips), ShadowToast.getTextOfLatestToast());
    }
}
