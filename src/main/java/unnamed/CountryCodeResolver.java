/*
 * Resolves the SIM country code in upper case and remembers the last non-empty result, both in a
 * static field and in the "simInfo" preferences. If the telephony service gives nothing, the
 * stored value is used instead, so a code seen once survives later empty readings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Locale;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.StringUtils;

public class CountryCodeResolver {
    private static final Logger LOG = new Logger("food");

    /**
     * In-memory copy of the last good code; null until it is first loaded from preferences or set.
     */
    static String cachedCountryIso;

    /**
     * Returns the upper-case country ISO code of the SIM, falling back to the last cached value.
     */
    public static String getSimCountryIso() {
        String countryIso = null;
        try {
            final TelephonyManager tm =
                (TelephonyManager) FoodApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = tm.getSimCountryIso();
        }
        catch (Exception e) {
            // Any failure leaves countryIso null, so the cache fallback below takes over.
            LOG.warn(e);
        }

        if (StringUtils.isEmpty(countryIso)) {
            final Context context = FoodApplication.getContext();
            if (cachedCountryIso == null) {
                // Preferences are read at most once per process, while the field is still null;
                // the "" default means a fresh install yields an empty code.
                cachedCountryIso = context.getSharedPreferences("simInfo", Context.MODE_MULTI_PROCESS).getString("cachedCountryIso", "");
            }

            countryIso = cachedCountryIso;

            LOG.warn("countryIso is empty => loading from cache " + countryIso);
        }

        // Locale.US keeps the casing the same on every device locale, so "jp" always becomes "JP".
        countryIso = countryIso.toUpperCase(Locale.US);

        // set cache
        final Context context = FoodApplication.getContext();
        // Only non-empty codes are stored, so an empty reading never erases a code seen earlier.
        if (!StringUtils.isEmpty(countryIso)) {
            cachedCountryIso = countryIso;
            final SharedPreferences.Editor e = context.getSharedPreferences("simInfo", Context.MODE_PRIVATE).edit();
            e.putString("cachedCountryIso", cachedCountryIso);
            e.apply();
        }

        return (countryIso == null || countryIso.isEmpty())
            ? "" : countryIso;
    }
}
