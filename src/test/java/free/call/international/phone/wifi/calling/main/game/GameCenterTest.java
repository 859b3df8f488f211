package free.call.international.phone.wifi.calling.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.free.base.bean.GameConfig;
import com.free.base.dialog.TitleDialog;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;
import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.main.credits.FragmentCredits;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game center entry of the credits tab: its limits, and the credits a finished game earns. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest extends CreditsTestBase {
    private MainActivity openWithGame() {
        MainActivity main = openCredits(driver);
        GameConfig config = new GameConfig();
        config.setUrl("about:blank");
        config.setStartPoints(10);
        config.setGeoRate(Map.of(PhoneNumberHelper.getDefaultRegion(), 1.5));
        config.setUserRate(2);
        config.setStartTimer(2);
        config.setEnterCountLimit(2);
        config.setEnterIntervalLimit(60);
        AppSettings.setGameConfig(config);
        ((GameItemView) main.findViewById(R.id.gameItemViewId)).refresh();
        return main;
    }

    @Test
    public void entryKeepsToTheDailyCountAndTheInterval() {
        MainActivity main = openWithGame();
        AppSettings.setGameLastCloseTime(System.currentTimeMillis() - 10000);
        driver.click(R.id.gameItemViewId);
        assertEquals(main.getString(R.string.game_center_interval_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.top() instanceof MainActivity);
        AppSettings.setGameLastCloseTime(System.currentTimeMillis() - 61000);
        AppSettings.setGameTodayOpenCount(2);
        driver.click(R.id.gameItemViewId);
        assertEquals(main.getString(R.string.game_center_exceed_max_count_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.top() instanceof MainActivity);
        AppSettings.setGameTodayOpenCount(1);
        assertTrue(driver.click(R.id.gameItemViewId) instanceof GameCenterActivity);
        assertEquals(2, AppSettings.getGameTodayOpenCount());
    }

    @Test
    public void finishedGameEarnsStartPointsTimesRatesAsGameboxCredits() {
        MainActivity main = openWithGame();
        AppSettings.setGameLastCloseTime(System.currentTimeMillis() - 61000);
        Activity game = driver.click(R.id.gameItemViewId);
        driver.runUntil(() -> false, 3000);
        game.onBackPressed();
        TitleDialog exit = awaitDialog(driver, TitleDialog.class);
        assertEquals(game.getString(R.string.game_center_exit_tips),
                ((android.widget.TextView) exit.findViewById(R.id.tv_dialog_title)).getText().toString());
        exit.findViewById(R.id.action_ok_btn).performClick();
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals(30, result.getIntExtra("key_game_center_bonus_credits", 0));
        driver.settle();
        int before = AppSettings.getPoints();
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentCredits) {
                tab.onActivityResult(11000, Activity.RESULT_OK, result);
            }
        }
        assertEquals(30, collect(driver));
        await(driver, () -> AppSettings.getPoints() == before + 30);
    }

    @Test
    public void gameLeftBeforeTheCountdownEarnsNothing() {
        openWithGame();
        AppSettings.setGameLastCloseTime(System.currentTimeMillis() - 61000);
        Activity game = driver.click(R.id.gameItemViewId);
        game.onBackPressed();
        awaitDialog(driver, TitleDialog.class).findViewById(R.id.action_ok_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
        assertNull(shadowOf(game).getResultIntent());
    }
}
