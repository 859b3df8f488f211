/*
 * Runs the invite center against a local backend that BackendRule starts for the whole class.
 * signUp and get call that backend over HTTP and parse its JSON with fastjson. openInviteCenter
 * signs up the user and three friends (two invited by the user, one by another account), stores
 * the user's sip number and invite code in AppSettings, and opens the activity, waiting through
 * AppDriver until it is on top. list and tiles read back what the pager pages and channel grids
 * show, so each test compares the screen with what the server holds.
 */
package com.free.base.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.R;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteCenterTest {
    /**
     * As a ClassRule, the backend is started once and shared by every test in the class.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private final AppDriver driver = new AppDriver(System.out);
    private final Application app = AppDriver.app();

    /** Signs a device up at the backend, brought by the friend whose invite code is from (or none). */
    private static JSONObject signUp(String uuid, String from) throws Exception {
        // from carries the inviter's code and is left off entirely when null.
        return get("?m=signup&mode=uuid&uuid=" + uuid + (from == null ? "" : "&from=" + from));
    }

    private static JSONObject get(String query) throws Exception {
        // The body is read whole and decoded as UTF-8 before parsing. try-with-resources closes
        // the stream even if parsing throws.
        try (InputStream in = new URL(backend.url() + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private InviteCenterActivity openInviteCenter() throws Exception {
        JSONObject me = signUp("me", null);
        // friend1 and friend2 sign up with my code and so become my invitees.
        signUp("friend1", me.getString("invite"));
        signUp("friend2", me.getString("invite"));
        // friend3 signs up with the code of a separate account, which gives the ranking a second
        // inviter.
        signUp("friend3", signUp("other", null).getString("invite"));
        // Both values are stored before the activity starts, so the screen opens as this account.
        AppSettings.setSipNumber(me.getString("sip"));
        AppSettings.setInviteCode(me.getString("invite"));
        InviteCenterActivity.startFrom(app, "test");
        // settle lets the start finish, so top() returns the invite center rather than an earlier
        // screen.
        driver.settle();
        return (InviteCenterActivity) driver.top();
    }

    private static RecyclerView list(ViewPager pager, Class<? extends View> page) {
        // ViewPager child order need not match page order, so pages are found by their view class
        // instead of by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (page.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i).findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The channel tiles of a grid, laid out, with the texts each shows. */
    private static List<List<String>> tiles(RecyclerView grid) {
        // Measure and layout must run before the grid has child views to read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        List<List<String>> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each tile becomes the list of texts it shows, so tests can find a tile by its label.
            tiles.add(AppDriver.texts(grid.getChildAt(i)));
        }
        return tiles;
    }

    /** Taps invite friends and returns the invite dialog's grid. */
    private RecyclerView inviteDialogGrid(InviteCenterActivity center) {
        center.findViewById(R.id.btnInviteFriends).performClick();
        // The dialog appears asynchronously, so the test polls for up to 2000 ms until the latest
        // dialog is an InviteDialog.
        driver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteDialog, 2000);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    @Test
    public void showsMyInviteesAndTheRankingFromTheServer() throws Exception {
        InviteCenterActivity center = openInviteCenter();
        ViewPager pager = center.findViewById(R.id.viewPager);
        RankView myRank = center.findViewById(R.id.myRankView);
        // the ranking page comes first; the own rank shows when the server's answer is in
        driver.runUntil(() -> myRank.getVisibility() == View.VISIBLE, 10000);
        // Item 1 is the page selected when the screen opens.
        assertEquals(1, pager.getCurrentItem());
        // two invitees under a header; two inviters ranked under a header, me first with the badge
        assertEquals(3, list(pager, MeInviteListView.class).getAdapter().getItemCount());
        assertEquals(3, list(pager, RankListView.class).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, myRank.findViewById(R.id.ivRankBadge).getVisibility());
        // The rank card's texts include 2, matching my two invitees.
        assertTrue(AppDriver.texts(myRank).contains("2"));
        // the card's credits are those the server counts for my invites, as my ranking row shows them
        String myCredits = get("?m=invite&sip=" + AppSettings.getSipNumber()).getJSONArray("rank").getJSONObject(0).getString("points");
        assertEquals(myCredits, ((TextView) myRank.findViewById(R.id.tvTotalCredits)).getText().toString());
        // a second answer for the same invitees keeps one header over them
        InviteRankResponse again = get("?m=invite&sip=" + AppSettings.getSipNumber()).toJavaObject(InviteRankResponse.class);
        ((MeInviteListView) list(pager, MeInviteListView.class).getParent()).setupData(again);
        assertEquals(3, list(pager, MeInviteListView.class).getAdapter().getItemCount());
    }

    @Test
    public void copyChannelPutsTheInviteLinkOnTheClipboard() throws Exception {
        InviteCenterActivity center = openInviteCenter();
        RecyclerView grid = inviteDialogGrid(center);
        List<List<String>> tiles = tiles(grid);
        // The copy tile is the one whose only text is the copy label. Its index in tiles is also
        // its child index in the grid.
        grid.getChildAt(tiles.indexOf(List.of(center.getString(R.string.invite_friends_via_copy)))).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must equal the message ShareHelper builds for my invite code and the copy
        // channel.
        assertEquals(ShareHelper.buildReferrerMessage(AppSettings.getInviteCode(), "copy"),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(center.getString(R.string.invite_copy_link_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoMailClientsGiveOneMailTile() throws Exception {
        // Two mail apps are registered for the same send intent. The dialog must merge them into a
        // single mail tile.
        for (String activity : new String[] {"com.google.android.gm.ComposeActivityGmail", "com.android.email.activity.MessageCompose"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = activity;
            // The package name is the activity's class name up to its last dot.
            info.activityInfo.packageName = activity.substring(0, activity.lastIndexOf('.'));
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            info.nonLocalizedLabel = "Mail";
            // Each app is registered against the intent ShareHelper builds for sending, so the
            // package manager returns both when that intent is queried.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(ShareHelper.createSendIntent(null, "invite"), info);
        }
        List<List<String>> tiles = tiles(inviteDialogGrid(openInviteCenter()));
        // This counts the tiles whose only text is the mail label.
        assertEquals(1, tiles.stream().filter(List.of(app.getString(R.string.invite_friends_via_mail))::equals).count());
    }

    @Test
    public void inviteScreenNamesEachChannel() throws Exception {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from an application
        // context.
        app.startActivity(new Intent(app, InviteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        InviteActivity invite = (InviteActivity) driver.settle();
        // With no apps registered in this test, the invite screen shows exactly the MMS, copy and
        // more tiles, in that order.
        assertEquals(List.of(List.of(app.getString(R.string.invite_friends_via_mms)), List.of(app.getString(R.string.invite_friends_via_copy)),
                List.of(app.getString(R.string.invite_friends_via_more))), tiles(invite.findViewById(R.id.invite_app_recycler_view)));
    }
}
