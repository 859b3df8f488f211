// Stand-in for the Inneractive (Fyber Marketplace) SDK's EventType (ad SDK, not in the tree): called members only.
package com.fyber.inneractive.sdk.reporting;

public enum EventType {
    FAIRBID_AUCTION_SERVER_ERROR, FAIRBID_AUCTION_RESPONSE_PARSING_FAILED, FAIRBID_AUCTION_TIMEOUT, FAIRBID_AUCTION_FILL_DISCARDED
}
