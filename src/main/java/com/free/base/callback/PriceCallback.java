/*
 * Declares callbacks for the start, first load, later updates and failure of fetching a PriceBean.
 */
package com.free.base.callback;

import com.free.base.bean.PriceBean;

public interface PriceCallback {

    void onPriceLoaded(PriceBean priceBean);

    void onPriceUpdated(PriceBean priceBean);

    void onError(String errorMessage);

    void onStart();
}
