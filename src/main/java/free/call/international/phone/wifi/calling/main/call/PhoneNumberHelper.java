/*
 * Wraps libphonenumber parsing and formatting for calls, and looks up dial plans from a bundled
 * JSON asset. getDefaultRegion is the hub: parseNumber, getCountryCodePrefix, getNumberTypeName,
 * formatInternational, formatE164, getRegionCode and getDefaultDialPlan all resolve numbers or
 * plans against the region it picks. isPossibleNumber and formatInternationalIfPossible instead
 * parse against the country code of the dial plan held by AppSettings. Failures are swallowed, and
 * callers get null, false, a fallback label or the input string back. showCallInfoSheet opens the
 * per-number bottom sheet unless messaging is locked.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.free.base.ErrorHandler;
import com.free.base.bean.DialPlan;
import com.free.base.device.AssetUtils;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.ToastUtil;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.List;

import free.call.international.phone.wifi.calling.app.ServerApi;

import org.pjsip.pjsua2.app.R;

public class PhoneNumberHelper
{

    /**
     * Reads and parses the asset anew on each call, so findDialPlan and getDefaultDialPlan pay for
     * a full parse every time.
     */
    public static List<DialPlan> getDialPlans()
    {
        return JSON
                .parseArray(AssetUtils.readAssetText("dial_plan_simple.json"), DialPlan.class);
    }

    public static String formatInternationalIfPossible(String number)
    {

        // Both the possibility check and the formatting parse against the dial plan's country. The
        // input is returned unchanged when the check fails.
        return isPossibleNumber(number) ? formatNumber(number, AppSettings.getInstance().getDialPlan().getCountryCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) : number;
    }

    /**
     * A number with a leading + keeps its own country; without one it is read as a national number
     * of the default region. Any exception is printed and turned into null.
     */
    public static Phonenumber.PhoneNumber parseNumber(String number)
    {
        try
        {
            return PhoneNumberUtil.getInstance().parse(number, getDefaultRegion());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Yields "+" plus the numeric country code, for example "+44 20 7946 0000" gives "+44".
     * Returns null when parsing fails.
     */
    public static String getCountryCodePrefix(String number)
    {
        try
        {
            Phonenumber.PhoneNumber phoneNumber = parseNumber(number);
            return phoneNumber != null ? "+" + phoneNumber.getCountryCode() : null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLocaleCountry()
    {

        // Comes from the system configuration rather than the app's resources. It is an empty
        // string when the locale carries no country.
        return Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();
    }

    /**
     * Fallback chain where each source is consulted only when the previous result is empty: India
     * shortcut, SIM country, country saved from a verified phone, server-cached country, then
     * system locale. The result can still be empty if the locale has no country.
     */
    public static String getDefaultRegion()
    {
        if (AppUtils.isIndia())
        {
            return "IN";
        }
        String countryIso = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                // An exception here is printed and leaves countryIso null, so the preference
                // fallback below still runs.
                countryIso = tm.getSimCountryIso().toUpperCase();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(countryIso))
        {
            countryIso = PrefsHelper.getInstance().getString("key_country_code_by_verified_phone");
        }
        if (TextUtils.isEmpty(countryIso))
        {
            countryIso = ServerApi.getInstance().getCachedCountry();
        }
        if (TextUtils.isEmpty(countryIso))
        {
            countryIso = getLocaleCountry();
        }
        return countryIso;
    }

    /**
     * Same SIM lookup as getDefaultRegion but without fallbacks. It is null when the service is
     * absent or the call throws, and empty when the platform reports no SIM country.
     */
    public static String getSimCountry()
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                return tm.getSimCountryIso().toUpperCase();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a libphonenumber type into a display label. UNKNOWN and any type not listed fall
     * through to "Unknown".
     */
    private static String getPhoneNumberTypeName(PhoneNumberUtil.PhoneNumberType type)
    {
        switch (type)
        {
            case FIXED_LINE:
                return "Fixed Line";
            case FIXED_LINE_OR_MOBILE:
                return "Fixed Line/Mobile";
            case MOBILE:
                return "Mobile";
            case PAGER:
                return "Pager";
            case PERSONAL_NUMBER:
                return "Personal Number";
            case PREMIUM_RATE:
                return "Premium Rate";
            case SHARED_COST:
                return "Shared Cost";
            case TOLL_FREE:
                return "Toll Free";
            case UAN:
                return "Uan";
            case VOICEMAIL:
                return "Voice Mail";
            case VOIP:
                return "Voip";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns false for empty input, a missing dial plan or a NumberParseException. Other
     * exception types are not caught and reach the caller.
     */
    public static boolean isPossibleNumber(String number)
    {
        if (!TextUtils.isEmpty(number))
        {
            try
            {
                DialPlan dialPlan = AppSettings.getInstance().getDialPlan();
                if (dialPlan != null)
                {
                    Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, dialPlan.getCountryCode());
                    if (phoneNumber != null)
                    {
                        return PhoneNumberUtil.getInstance().isPossibleNumber(phoneNumber);
                    }
                }
            }
            catch (NumberParseException e)
            {

            }
        }
        return false;
    }

    public static String getNumberTypeName(String number)
    {
        Phonenumber.PhoneNumber phoneNumber = parseNumber(number);
        // A number that cannot be parsed is labelled "Mobile", not "Unknown".
        PhoneNumberUtil.PhoneNumberType type = phoneNumber != null ? PhoneNumberUtil.getInstance().getNumberType(phoneNumber) : PhoneNumberUtil.PhoneNumberType.MOBILE;
        return getPhoneNumberTypeName(type);
    }

    /**
     * Exact, case-sensitive match; the first plan found wins, and null means no match.
     * getDefaultDialPlan passes a region code such as "IN" here, and isPossibleNumber parses with
     * a plan's country code as region, so plans are keyed by region code.
     */
    public static DialPlan findDialPlan(String dialCode)
    {
        List<DialPlan> plans = getDialPlans();
        for (DialPlan plan : plans)
        {
            if (TextUtils.equals(dialCode, plan.getCountryCode()))
            {
                return plan;
            }
        }
        return null;
    }

    public static DialPlan getDefaultDialPlan()
    {
        return findDialPlan(getDefaultRegion());
    }

    public static String formatInternational(String number)
    {
        return formatNumber(number, getDefaultRegion(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public static String formatE164(String number)
    {
        return formatNumber(number, getDefaultRegion(), PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Null or empty input and any parse or format failure return the input unchanged. Example:
     * "6502530000" with region "US" and E164 becomes "+16502530000".
     */
    public static String formatNumber(String number, String region, PhoneNumberUtil.PhoneNumberFormat format)
    {
        try
        {
            if (!TextUtils.isEmpty(number))
            {
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, region);
                return PhoneNumberUtil.getInstance().format(phoneNumber, format);
            }
        }
        catch (Exception e)
        {

        }
        return number;
    }

    /**
     * Falls back to the default region when the input is empty, parsing fails, or the number maps
     * to no region.
     */
    public static String getRegionCode(String number)
    {
        String region = null;
        try
        {
            if (!TextUtils.isEmpty(number))
            {
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(number, getDefaultRegion());
                region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
            }
        }
        catch (NumberParseException e)
        {

        }
        if (TextUtils.isEmpty(region))
        {
            region = getDefaultRegion();
        }
        return region;
    }

    /**
     * When messages are locked, only a toast is shown and no sheet opens. The error handler is
     * attached only when one is given.
     */
    public static void showCallInfoSheet(final AppCompatActivity activity, Fragment fragment, final String number, String countryCode, final ErrorHandler errorHandler)
    {
        if (AppSettings.isMsgLocked())
        {
            ToastUtil.show(R.string.see_alert_msg_tips);
            return;
        }
        CallInfoBottomSheet sheet = CallInfoBottomSheet.newInstance(number, countryCode, fragment);
        if (errorHandler != null)
        {
            sheet.setCallListener(errorHandler);
        }
        sheet.show(activity.getSupportFragmentManager(), CallInfoBottomSheet.TAG);
    }

}
