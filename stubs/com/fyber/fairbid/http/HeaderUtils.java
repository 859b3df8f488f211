// Stand-in for the FairBid SDK's HeaderUtils (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.http;

import org.apache.http.Header;

import java.util.Map;
import java.util.TreeMap;

public final class HeaderUtils {
    /** Header names are matched without regard to case, as HTTP has them. */
    public static Map<String, String> toMap(Header[] headers) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Header header : headers) {
                map.put(header.getName(), header.getValue());
            }
        }
        return map;
    }
}
