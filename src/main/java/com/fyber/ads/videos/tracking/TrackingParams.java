/*
 * Formats name/value arguments into a tracking_params:{...} string, writing each pair as name,
 * colon, quote, value, quote and joining the pairs with a comma and a space.
 */
package com.fyber.ads.videos.tracking;

import android.text.TextUtils;

import com.fyber.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TrackingParams {

    // params come as name/value pairs, or as name/value/quote triples when useQuotes is set
    static String buildTrackingParams(boolean useQuotes, String... params) {

        final int step = useQuotes ? 3 : 2;
        final int paramsLength = params.length;
        // A count not divisible by the step gives the empty form tracking_params:{}; for example,
        // three arguments without quotes.
        if (paramsLength % step != 0) {
            return String.format("tracking_params:{%s}", "");
        }

        List<String> formattedParams = new ArrayList<>(paramsLength / step);
        for(int i = 0; i < paramsLength; i += step) {
            final String name = params[i];
            String value = params[i + 1];
            if (!useQuotes && StringUtils.isEmpty(value)) {
                value = "";
            }
            String quote = useQuotes ? params[i + 2] : "'";
            // For example, useQuotes false with a, 1, b, null gives tracking_params:{a:'1', b:''}.
            // Pairs with an empty name are dropped.
            if (StringUtils.isNotEmpty(name)) {
                formattedParams.add(String.format("%1$s:%3$s%2$s%3$s", name, value, quote));
            }

        }
        String paramList = TextUtils.join(", ", formattedParams);
        return String.format("tracking_params:{%s}", paramList);
    }
}
