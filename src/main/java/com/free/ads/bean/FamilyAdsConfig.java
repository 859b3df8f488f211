/*
 * Wraps the promoted-app list for JSON; getFamilyList returns null until setFamilyList is called,
 * so callers must check before iterating.
 */
package com.free.ads.bean;

import java.util.List;

/**
 * The family (cross-promotion) products, stored as JSON under "key_product_family_config".
 */
public class FamilyAdsConfig {
    private List<ContentAdsBean> familyList;

    public List<ContentAdsBean> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<ContentAdsBean> familyList) {
        this.familyList = familyList;
    }
}
