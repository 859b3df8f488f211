/*
 * Builds the JSON body of an exchange auction request. The constructor renders a UrlBuilder URL
 * once, with VAST and display support flags set from the enabled ad types, and parses it into
 * baseUri. The add methods then read device, user, location and SDK values back out of that URI's
 * query parameters, group them into JSON objects and store each object under its own top-level key
 * through addParam. Mediation data comes instead from the placement's network results and the
 * programmatic network list. Each add method returns this for chaining and catches JSONException
 * itself, logging it and leaving its section out.
 */
package com.fyber.fairbid.auction;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;

import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.http.RequestParams;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Hashing;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.PMNNetworkInfo;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementModel;
import com.fyber.fairbid.user.Gender;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.inneractive.sdk.config.AdTypeConfig;
import com.fyber.inneractive.sdk.response.ReturnedAdType;
import com.fyber.inneractive.sdk.url.UrlBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeRequestParams extends RequestParams {
    /**
     * Every add method reads its values from these query parameters, so the constructor must
     * assign this before any of them runs.
     */
    private Uri baseUri;


    ExchangeRequestParams() {
        // The support flags below must be set before build() is called, since baseUri is parsed
        // from that single result.
        final UrlBuilder baseUriBuilder = new UrlBuilder("http://nourl.com");

        if (AdTypeConfig.Holder.INSTANCE.isSupported(ReturnedAdType.RETURNED_ADTYPE_VAST)) {
            baseUriBuilder.supportsVast = true;
            // The KitKat flag is only ever set together with supportsVast, and only on API 19 or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                baseUriBuilder.supportsVastKitKat = true;
            }
        }

        // Display support is flagged when either MRAID or HTML ads are supported.
        if (AdTypeConfig.Holder.INSTANCE.isSupported(ReturnedAdType.RETURNED_ADTYPE_MRAID)
                || AdTypeConfig.Holder.INSTANCE.isSupported(ReturnedAdType.RETURNED_ADTYPE_HTML)) {
            baseUriBuilder.supportsDisplay = true;
        }
        baseUri = Uri.parse(baseUriBuilder.build());

        // The inherited contentType is JSON because every section added later is a JSONObject.
        contentType = "application/json";
    }

    /**
     * Linear search on two keys: PMN id against the network name and PMN placement against the
     * instance id. The first match wins, and null means no match, so buildPmnBids logs that
     * network and skips it.
     */
    private static PMNNetworkInfo findMatchingPmn(NetworkModel networkModel, List<PMNNetworkInfo> allPmnNetworks) {
        for (PMNNetworkInfo pmnNetworkInfo : allPmnNetworks) {
            if (pmnNetworkInfo.pmnId.equals(networkModel.name) &&
                    pmnNetworkInfo.placement.equals(networkModel.instanceId)) {
                return pmnNetworkInfo;
            }
        }
        return null;
    }

    /**
     * Adds one JSON entry for each network of the placement whose matching PMN has a non-empty id,
     * app id and placement, with the session added only when present. A JSONException stops the
     * loop, and the entries built so far are still returned.
     */
    private static JSONArray buildPmnBids(PlacementModel placementModel, List<PMNNetworkInfo> allPmnNetworks) {
        JSONArray pmnBids = new JSONArray();
        try {
            for (NetworkModel networkModel : placementModel.networkModels) {
                PMNNetworkInfo pmnNetworkInfo = findMatchingPmn(networkModel, allPmnNetworks);

                if (pmnNetworkInfo != null &&
                        !TextUtils.isEmpty(pmnNetworkInfo.pmnId) &&
                        !TextUtils.isEmpty(pmnNetworkInfo.appId) &&
                        !TextUtils.isEmpty(pmnNetworkInfo.placement)) {
                    JSONObject pmnJson = new JSONObject();

                    pmnJson.put("pmn_id", pmnNetworkInfo.pmnId);
                    pmnJson.put("pmn_app_id", pmnNetworkInfo.appId);
                    pmnJson.put("pmn_placement", pmnNetworkInfo.placement);

                    if (!TextUtils.isEmpty(pmnNetworkInfo.session)) {
                        pmnJson.put("pmn_session", pmnNetworkInfo.session);
                    }

                    pmnJson.put("instance_data", new JSONObject(networkModel.instanceData));
                    pmnBids.put(pmnJson);
                } else {
                    // pmnNetworkInfo may be null here, in which case the message ends in "null".
                    Logger.debug("Skipping network, as it has missing compulsory fields - " + pmnNetworkInfo);
                }
            }

        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting programmatic bids to json", e);
        }
        return pmnBids;
    }

    /**
     * Lists the placement's network results in order, each with its outcome, its placement id and
     * instance data, a rank and, for the winning result, a winner flag.
     */
    private static JSONArray buildMediationBids(Placement placement) {
        JSONArray mediationBids = new JSONArray();
        try {
            int rank = 0;
            NetworkResult winner = placement.winningResult;
            for (NetworkResult resp : placement.networkResults) {
                // Rank grows before the outcome is checked, so it keeps the position in
                // networkResults even when a result is skipped: results with outcomes fill,
                // another error type and no_fill get ranks 1 and 3.
                rank++;

                // request outcome
                String requestOutcome = null;
                FetchFailure fetchFailure;
                if (resp.fetchResult.success) {
                    requestOutcome = "fill";
                } else {
                    fetchFailure = resp.fetchResult.getFetchFailure();
                    // Failure types other than these three leave requestOutcome null, and the
                    // empty check below then drops that result.
                    switch (fetchFailure.errorType) {
                        case TIMEOUT:
                            requestOutcome = "timeout";
                            break;
                        case NO_FILL:
                            requestOutcome = "no_fill";
                            break;
                        case CAPPED:
                            requestOutcome = "capped";
                            break;

                    }
                }

                if (!TextUtils.isEmpty(requestOutcome)) {
                    JSONObject bidJson = new JSONObject();
                    bidJson.put("request_outcome", requestOutcome);
                    // The winner key is added only for the result equal to winningResult; the
                    // others omit it rather than send false.
                    if (resp.equals(winner)) {
                        bidJson.put("winner", true);
                    }

                    // instance data
                    NetworkModel networkModel = resp.getNetwork();
                    bidJson.put("placement_id", networkModel.instanceId);
                    JSONObject jObject = new JSONObject(networkModel.instanceData);
                    bidJson.put("instance_data", jObject);

                    // rank
                    bidJson.put("rank", rank);

                    mediationBids.put(bidJson);
                }
            }
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting mediation bids to json", e);
        }
        return  mediationBids;
    }

    /**
     * Keywords and app version are copied from the URI's k and appv parameters, while the ids come
     * from the caller. A null value passed to org.json put removes the key, so a parameter that is
     * absent is left out.
     */
    public ExchangeRequestParams addUnitParams(int placementId, int unitId) {
        JSONObject unitParams = new JSONObject();
        try {
            unitParams.put("keywords", baseUri.getQueryParameter("k"));
            unitParams.put("app_version", baseUri.getQueryParameter("appv"));
            unitParams.put("placement_id", placementId);
            unitParams.put("unit_id", unitId);
            addParam("unit_params", unitParams);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting unit params to json", e);
        }
        return this;
    }

    ExchangeRequestParams addClientParams(ContextReference contextReference) {
        JSONObject clientParams = new JSONObject();
        try {
            clientParams.put("distributor_id", baseUri.getQueryParameter("po"));

            Integer age = UserInfo.getAgeFromBirthdate();
            // Age is sent only when known and non-negative; gender only when MALE or FEMALE, so
            // any other value is omitted.
            if (age != null && age >= 0) {
                clientParams.put("age", age);
            }

            Gender gender = UserInfo.getGender();
            if (gender == Gender.MALE || gender == Gender.FEMALE) {
                clientParams.put("gender", gender.code);
            }
            clientParams.put("bundle_id", baseUri.getQueryParameter("bid"));
            clientParams.put("android_advertising_id", baseUri.getQueryParameter("aaid"));

            //Privacy
            JSONObject privacyJson = new JSONObject();
            Context context = contextReference.getApp();
            // Consent is true only when the stored gdpr_consent int is exactly 1; a missing
            // preference defaults to -1 and gives false.
            privacyJson.put("gdpr_privacy_consent", context
                    .getSharedPreferences("fairbid.privacy", Context.MODE_PRIVATE)
                    .getInt("gdpr_consent", -1) == 1);
            String consentString = context
                    .getSharedPreferences("fairbid.privacy", Context.MODE_PRIVATE)
                    .getString("gdpr_consent_data", null);
            if (consentString != null) {
                // The stored consent string is sent through Hashing.encode rather than as is, and
                // the key is omitted when nothing is stored.
                privacyJson.put("gdpr_consent_data", Hashing.encode(consentString));
            }
            // True only when the dnt parameter is exactly "true"; a missing parameter gives false.
            privacyJson.put("do_not_track", "true".equals(baseUri.getQueryParameter("dnt")));

            clientParams.put("privacy", privacyJson);


            addParam("client_params", clientParams);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting client params to json", e);
        }
        return this;
    }

    /**
     * Combines mediation bids, programmatic bids and the placement's exchange data under one key;
     * a JSONException from the exchange data drops the whole section.
     */
    public ExchangeRequestParams addMediationAuctionData(Placement placement, PlacementModel placementModel, List<PMNNetworkInfo> allPmns) {
        JSONObject mediationAuctionData = new JSONObject();
        try {
            mediationAuctionData.put("mediation_bids", buildMediationBids(placement));
            mediationAuctionData.put("pmn_bids", buildPmnBids(placementModel, allPmns));
            mediationAuctionData.put("exchange_data", new JSONObject(placementModel.exchangeData));
            addParam("mediation_auction_data", mediationAuctionData);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting mediation auction data to json", e);
        }
        return this;
    }

    /**
     * Comma-separated query values become JSON arrays. Api and protocols entries are parsed as
     * integers, so "3,5" gives [3,5], while mimes stay strings. A missing parameter leaves its key
     * out. A non-numeric entry throws NumberFormatException, which the catch below handles by
     * dropping the whole sdk_params section.
     */
    ExchangeRequestParams addSdkParams() {
        JSONObject sdkParams = new JSONObject();
        try {

            String apis = baseUri.getQueryParameter("api");
            //api
            if (apis != null) {
                JSONArray jArray = new JSONArray();
                String[] apisArray = apis.split(",");
                for (String api : apisArray) {
                    jArray.put(Integer.valueOf(api));
                }
                sdkParams.put("api", jArray);
            }
            //protocols
            String protocols = baseUri.getQueryParameter("protocols");
            if (protocols != null) {
                JSONArray jArray = new JSONArray();
                for (String protocol : protocols.split(",")) {
                    jArray.put(Integer.valueOf(protocol));
                }
                sdkParams.put("protocols", jArray);
            }
            //mimes
            String mimes = baseUri.getQueryParameter("mimes");
            if (mimes != null) {
                String[] mimesStringArray = mimes.split(",");
                JSONArray jArray = new JSONArray();
                for (String mime : mimesStringArray) {
                    jArray.put(mime);
                }
                sdkParams.put("mimes", jArray);
            }
            addParam("sdk_params", sdkParams);

        } catch (JSONException | NumberFormatException e) {
            Logger.error("ExchangeRequestParams - Error when converting sdk params to json", e);
        }

        return this;
    }

    ExchangeRequestParams addDeviceParams() {
        JSONObject deviceParams = new JSONObject();
        try {
            // Height and width go through Integer.valueOf, while language and device model are
            // copied as strings.
            deviceParams.put("height", Integer.valueOf(baseUri.getQueryParameter("h")));
            deviceParams.put("width", Integer.valueOf(baseUri.getQueryParameter("w")));
            deviceParams.put("language", baseUri.getQueryParameter("lng"));
            deviceParams.put("device_model", baseUri.getQueryParameter("dml"));

            //input lng
            String inputLanguages = baseUri.getQueryParameter("in_lng");
            if (inputLanguages != null) {
                JSONArray jArray = new JSONArray();
                String[] inputLanguagesArray = inputLanguages.split(",");
                for (String lng : inputLanguagesArray) {
                    jArray.put(lng);
                }
                deviceParams.put("input_languages", jArray);
            }
            addParam("device_params", deviceParams);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting device params to json", e);
        }

        return this;
    }

    /**
     * All nine values are copied as strings from the query parameters, and absent ones drop out
     * because put with null removes the key.
     */
    ExchangeRequestParams addLocationParams() {
        JSONObject locationParams = new JSONObject();
        try {
            locationParams.put("mobile_country_code", baseUri.getQueryParameter("mcc"));
            locationParams.put("mobile_network_code", baseUri.getQueryParameter("mnc"));
            locationParams.put("network", baseUri.getQueryParameter("nt"));
            locationParams.put("latitude_longitude", baseUri.getQueryParameter("lg"));
            locationParams.put("zip", baseUri.getQueryParameter("zip"));
            locationParams.put("vertical_accuracy", baseUri.getQueryParameter("vacc"));
            locationParams.put("horizontal_accuracy", baseUri.getQueryParameter("hacc"));
            locationParams.put("time_accuracy", baseUri.getQueryParameter("tacc"));
            locationParams.put("carrier", baseUri.getQueryParameter("crn"));
            addParam("location_params", locationParams);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting location params to json", e);
        }
        return this;
    }

    ExchangeRequestParams addRequestParams() {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("version", "2.2.0-fairbid-2.1.0");

            boolean secure = false;
            // NetworkSecurityPolicy is only queried on API 23 or later; below that, secure stays
            // 0. On those versions, 1 means cleartext traffic is not permitted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                secure = !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
            }
            requestParams.put("secure", (secure) ? 1 : 0);

            String supportedTypesBitwise = baseUri.getQueryParameter("f");
            // The f parameter is sent as an integer bit field of supported types.
            requestParams.put("supported_types_bitwise", Integer.valueOf(supportedTypesBitwise));
            addParam("request_params", requestParams);
        } catch (JSONException e) {
            Logger.error("ExchangeRequestParams - Error when converting client params to json", e);
        }
        return this;
    }
}
