/*
 * The item is the game URL itself, so loadAd sends no request: it reports start and success at
 * once and only starts the expiry clock. A show removes the ad from the cache and launches
 * GameCenterAd with the URL under key_game_url. From an activity, the launch asks for a result
 * under REQUEST_GAME_CENTER; otherwise it starts in a new task.
 */
package com.free.ads.bean;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.free.ads.AdsManager;
import com.free.ads.game.GameCenterAd;
import com.free.base.helper.util.Utils;

/**
 * A web game offered as an ad: the item is the game URL, which needs no network load. Showing it
 * opens GameCenterAd.
 */
public class GameAd extends AdObject<String> {

    /** The request code MainActivity reads the game's bonus credits under. */
    private static final int REQUEST_GAME_CENTER = 11000;

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        return adItem != null && System.currentTimeMillis() - cacheTime < EXPIRED_TIME;
    }

    @Override
    public void loadAd() {
        startLoadTime = System.currentTimeMillis();
        onBaseAdLoadStart();
        cacheTime = System.currentTimeMillis();
        // Start and finish come from nearly the same moment, so the recorded load duration is
        // about zero.
        loadFinishTime = cacheTime;
        onBaseAdLoadSuccess();
    }

    @Override
    public boolean showAd() {
        return showAd((Activity) null);
    }

    @Override
    public boolean showAd(Activity context) {
        if (!isAdAvailable()) {
            return false;
        }
        reportAdShowEvent();
        AdsManager.getInstance().removeCachedAd(this);
        Intent intent = new Intent(Utils.getContext(), GameCenterAd.class);
        intent.putExtra("key_game_url", adItem);
        if (context != null) {
            context.startActivityForResult(intent, REQUEST_GAME_CENTER);
        } else {
            // Starting an activity from the application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK; no result comes back on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean showAd(Fragment fragment) {
        // A fragment not attached to an activity gives null here, which falls back to the new-task
        // launch.
        return showAd(fragment.getActivity());
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void setAdListener() {
    }
}
