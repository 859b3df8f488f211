/*
 * Each row is read by position. A reader must check a row's length before taking index 3, because
 * nothing here does.
 */
package com.free.base.bean.response;

import java.util.List;

/** Answer of m=rates: rows of [country ISO, rate text, unused, country name]. */
public class RatesResponse {

    private List<List<String>> rates;

    public List<List<String>> getRates() {
        return rates;
    }

    public void setRates(List<List<String>> rates) {
        this.rates = rates;
    }
}
