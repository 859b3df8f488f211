// Stand-in for the Inneractive (Fyber Marketplace) SDK's EventReporter (ad event reporting, not rebuilt): an event is
// logged, not sent anywhere.
package com.fyber.inneractive.sdk.reporting;

import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.pmn.PMNAdInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

import java.util.LinkedHashMap;

public final class EventReporter {

    public static final class Params extends LinkedHashMap<String, Object> {
    }

    public static final class Event {
        private final EventType type;
        private final PMNAdInfo adInfo;
        private Params params = new Params();

        public Event(EventType type, InneractiveAdRequest request, PMNAdInfo adInfo) {
            this.type = type;
            this.adInfo = adInfo;
        }

        public Event withParams(Params params) {
            this.params = params;
            return this;
        }

        public void send() {
            Logger.debug("Event " + type + " " + params + (adInfo == null ? "" : " " + adInfo));
        }
    }
}
