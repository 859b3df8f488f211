/*
 * Picks one ad at random, with odds in proportion to its weight. Running weight totals are stored
 * as TreeMap keys, and the ad under the first total above a random point is returned.
 */
package com.free.ads;

import com.free.ads.bean.AdObject;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 基于权重的广告选择器
 */

public class WeightedAdPicker {
    private TreeMap<Double, AdObject> weightMap = new TreeMap<Double, AdObject>();

    public WeightedAdPicker(List<AdObject> adObjectList) {
        for (AdObject adObject : adObjectList) {
            // With weights 2, 3 and 5 the keys are 2, 5 and 10; an equal total, as from a weight
            // of 0, replaces the earlier ad.
            double lastKey = weightMap.size() == 0 ? 0 : weightMap.lastKey();
            weightMap.put(lastKey + adObject.getWeight(), adObject);
        }
    }

    public AdObject pickRandom() {
        if (weightMap.size() == 1) {
            return weightMap.get(weightMap.firstKey());
        } else if (weightMap.size() > 1) {
            // For keys 2, 5 and 10, a value of 4.2 leaves the tail {5, 10}, so the second ad wins.
            double value = Math.random() * weightMap.lastKey();
            SortedMap<Double, AdObject> tailMap = weightMap.tailMap(value, false);
            return weightMap.get(tailMap.firstKey());
        }
        return null;
    }

}
