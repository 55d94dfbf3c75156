/*
 * Answers questions about the device's region, locale, language direction, and screen. Most
 * country checks go through isCountryModel, which reads a country code from a system property and
 * compares it, upper-cased, with a code from the Countries enum. Locale-based checks read
 * Locale.getDefault() on every call, and the screen helpers read from the Resources passed in.
 * Failures in the reflective property reads are passed to the logThrowable overloads, which all
 * end in the three-argument form.
 */
package com.sec.android.app.shealthlite.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.util.Locale;

public class ConfigUtils {

    private static final String TAG = ConfigUtils.class.getCanonicalName();

    /**
     * Overloads chain downward: this one supplies the class tag, the next builds the message, and
     * both end in the three-argument version.
     */
    public static void logThrowable(Throwable exception) {
        logThrowable(TAG, exception);
    }

    public static void logThrowable(String tag, Throwable exception) {
        logThrowable(tag, LOG_DELIMITER + exception.getClass().getCanonicalName(), exception);
    }

    /**
     * Prefixed to the exception's class name to form the message in the two-argument overload.
     */
    public static final String LOG_DELIMITER = "-----<<<<<";

    public static void logThrowable(String tag, String msg, Throwable exception) {
    }
    public static void logModelOrigin() {
    }

    public static boolean isEURModel() {

        return FullVersionCountryTable.isEURModel();
    }

    public static boolean isGrandChinaModel() {
        return FullVersionCountryTable.isGrandChinaModel();
    }

    /**
     * SystemProperties is not public SDK API, so it is reached through reflection. Any lookup or
     * invoke failure is logged, and the method returns null.
     */
    public static String getCountryCode() {
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            ret = (String)get.invoke(null, "ro.csc.countryiso_code");
        } catch (Exception exception) {
            logThrowable(exception);
        }
        return ret;
    }

    /**
     * Only the property value is upper-cased, so "us" matches "US". This works because every enum
     * code is already upper case. A null property gives false.
     */
    private static boolean isCountryModel(String country) {
        String countryCode = getCountryCode();
        return countryCode != null && countryCode.toUpperCase().equals(country);
    }

    /**
     * Either code counts, so a property of "ww" or "KR" both return true.
     */
    public static boolean isKoreaModel() {
        return isCountryModel(Countries.KoreaWW.toString())
                || isCountryModel(Countries.KoreaKR.toString());
    }

    public static boolean isJapanModel() {
        return isCountryModel(Countries.Japan.toString());
    }

    public static boolean isUSAModel() {
        return isCountryModel(Countries.USA.toString());
    }

    public static boolean isCanadaModel() {
        return isCountryModel(Countries.Canada.toString());
    }

    public static boolean isBrazilModel() {
        return isCountryModel(Countries.Brazil.toString());
    }

    /**
     * Accepts both "UK" and "GB" as the property value.
     */
    public static boolean isUKModel() {
        return isCountryModel(Countries.UnitedKingdom.toString())
                || isCountryModel(Countries.GreatBritain.toString());
    }

    public static boolean isFranceModel() {
        return isCountryModel(Countries.France.toString());
    }

    public static boolean isItalyModel() {
        return isCountryModel(Countries.Italy.toString());
    }

    public static boolean isGermanyModel() {
        return isCountryModel(Countries.Germany.toString());
    }

    public static boolean isSpainModel() {
        return isCountryModel(Countries.Spain.toString());
    }

    public static boolean isChinaModel() {
        return isCountryModel(Countries.China.toString());
    }

    public static boolean isHongkongModel() {
        return isCountryModel(Countries.HongKong.toString());
    }

    public static boolean isLaosModel() {
        return isCountryModel(Countries.Laos.toString());
    }

    public static boolean isTunisiaModel() {
        return isCountryModel(Countries.Tunisia.toString());
    }

    public static boolean isBahrainModel() {
        return isCountryModel(Countries.Bahrain.toString());
    }

    public static boolean isIranModel() {
        return isCountryModel(Countries.Iran.toString());
    }

    public static boolean isPeruModel() {
        return isCountryModel(Countries.Peru.toString());
    }

    /**
     * True for a property of "HK" or "TW".
     */
    public static boolean isHKTWModel() {
        return isCountryModel(Countries.HongKong.toString())
                || isCountryModel(Countries.Taiwan.toString());
    }

    /**
     * True only for Spanish in a US locale: es_US gives true, es_ES gives false. A locale with no
     * country has an empty country string and gives false.
     */
    public static boolean isLatinModel() {
        String currentLanguageCode = Locale.getDefault().getLanguage();
        String currentCountryName = Locale.getDefault().getCountry();
        if (currentLanguageCode != null && currentLanguageCode.equalsIgnoreCase("es")
                && currentCountryName.equalsIgnoreCase("US")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same reflective read as getCountryCode, but for the operator numeric property. It
     * returns null on failure.
     */
    private static String getOperatorNumeric() {
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            ret = (String)get.invoke(null, "gsm.operator.numeric");
        } catch (Exception exception) {
            logThrowable(exception);
        }
        return ret;
    }

    public static boolean isChinaCTCNetworkUsing() {
        // The constant is the receiver of equals, so a null operator value gives false without
        // throwing.
        return "46003".equals(getOperatorNumeric());
    }

    /**
     * The toString values are compared with Locale.getLanguage(), so each must match exactly the
     * code that method returns for that language.
     */
    public enum Languages {
        Arabic, Hebrew, Other;

        @Override
        public String toString() {
            String countryString;
            switch (this) {
                case Arabic:
                    countryString = "ar";
                    break;
                case Hebrew:
                    countryString = "iw";
                    break;
                default:
                    countryString = "other";
                    break;
            }
            return countryString;
        }
    }

    /**
     * toString returns the code rather than the constant name. isCountryModel compares against
     * that code, so the codes must stay upper case.
     */
    public enum Countries {
        USA("US"),
        GreatBritain("GB"),
        UnitedKingdom("UK"),
        China("CN"),
        Japan("JP"),
        Canada("CA"),
        Brazil("BR"),
        KoreaWW("WW"),
        KoreaKR("KR"),
        France("FR"),
        Italy("IT"),
        Germany("DE"),
        Spain("ES"),
        HongKong("HK"),
        Taiwan("TW"),
        Laos("LA"),
        Tunisia("TN"),
        Bahrain("BH"),
        Iran("IR"),
        Peru("PE"),
        Other("OTHER");

        private String countryCode = "";

        Countries(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public String toString() {
            return countryCode;
        }
    }

    /**
     * An exact, case-sensitive comparison with the language codes from Languages.
     */
    public static boolean isRtlLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (language.equals(Languages.Arabic.toString())
                || language.equals(Languages.Hebrew.toString())) {
            return true;
        }
        return false;
    }

    public static String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Both parts must hold. For example, a property of "fr" with a default locale of en_US gives
     * true, because the language list is not tied to the detected country. Each country check
     * re-reads the system property.
     */
    public static boolean isCurrentSettingSupportedByCigna() {
        boolean isSupportedCountryCigna = isUSAModel() || isFranceModel() || isItalyModel()
                || isUKModel() || isGermanyModel() || isSpainModel();
        return isSupportedCountryCigna && isLanguageSupportedByCigna();
    }

    public static boolean isLanguageSupportedByCigna() {
        boolean isLanguageCigna = isSelectedLanguageSupportsCigna("es_US")
                || isSelectedLanguageSupportsCigna("fr_FR") || isSelectedLanguageSupportsCigna("it_IT")
                || isSelectedLanguageSupportsCigna("es_ES")
                || isSelectedLanguageSupportsCigna("de_DE")
                || isSelectedLanguageSupportsCigna("en_GB")
                || isSelectedLanguageSupportsCigna("en_US");
        return isLanguageCigna;
    }

    /**
     * Compares the whole Locale.toString(), so a locale such as "en_US_POSIX" does not match
     * "en_US".
     */
    public static boolean isSelectedLanguageSupportsCigna(String lang) {
        String tempLang = Locale.getDefault().toString();

        if (tempLang.equals(lang))
            return true;
        else
            return false;
    }

    /**
     * The country from the default locale is compared case-insensitively with CN, HK and TW.
     */
    public static boolean isSupportsBoohee() {
        String locale = Locale.getDefault().getCountry();

        boolean isGrandChinaLocale = false;
        if (Countries.China.toString().equalsIgnoreCase(locale)
                || Countries.HongKong.toString().equalsIgnoreCase(locale)
                || Countries.Taiwan.toString().equalsIgnoreCase(locale)) {
            isGrandChinaLocale = true;
        }
        // && binds tighter than ||, so a China property alone gives true, while an HK or TW
        // property also needs a CN, HK or TW locale country.
        return isChinaModel() || isHKTWModel() && isGrandChinaLocale;
    }

    /**
     * Only a Korea property value (WW or KR) turns this off. Every other value, including a null
     * property, leaves it true.
     */
    public static boolean isSupportHRM() {
        boolean isSupport = true;
        if (isKoreaModel()) {
            isSupport = false;
        }
        return isSupport;
    }

    private static DisplayMetrics getDisplayMetrics(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics;
    }

    public static int getScreenWidthInPixels(Resources resources) {
        DisplayMetrics metrics = getDisplayMetrics(resources);
        return metrics.widthPixels;
    }

    public static int getScreenHeightInPixels(Resources resources) {
        DisplayMetrics metrics = getDisplayMetrics(resources);
        return metrics.heightPixels;
    }

    public static int getScreenSmallestScreenWidthDp(Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp;
    }

    public static float getScreenDensity(Resources resources) {
        return getDisplayMetrics(resources).density;
    }

    /**
     * Checks thresholds from the top down, so 2.625 gives "xhdpi", 1.0 gives "mdpi", and 0.75
     * gives "ldpi".
     */
    public static String getDpiClassAccordingToDensity(float density) {
        String dpiClass;
        if (density >= 3.0f) {
            dpiClass = "xxhdpi";
        } else if (density >= 2.0f) {
            dpiClass = "xhdpi";
        } else if (density >= 1.5f) {
            dpiClass = "hdpi";
        } else if (density >= 1.0f) {
            dpiClass = "mdpi";
        } else {
            dpiClass = "ldpi";
        }
        return dpiClass;
    }

}
