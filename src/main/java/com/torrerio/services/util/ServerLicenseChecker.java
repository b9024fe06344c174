/*
 * Holds process-wide license settings in simple static fields that other code sets and reads. Only
 * the express flag starts with a computed value: it is true when the environment variable named
 * after the iExpress product type parses as "true" (case ignored), and false otherwise. The
 * deprecated setter can still override it later.
 */
package com.torrerio.services.util;

/**
 * 服务授权设置类
 */
public class ServerLicenseChecker {
    private static String licenseServer;
    private static boolean offLicenseExist;
    private static boolean hardWareKeyExist;
    private static boolean express;

    static {
        express = false;
        // An unset variable gives null, which parseBoolean treats as false.
        String env = System.getenv(ProductTypeUtil.ProductType.iExpress.name());
        if (Boolean.parseBoolean(env)) {
            express = true;
        }
    }

    /**
     * 当前是否处于iExpress的运行状态
     */
    public static boolean isExpress() {
        return express;
    }

    /**
     * iExpress 设置运行模式
     *
     * @param express 在 iExpress 模式，为 true；否则，为 false。
     */
    @Deprecated
    public static void setExpress(boolean express) {
        ServerLicenseChecker.express = express;
    }

    public static String getLicenseServer() {
        return licenseServer;
    }

    /**
     * 设置授权服务地址
     */
    public static void setLicenseServer(String licenseServer) {
        ServerLicenseChecker.licenseServer = licenseServer;
    }

    public static boolean isOffLicenseExist() {
        return offLicenseExist;
    }

    public static void setOffLicenseExist(boolean offLicenseExist) {
        ServerLicenseChecker.offLicenseExist = offLicenseExist;
    }

    public static boolean isHardWareKeyExist() {
        return hardWareKeyExist;
    }

    public static void setHardWareKeyExist(boolean hardWareKeyExist) {
        ServerLicenseChecker.hardWareKeyExist = hardWareKeyExist;
    }
}
