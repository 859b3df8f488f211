/*
 * Callback that a shown ad uses to report that the user tapped it.
 */
package com.free.ads.listener;

/**
 * @Description: 点击listener
 */
public interface AdClickListener {
    void onAdClicked();
}
