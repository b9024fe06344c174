package com.dravevel.android.sxlake.common;

import z.com.systemutils.InitMainApplication;

public class Constant {
    public static final String ROOTURL = setting("rooturl", "http://203.0.113.16:8090/DIS/rest/app");
    public static final String SCENICURL = "jqScenic";
    public static final String TOILETURL = "jqToilet";
    public static final String POLICEURL = "jqPolice";
    public static final String MEDICALURL = "jqMedical";
    public static final String HOTELURL = "jqMerchantHotel";
    public static final String FOODURL = "jqMerchantCatering";
    public static final String PLAYURL = "jqMerchantEntertainment";
    public static final String SHOPPINGURL = "jqMerchantShopping";
    public static final String MERCHANTURL = "jqMerchant";
    public static final String PUSHLATLNG = setting("pushlatlng", "http://203.0.113.16:8090/DIS/rest/mapUser");

    /** assets/sets.properties 中的地址，没有时用固定地址 */
    private static String setting(String key, String fixed) {
        String value = InitMainApplication.getValbyKey(key);
        return value == null ? fixed : value;
    }

}
