/*
 * Classifies the device by a country code read from the system property ro.csc.countryiso_code,
 * using fixed country-code tables built once in the static initializer. Each table-backed check
 * rereads the property through the private getCountryCode, uppercases it, and looks it up in one
 * or more tables. Every stored value is true, so presence in a table is usually what decides.
 * Failures in the reflective property read go through the logThrowable chain, which logs the
 * exception's class and then each nested cause. Several feature checks return fixed answers
 * without consulting any table.
 */
package com.sec.android.app.shealthlite.util;

import java.lang.reflect.Method;
import java.util.HashMap;

public class FullVersionCountryTable {
    /**
     * Log tag used by logThrowable(Throwable). It is the fully qualified class name,
     * com.sec.android.app.shealthlite.util.FullVersionCountryTable.
     */
    private static final String TAG = FullVersionCountryTable.class.getCanonicalName();
    /**
     * Prefix placed before the exception class name in each logged line, so a failure reads like
     * -----<<<<<java.lang.NoSuchMethodException.
     */
    public static final String LOG_DELIMITER = "-----<<<<<";
    /**
     * Every entry maps to true, so the maps act as sets. The maps are public and mutable. An entry
     * added with false would still count as present for isUSModel and isMmolCountry, which only
     * test for null, but not for isEURModel, which also tests the value.
     */
    public static final HashMap<String, Boolean> countryModelName = new HashMap<String, Boolean>();
    /**
     * No code here is also a key in countryModelName, so the order of the two table checks in
     * isMmolCountry does not change its answer.
     */
    public static final HashMap<String, Boolean> eurModelName = new HashMap<String, Boolean>();
    /**
     * CN, HK and TW are also keys in countryModelName; a code may belong to several tables at
     * once.
     */
    public static final HashMap<String, Boolean> grandChinaModelName = new HashMap<String, Boolean>();

    /**
     * Another true-valued set of codes, following the same uppercase-key convention as the other
     * tables.
     */
    public static final HashMap<String, Boolean> useCignaModelName = new HashMap<String, Boolean>();

    static {
        //----------------------------------------------------------
        //USA / Canada
        //----------------------------------------------------------
        countryModelName.put("US", true);
        // Keys are uppercase because every lookup uppercases the property value first; a lowercase
        // key here would never match.
        countryModelName.put("CA", true);

        //----------------------------------------------------------
        // Eastern Europe
        //----------------------------------------------------------
        countryModelName.put("RS", true);
        countryModelName.put("ME", true);
        countryModelName.put("BA", true);
        countryModelName.put("AL", true);
        countryModelName.put("RU", true);
        countryModelName.put("BY", true);
        countryModelName.put("UA", true);
        countryModelName.put("MD", true);

        //----------------------------------------------------------
        //Central Asia
        //----------------------------------------------------------
        countryModelName.put("KZ", true);
        countryModelName.put("UZ", true);
        countryModelName.put("KG", true);
        countryModelName.put("TM", true);
        countryModelName.put("TJ", true);
        countryModelName.put("MN", true);

        //----------------------------------------------------------
        //South Caucasus
        //----------------------------------------------------------
        countryModelName.put("AZ", true);
        countryModelName.put("AM", true);
        countryModelName.put("GE", true);

        //----------------------------------------------------------
        //East Asia
        //----------------------------------------------------------
        countryModelName.put("CN", true);
        countryModelName.put("HK", true);
        countryModelName.put("MO", true);
        countryModelName.put("SG", true);
        countryModelName.put("MY", true);

        //----------------------------------------------------------
        //Oceanic
        //----------------------------------------------------------
        countryModelName.put("AU", true);
        countryModelName.put("NZ", true);

        //----------------------------------------------------------
        //South East Asia / Pacific
        //----------------------------------------------------------
        countryModelName.put("PH", true);
        countryModelName.put("VN", true);
        countryModelName.put("ID", true);
        countryModelName.put("TW", true);
        countryModelName.put("TH", true);
        countryModelName.put("KH", true);
        countryModelName.put("MM", true);
        countryModelName.put("LA", true);
        countryModelName.put("PG", true);
        countryModelName.put("FJ", true);
        countryModelName.put("WS", true);

        //----------------------------------------------------------
        //South Asia
        //----------------------------------------------------------
        countryModelName.put("IN", true);
        countryModelName.put("LK", true);
        countryModelName.put("BD", true);
        countryModelName.put("NP", true);

        //----------------------------------------------------------
        //Latin America
        //----------------------------------------------------------
        countryModelName.put("BR", true);
        countryModelName.put("MX", true);

        //----------------------------------------------------------
        // MERCOSUR
        //----------------------------------------------------------
        countryModelName.put("AR", true);
        countryModelName.put("UY", true);
        countryModelName.put("PY", true);

        //----------------------------------------------------------
        //Andean Countries
        //----------------------------------------------------------
        countryModelName.put("CL", true);
        countryModelName.put("BO", true);
        countryModelName.put("CO", true);
        countryModelName.put("PE", true);

        //----------------------------------------------------------
        //Caribbean
        //----------------------------------------------------------
        countryModelName.put("JM", true);// (Jamaica)
        countryModelName.put("DO", true);// (Dominican Republic)
        countryModelName.put("PR", true);// (Puerto Rico)
        countryModelName.put("TT", true);// (Trinidad & Tobago)
        countryModelName.put("VE", true);//Venezuela.

        //----------------------------------------------------------
        //Central America
        //----------------------------------------------------------
        countryModelName.put("GT", true);
        countryModelName.put("HN", true);
        countryModelName.put("NI", true);
        countryModelName.put("SV", true);
        countryModelName.put("CR", true);
        countryModelName.put("PA", true);
        countryModelName.put("EC", true);

        //----------------------------------------------------------
        //Middle East & Afghanistan
        //----------------------------------------------------------
        countryModelName.put("DZ", true);
        countryModelName.put("EG", true);
        countryModelName.put("SA", true);
        countryModelName.put("PK", true);
        countryModelName.put("AF", true);
        countryModelName.put("MA", true);
        countryModelName.put("JO", true);
        countryModelName.put("IQ", true);
        countryModelName.put("LB", true);
        countryModelName.put("PS", true);

        /*
        ** GCC (Gulf Cooperation Council)
        **   - United Arab Emirates(AE)
        **   - Kuwait (KW)
        **   - Qatar (QA)
        **   - Bahrain (BH)
        **   - Oman (OM)
        **   - Yemen (YE)
        **/
        countryModelName.put("AE", true);
        countryModelName.put("KW", true);
        countryModelName.put("QA", true);
        countryModelName.put("BH", true);
        countryModelName.put("OM", true);
        countryModelName.put("YE", true);
        // A three-letter key. It matches only if the property holds exactly these three letters,
        // because lookups compare the whole uppercased string.
        countryModelName.put("UAE", true);

        //----------------------------------------------------------
        //Israel / North Africa
        //----------------------------------------------------------
        countryModelName.put("IL", true);
        countryModelName.put("TN", true);
        countryModelName.put("LY", true);

        //----------------------------------------------------------
        //East Africa
        //----------------------------------------------------------
        countryModelName.put("KE", true);
        countryModelName.put("TZ", true);
        countryModelName.put("CD", true);
        countryModelName.put("UG", true);
        countryModelName.put("SO", true);
        countryModelName.put("ET", true);
        countryModelName.put("SS", true);

        //----------------------------------------------------------
        // West / Central Africa
        //----------------------------------------------------------
        countryModelName.put("NG", true);
        countryModelName.put("GH", true);
        countryModelName.put("CG", true);
        countryModelName.put("CM", true);
        countryModelName.put("GA", true);
        countryModelName.put("NE", true);
        countryModelName.put("TD", true);
        countryModelName.put("BJ", true);
        countryModelName.put("SN", true);
        countryModelName.put("CI", true);
        countryModelName.put("MR", true);
        countryModelName.put("ML", true);
        countryModelName.put("BF", true);
        countryModelName.put("SL", true);
        countryModelName.put("GN", true);
        countryModelName.put("GM", true);

        //----------------------------------------------------------
        //South Africa
        //----------------------------------------------------------
        countryModelName.put("ZA", true);//South Africa

        //----------------------------------------------------------
        //Southern Africa
        //----------------------------------------------------------
        countryModelName.put("MZ", true);
        countryModelName.put("ZM", true);
        countryModelName.put("NA", true);
        countryModelName.put("BW", true);
        countryModelName.put("ZW", true);

        countryModelName.put("MU", true); //(Mauritius)
        countryModelName.put("LS", true); //(Lesotho)
        countryModelName.put("MG", true); //(Madagascar)
        countryModelName.put("SZ", true); //(Swaziland)

        countryModelName.put("AO", true); //(Angola)
        countryModelName.put("MW", true); //(Malawi)

        //----------------------------------------------------------
        // Japan
        //----------------------------------------------------------
        countryModelName.put("JP", true); // (Japan)

        //----------------------------------------------------------
        //----------------------------------------------------------
        //EUR
        //----------------------------------------------------------
        //----------------------------------------------------------
        eurModelName.put("IT", true);
        eurModelName.put("ES", true);
        eurModelName.put("DE", true);
        eurModelName.put("PT", true);
        eurModelName.put("GB", true);
        eurModelName.put("IE", true);
        eurModelName.put("NL", true);
        eurModelName.put("BE", true);
        eurModelName.put("LU", true);
        eurModelName.put("SE", true);
        eurModelName.put("FI", true);
        eurModelName.put("NO", true);
        eurModelName.put("DK", true);
        eurModelName.put("IS", true);
        eurModelName.put("FR", true);
        eurModelName.put("HR", true);
        eurModelName.put("MK", true);
        eurModelName.put("AT", true);
        eurModelName.put("CH", true);
        eurModelName.put("SI", true);
        eurModelName.put("LT", true);
        eurModelName.put("LV", true);
        eurModelName.put("EE", true);
        eurModelName.put("CZ", true);
        eurModelName.put("SK", true);
        eurModelName.put("GR", true);
        eurModelName.put("CY", true);
        eurModelName.put("HU", true);
        eurModelName.put("PL", true);
        eurModelName.put("RO", true);
        eurModelName.put("BG", true);

        //----------------------------------------------------------
        //----------------------------------------------------------
        //GRANDCHINA
        //----------------------------------------------------------
        //----------------------------------------------------------
        // Big China. (China, Hong Kong, Taiwan)
        grandChinaModelName.put("CN", true);
        grandChinaModelName.put("HK", true);
        grandChinaModelName.put("TW", true);
        //----------------------------------------------------------
        //----------------------------------------------------------
        //USECIGNA
        //----------------------------------------------------------
        //----------------------------------------------------------

        useCignaModelName.put("US", true);
        useCignaModelName.put("CN", true);
        useCignaModelName.put("KO", true);
        useCignaModelName.put("AR", true);
        useCignaModelName.put("GB", true);
        useCignaModelName.put("DE", true);
        useCignaModelName.put("JA", true);
        useCignaModelName.put("IT", true);
        useCignaModelName.put("FR", true);
        useCignaModelName.put("AU", true);
        useCignaModelName.put("HK", true);
        useCignaModelName.put("SE", true);
        useCignaModelName.put("BR", true);
        useCignaModelName.put("CA", true);
        useCignaModelName.put("ES", true);
        useCignaModelName.put("ZA", true);
        useCignaModelName.put("NL", true);
        useCignaModelName.put("TR", true);
        useCignaModelName.put("RU", true);
        useCignaModelName.put("MX", true);
        useCignaModelName.put("MY", true);
        useCignaModelName.put("TW", true);
        useCignaModelName.put("AR", true);
        useCignaModelName.put("SG", true);
        useCignaModelName.put("TH", true);
        useCignaModelName.put("PA", true);
        useCignaModelName.put("CH", true);
        useCignaModelName.put("ID", true);
        useCignaModelName.put("AT", true);
        useCignaModelName.put("IL", true);
        useCignaModelName.put("PH", true);
        useCignaModelName.put("CO", true);
        useCignaModelName.put("CL", true);
        useCignaModelName.put("PL", true);

    }

    /**
     * android.os.SystemProperties is a hidden platform class, so it is reached by name and
     * reflection rather than by a direct call. Any failure, such as the class or method being
     * absent or the invoke throwing, is logged via logThrowable and leaves the result null. The
     * property is read afresh on every call, with nothing cached.
     */
    private static String getCountryCode() {
        String countryCode = null;
        try {
            Class<?> spCls = Class.forName("android.os.SystemProperties");
            Method method = spCls.getDeclaredMethod("get", String.class);
            // The receiver is null because get is a static method.
            countryCode = (String) method.invoke(null, "ro.csc.countryiso_code");
        } catch (Exception e) {
            logThrowable(e);
        }
        return countryCode;
    }

    /**
     * Returns false for every device, without reading the country code.
     */
    public static boolean isNotSupportFullVersion() {
        return false;
    }

    /**
     * True only when the uppercased code is a key in eurModelName whose value is true. For
     * example, "de" becomes "DE", which is found with true, giving true; "US" gives null and so
     * false. The property is read twice, once for each lookup.
     */
    public static boolean isEURModel() {
        return !(eurModelName.get(getCountryCode().toUpperCase()) == null || !eurModelName.get(getCountryCode().toUpperCase()));
    }

    /**
     * Requires both that the code be present in countryModelName and that it equal US after
     * uppercasing. "us" passes both tests; "CA" is present in the table but fails the second test.
     */
    public static boolean isUSModel() {
        return !(countryModelName.get(getCountryCode().toUpperCase()) == null || !getCountryCode().toUpperCase().equals("US"));
    }

    /**
     * Same pattern as isEURModel, but against grandChinaModelName: "tw" gives true, while "JP"
     * gives null and so false.
     */
    public static boolean isGrandChinaModel() {
        return !(grandChinaModelName.get(getCountryCode().toUpperCase()) == null || !grandChinaModelName.get(getCountryCode().toUpperCase()));
    }

    /**
     * The uppercased code does not affect the result; whenever getCountryCode yields a value, the
     * method returns true.
     */
    public static boolean isUseHeartRate() {
        getCountryCode().toUpperCase();
        return true;
    }

    /**
     * Returns true for every device, without reading the country code.
     */
    public static boolean isUseCigna() {
        return true;
    }

    public static void logThrowable(Throwable t) {
        // Entry point of the logging chain. It supplies TAG, and the two-argument form then builds
        // the message.
        logThrowable(TAG, t);
    }

    public static void logThrowable(String tag, Throwable t) {
        // The message is only the delimiter plus the exception's canonical class name; neither the
        // exception's own message nor its stack trace is logged. For a class with no canonical
        // name, such as an anonymous class, string concatenation writes null.
        logThrowable(tag, LOG_DELIMITER + t.getClass().getCanonicalName(), t);
    }

    /**
     * Logs the message, then recurses once for each nested cause and stops at the first throwable
     * whose getCause is null.
     */
    public static void logThrowable(String tag, String msg, Throwable t) {
        // Logged at error level before the cause is examined, so the outermost exception appears
        // first and the innermost last.
        android.util.Log.e(tag, msg);
        Throwable throwable = t.getCause();
        if (throwable != null) {
            // Re-enters through the two-argument form, so each cause gets its own line built from
            // its class name.
            logThrowable(tag, throwable);
        }
    }

    /**
     * Whether the device's country uses mmol/L units.
     *
     * @return true,false
     */
    public static boolean isMmolCountry() {
        // Read once into a local, unlike the other checks, so the same code is used for every
        // comparison below.
        String strCountryCode = getCountryCode().toUpperCase();
        boolean isMmol = false;

        // The European table is tested first, and only codes absent from it reach
        // countryModelName; a code in neither table leaves isMmol false. For example, GB is
        // European and listed, so true; DE is European but unlisted, so false. CA is in
        // countryModelName and listed, so true; US is present but unlisted, so false; TR is in
        // neither table, so false.
        if (eurModelName.get(strCountryCode) != null) {
            // Every code in this list is also a key in eurModelName, so any of them can reach this
            // test.
            if (strCountryCode.equals("GB") || strCountryCode.equals("IE") || strCountryCode.equals("NL") || strCountryCode.equals("SE") ||
                    strCountryCode.equals("FI") || strCountryCode.equals("NO") || strCountryCode.equals("DK") || strCountryCode.equals("IS") ||
                    strCountryCode.equals("HR") || strCountryCode.equals("MK") || strCountryCode.equals("AT") || strCountryCode.equals("CH") ||
                    strCountryCode.equals("SI") || strCountryCode.equals("LT") || strCountryCode.equals("LV") || strCountryCode.equals("EE") ||
                    strCountryCode.equals("CZ") || strCountryCode.equals("SK") || strCountryCode.equals("HU") || strCountryCode.equals("BG")) {
                isMmol = true;
            } else {
                isMmol = false;
            }
        } else if (countryModelName.get(strCountryCode) != null) {
            // All twelve codes here are keys in countryModelName. For example, ZA yields true
            // while NA, also in that table, yields false.
            if (strCountryCode.equals("CA") || strCountryCode.equals("RU") || strCountryCode.equals("UA") || strCountryCode.equals("KZ") ||
                    strCountryCode.equals("CN") || strCountryCode.equals("HK") || strCountryCode.equals("SG") || strCountryCode.equals("MY") ||
                    strCountryCode.equals("NZ") || strCountryCode.equals("VN") || strCountryCode.equals("QA") || strCountryCode.equals("ZA")) {
                isMmol = true;
            } else {
                isMmol = false;
            }
        }
        return isMmol;
    }
}
