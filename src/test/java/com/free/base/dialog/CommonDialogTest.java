/*
 * Drives CommonDialog through its builder, and ForceUpgradeDialog, on a plain Robolectric
 * activity. The builder takes the message, button texts and confirm listener as resource ids and a
 * lambda, and the test reads the built dialog's views after show(). setShowButtons decides whether
 * the cancel button and its separator appear. The force-upgrade case shows that back leaves that
 * dialog up, and only the upgrade button confirms and closes it.
 */
package com.free.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() brings the activity to the resumed state, so it has a window the dialogs can
        // attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmButtonRunsTheListenerAndCloses() {
        AtomicInteger clicks = new AtomicInteger();
        CommonDialog dialog = new CommonDialog.CommonDialogBuilder(activity)
                .setMessage(R.string.network_unreachable_tips)
                .setShowButtons(true)
                .setConfirmText(R.string.network_go_check)
                .setCancelText(R.string.cancel)
                .setConfirmListener(v -> clicks.incrementAndGet())
                .build();
        dialog.show();
        // The expected texts are the English values of the string resources passed to the builder.
        assertEquals("The network is unreachable. Please check your connection.",
                ((TextView) dialog.findViewById(R.id.tvDialogMsg)).getText().toString());
        assertEquals("Check network", ((TextView) dialog.findViewById(R.id.btnStart)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnEnd).getVisibility());

        // A single tap must run the listener exactly once and also dismiss the dialog, so both
        // effects are checked after it.
        dialog.findViewById(R.id.btnStart).performClick();
        assertEquals(1, clicks.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutButtonsOnlyTheConfirmButtonShowsAndATapOutsideCloses() {
        CommonDialog dialog = new CommonDialog.CommonDialogBuilder(activity)
                .setIcon(R.drawable.ic_rates_not_found)
                .setMessage(R.string.call_rates_not_exist)
                .setShowButtons(false)
                .build();
        dialog.show();
        // With setShowButtons(false), both the cancel button and its separator are gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnEnd).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnSeparateLine).getVisibility());
        // No confirm text was given, so the confirm button shows OK.
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btnStart)).getText().toString());

        // A click on the root view acts as a tap outside the content and closes this dialog.
        dialog.findViewById(R.id.dialogRootView).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forceUpgradeStaysUpUntilUpgradeIsTapped() {
        AtomicInteger confirms = new AtomicInteger();
        ForceUpgradeDialog dialog = ForceUpgradeDialog.showDialog(activity);
        // The listener is set after showDialog returns. It only needs to be in place before the
        // upgrade tap.
        dialog.setListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                confirms.incrementAndGet();
            }

            @Override
            public void onCancel() {
            }
        });
        assertTrue(dialog.isShowing());
        // Back is ignored by this dialog, so it is still showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnUpgrade).performClick();
        assertEquals(1, confirms.get());
        assertFalse(dialog.isShowing());
    }
}
