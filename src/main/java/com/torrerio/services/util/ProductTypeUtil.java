/*
 * Holds the process-wide product type and three boolean flags that mirror it. The type is chosen
 * when the class loads, from environment variables named iExpress and iPortal.
 */
package com.torrerio.services.util;

public final class ProductTypeUtil {
    public static final String TAG_PROPERTY_PRODUCT_TYPE = "supermapserverproducttype";

    private static volatile ProductType currentProductType = ProductType.iServer;

    public static boolean iServer;
    public static boolean iExpress;
    public static boolean iPortal;

    static {
        String isiExpress = System.getenv(ProductType.iExpress.name());
        String isiPortal = System.getenv(ProductType.iPortal.name());

        // Only "true", in any letter case, counts as set. iExpress wins when both are set, and
        // iServer is the fallback.
        if (Boolean.parseBoolean(isiExpress)) {
            setProductType(ProductType.iExpress);
        } else if (Boolean.parseBoolean(isiPortal)) {
            setProductType(ProductType.iPortal);
        } else {
            setProductType(ProductType.iServer);
        }
    }

    public static ProductType getProductType() {
        return currentProductType;
    }

    /**
     * Keeps the three flags in step with the type, so exactly one of them is true after each call.
     */
    public static void setProductType(ProductType productType) {
        ProductTypeUtil.currentProductType = productType;
        iPortal = ProductTypeUtil.currentProductType.equals(ProductType.iPortal);
        iServer = ProductTypeUtil.currentProductType.equals(ProductType.iServer);
        iExpress = ProductTypeUtil.currentProductType.equals(ProductType.iExpress);
    }

    /**
     * 产品类型
     */
    public static enum ProductType {
        iServer, 
        iExpress,
        iPortal
    }
}
