/*
 * Enumerates predefined ellipsoids plus a user-defined entry, each bound to an int code that
 * value() returns and valueOf(int) maps back. The codes are not contiguous: they run 7001 to 7036,
 * then 7041, 7043, 7044, 40001 to 40008 and 40023, with -1 for SPHEROID_USER_DEFINED. For each of
 * the 49 constants, valueOf(c.value()) returns c. Any other int resolves to SPHEROID_USER_DEFINED,
 * whose code is -1, so unknown codes do not round-trip.
 */
package com.torrerio.services.components.commontypes;

public enum SpheroidType {
    /** Airy 椭球(1830) */
    SPHEROID_AIRY_1830(7001),
    /** Modified Airy 椭球*/
    SPHEROID_AIRY_MOD(7002),
    /** ATS 椭球(1977)*/
    SPHEROID_ATS_1977(7041),
    /** Australian 椭球*/
    SPHEROID_AUSTRALIAN(7003),
    /** Bessel 椭球(1841) */
    SPHEROID_BESSEL_1841(7004),
    /** Modified Bessel 椭球 */
    SPHEROID_BESSEL_MOD(7005),
    /** Bessel (N 纳米比亚) 椭球 */
    SPHEROID_BESSEL_NAMIBIA(7006),
    /** 大地坐标系-2000（China 2000）椭球 */
    SPHEROID_CHINA_2000(7044),
    /** Clarke 椭球(1858) */
    SPHEROID_CLARKE_1858(7007),
    /** Clarke 椭球(1866) */
    SPHEROID_CLARKE_1866(7008),
    /** Clarke 椭球(1866-Michigan) */
    SPHEROID_CLARKE_1866_MICH(7009),
    /** Clarke 椭球(1880) */
    SPHEROID_CLARKE_1880(7034),
    /** Clarke 椭球(1880-A.R.C) */
    SPHEROID_CLARKE_1880_ARC(7013),
    /** Clarke 椭球(1880-Benoit) */
    SPHEROID_CLARKE_1880_BENOIT(7010),
    /** Clarke 椭球(1880-IGN) */
    SPHEROID_CLARKE_1880_IGN(7011),
    /** Clarke 椭球(1880-RGS) */
    SPHEROID_CLARKE_1880_RGS(7012),
    /** Clarke 椭球(1880-Arc 1950) */
    SPHEROID_CLARKE_1880_SGA(7014),
    /** Everest 椭球(1830) */
    SPHEROID_EVEREST_1830(7015),
    /** Everest 椭球(1967 定义) */
    SPHEROID_EVEREST_DEF_1967(7016),
    /** Everest 椭球(1975 定义) */
    SPHEROID_EVEREST_DEF_1975(7017),
    /** Modified Everest 椭球 */
    SPHEROID_EVEREST_MOD(7018),
    /** Everest 椭球(1969) */
    SPHEROID_EVEREST_MOD_1969(40006),
    /** Fischer 椭球(1960) */
    SPHEROID_FISCHER_1960(40002),
    /** Fischer 椭球(1968) */
    SPHEROID_FISCHER_1968(40003),
    /** Fischer 椭球(Modified) */
    SPHEROID_FISCHER_MOD(40004),
    /** GEM 10C */
    SPHEROID_GEM_10C(7031),
    /** GRS 椭球(1967) */
    SPHEROID_GRS_1967(7036),
    /** GRS 椭球(1980) */
    SPHEROID_GRS_1980(7019),
    /** Helmert 椭球(1906) */
    SPHEROID_HELMERT_1906(7020),
    /** Hough 椭球(1960) */
    SPHEROID_HOUGH_1960(40005),
    /** 印度尼西亚椭球 */
    SPHEROID_INDONESIAN(7021),
    /** International 椭球（1924）*/
    SPHEROID_INTERNATIONAL_1924(7022),
    /** International 椭球(1967) */
    SPHEROID_INTERNATIONAL_1967(7023),
    /** GRS 椭球(1975) ――International*/
    SPHEROID_INTERNATIONAL_1975(40023),
    /** Krasovsky 椭球(1940) */
    SPHEROID_KRASOVSKY_1940(7024),
    /** NWL-10D 椭球 */
    SPHEROID_NWL_10D(7026),
    /** NWL-9D 椭球 */
    SPHEROID_NWL_9D(7025),
    /** OSU86F 椭球 */
    SPHEROID_OSU_86F(7032),
    /** OSU91A 椭球 */
    SPHEROID_OSU_91A(7033),
    /** Plessis 椭球(1817) */
    SPHEROID_PLESSIS_1817(7027),
    /** Sphere 椭球 */
    SPHEROID_SPHERE(7035),
    /** Sphere-AI(1974) */
    SPHEROID_SPHERE_AI(40008),
    /** Struve 椭球(1860) */
    SPHEROID_STRUVE_1860(7028),
    /** 用户自定义的椭球。此时，特定椭球的长半轴和扁率应当设为有效值 */
    SPHEROID_USER_DEFINED(-1),
    /** Walbeck 椭球 */
    SPHEROID_WALBECK(40007),
    /** War Office 椭球 */
    SPHEROID_WAR_OFFICE(7029),
    /** WGS 椭球(1966) */
    SPHEROID_WGS_1966(40001),
    /** WGS 椭球(1972)*/
    SPHEROID_WGS_1972(7043),
    /** WGS 84 */
    SPHEROID_WGS_1984(7030);



    /**
     * The -1 initializer is always overwritten, since every constant passes a code to the
     * constructor.
     */
    private int value = -1;

    SpheroidType(int val) {
        this.value = val;
    }

    /**
     * Returns the code given in the constant's declaration, for example 7030 for SPHEROID_WGS_1984
     * and -1 for SPHEROID_USER_DEFINED.
     */
    public int value() {
        return value;
    }

    /**
     * Overloads the compiler-generated valueOf(String), which looks up a constant by name:
     * valueOf("7030") throws IllegalArgumentException, while valueOf(7030) returns
     * SPHEROID_WGS_1984.
     */
    public static SpheroidType valueOf(int i) {
        SpheroidType ret;

        // Cases are listed by code rather than in declaration order. A new constant needs both its
        // enum entry and a case here, or valueOf will return SPHEROID_USER_DEFINED for its code.
        switch (i) {
            case 7001:
                ret = SPHEROID_AIRY_1830;
                break;
            case 7002:
                ret = SPHEROID_AIRY_MOD;
                break;
            case 7003:
                ret = SPHEROID_AUSTRALIAN;
                break;
            case 7004:
                ret = SPHEROID_BESSEL_1841;
                break;
            case 7005:
                ret = SPHEROID_BESSEL_MOD;
                break;
            case 7006:
                ret = SPHEROID_BESSEL_NAMIBIA;
                break;
            case 7007:
                ret = SPHEROID_CLARKE_1858;
                break;
            case 7008:
                ret = SPHEROID_CLARKE_1866;
                break;
            case 7009:
                ret = SPHEROID_CLARKE_1866_MICH;
                break;
            // Codes 7010 through 7014 go to the Clarke 1880 variants in an order that differs from
            // their declarations; each case follows the constant's own code, for example 7013 to
            // SPHEROID_CLARKE_1880_ARC.
            case 7010:
                ret = SPHEROID_CLARKE_1880_BENOIT;
                break;
            case 7011:
                ret = SPHEROID_CLARKE_1880_IGN;
                break;
            case 7012:
                ret = SPHEROID_CLARKE_1880_RGS;
                break;
            case 7013:
                ret = SPHEROID_CLARKE_1880_ARC;
                break;
            case 7014:
                ret = SPHEROID_CLARKE_1880_SGA;
                break;
            case 7015:
                ret = SPHEROID_EVEREST_1830;
                break;
            case 7016:
                ret = SPHEROID_EVEREST_DEF_1967;
                break;
            case 7017:
                ret = SPHEROID_EVEREST_DEF_1975;
                break;
            case 7018:
                ret = SPHEROID_EVEREST_MOD;
                break;
            case 7019:
                ret = SPHEROID_GRS_1980;
                break;
            case 7020:
                ret = SPHEROID_HELMERT_1906;
                break;
            case 7021:
                ret = SPHEROID_INDONESIAN;
                break;
            case 7022:
                ret = SPHEROID_INTERNATIONAL_1924;
                break;
            case 7023:
                ret = SPHEROID_INTERNATIONAL_1967;
                break;
            case 7024:
                ret = SPHEROID_KRASOVSKY_1940;
                break;
            // 7025 yields SPHEROID_NWL_9D and 7026 yields SPHEROID_NWL_10D, the reverse of their
            // declaration order.
            case 7025:
                ret = SPHEROID_NWL_9D;
                break;
            case 7026:
                ret = SPHEROID_NWL_10D;
                break;
            case 7027:
                ret = SPHEROID_PLESSIS_1817;
                break;
            case 7028:
                ret = SPHEROID_STRUVE_1860;
                break;
            case 7029:
                ret = SPHEROID_WAR_OFFICE;
                break;
            case 7030:
                ret = SPHEROID_WGS_1984;
                break;
            case 7031:
                ret = SPHEROID_GEM_10C;
                break;
            case 7032:
                ret = SPHEROID_OSU_86F;
                break;
            case 7033:
                ret = SPHEROID_OSU_91A;
                break;
            case 7034:
                ret = SPHEROID_CLARKE_1880;
                break;
            case 7035:
                ret = SPHEROID_SPHERE;
                break;
            case 7036:
                ret = SPHEROID_GRS_1967;
                break;
            // Codes 7037 to 7040 and 7042 have no case and fall through to the default branch.
            case 7041:
                ret = SPHEROID_ATS_1977;
                break;
            case 7043:
                ret = SPHEROID_WGS_1972;
                break;
            case 7044:
                ret = SPHEROID_CHINA_2000;
                break;
            // The 40023 case sits before 40001; the order of cases within a switch does not affect
            // which one matches.
            case 40023:
                ret = SPHEROID_INTERNATIONAL_1975;
                break;
            case 40001:
                ret = SPHEROID_WGS_1966;
                break;
            case 40002:
                ret = SPHEROID_FISCHER_1960;
                break;
            case 40003:
                ret = SPHEROID_FISCHER_1968;
                break;
            case 40004:
                ret = SPHEROID_FISCHER_MOD;
                break;
            case 40005:
                ret = SPHEROID_HOUGH_1960;
                break;
            case 40006:
                ret = SPHEROID_EVEREST_MOD_1969;
                break;
            case 40007:
                ret = SPHEROID_WALBECK;
                break;
            case 40008:
                ret = SPHEROID_SPHERE_AI;
                break;
            // The explicit -1 case returns the same constant as default, so -1 round-trips through
            // SPHEROID_USER_DEFINED.value().
            case -1:
                ret = SPHEROID_USER_DEFINED;
                break;
            // Without this branch, ret would not be definitely assigned and the method would not
            // compile; it sends unknown codes, for example 7037 or 40009, to
            // SPHEROID_USER_DEFINED.
            default:
                ret = SPHEROID_USER_DEFINED;
                break;
        }

        // Never null: every path through the switch assigns exactly one constant to ret.
        return ret;
    }
}
