/*
 * Keeps loaded ads in an in-memory list and, as an Observable, pushes each newly added ad to its
 * observers. Lookups filter entries by the place id from an AdPlaceBean and by isAdAvailable.
 * pickAd then takes the earliest match or a weighted random one, while the find methods return the
 * last match in list order. Failed entries stay in the list until removeFailedAds drops them.
 */
package com.free.ads;

import android.text.TextUtils;

import lib.log.core.Logger2;

import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class AdCache extends Observable {
    private List<AdObject> ads = new ArrayList<>();

    public void addAd(AdObject adObject) {
        ads.add(adObject);
        // Observable delivers to observers only while the changed flag is set, so without this
        // call notifyObservers would do nothing; observers receive the added ad as the argument.
        super.setChanged();
        Logger2.debug("addToCacheList notifyObservers observer count = " + countObservers());
        super.notifyObservers(adObject);
    }

    public AdObject pickAd(AdPlaceBean placeBean) {
        ArrayList<AdObject> validList = new ArrayList<>();
        for (AdObject adObject : ads) {

            if (adObject.getAdPlaceId().equals(placeBean.getAdPlaceID()) && adObject.isAdAvailable()) {
                validList.add(adObject);
            }
        }

        if (!validList.isEmpty()) {
            // Mode 0 takes the first valid ad in insertion order. Any other mode draws by weight:
            // with weights 1 and 3, the second ad is chosen about three times in four.
            if (placeBean.getPriorMode() == 0) {
                return validList.get(0);
            } else {
                WeightedAdPicker weightedAdPicker = new WeightedAdPicker(validList);
                return weightedAdPicker.pickRandom();
            }
        }
        // Null when no ad for this place is available, including when the cache is empty.
        return null;
    }


    public void removeAd(AdObject adObject) {
        // Removes the first entry equal to adObject; observers are not told about removals.
        ads.remove(adObject);
    }

    public AdObject findAvailableAdByPlace(AdPlaceBean placeBean) {
        AdObject adObject = null;
        // The loop keeps going after a hit, so the last available ad for the place in list order
        // is returned, or null if there is none.
        for (AdObject cacheAdObject : ads) {
            if (cacheAdObject != null && !TextUtils.isEmpty(cacheAdObject.getAdPlaceId()) && cacheAdObject.getAdPlaceId().equals(placeBean.getAdPlaceID())) {
                if (cacheAdObject.isAdAvailable()) {
                    adObject = cacheAdObject;
                }
            }
        }
        return adObject;
    }

    public boolean hasAvailableAd(AdPlaceBean placeBean) {
        for (AdObject cacheAdObject : ads) {
            if (cacheAdObject != null) {
                if (cacheAdObject.isAdAvailable() && cacheAdObject.getAdPlaceId().equals(placeBean.getAdPlaceID())) {
                    // Stops at the first available match, unlike the find methods.
                    return true;
                }
            }
        }
        return false;
    }

    public void removeFailedAds() {
        Iterator<AdObject> iterator = ads.iterator();
        while (iterator.hasNext()) {
            AdObject adObject = iterator.next();
            if (adObject.isLoadFailed) {
                // Removing through the iterator keeps the walk valid; calling ads.remove here
                // would make the next iterator step throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    public AdObject findAd(String adPlacementId, String adPlaceId) {
        // Both ids must be non-empty, otherwise null is returned without scanning the list.
        if (TextUtils.isEmpty(adPlacementId)) {
            return null;
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            return null;
        }
        AdObject adObject = null;
        for (AdObject cacheAdObject : ads) {
            // Matches on the network placement id and on the app place id, the two values AdLoader
            // copies onto each wrapper; as above, the last available match wins.
            if (TextUtils.equals(cacheAdObject.getAdPlacementId(), adPlacementId) && TextUtils.equals(cacheAdObject.getAdPlaceId(), adPlaceId)) {
                if (cacheAdObject.isAdAvailable()) {
                    adObject = cacheAdObject;
                }
            }
        }
        return adObject;
    }
}
