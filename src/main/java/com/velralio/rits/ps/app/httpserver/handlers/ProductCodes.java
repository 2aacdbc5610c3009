/*
 * Defines eight constant codes, each built as "P-" + "M109-" + a three-digit suffix; for example,
 * PRODUCT_CODE_003 is "P-M109-003".
 */
package com.velralio.rits.ps.app.httpserver.handlers;

public class ProductCodes {
	   
    
    public static final String PRODUCT_CODE_001 = buildProductCode("M109-", "001");
    public static final String PRODUCT_CODE_002 = buildProductCode("M109-", "002");
    public static final String PRODUCT_CODE_003 = buildProductCode("M109-", "003");
    public static final String PRODUCT_CODE_004 = buildProductCode("M109-", "004");
    public static final String PRODUCT_CODE_005 = buildProductCode("M109-", "005");
    public static final String PRODUCT_CODE_006 = buildProductCode("M109-", "006");
    public static final String PRODUCT_CODE_007 = buildProductCode("M109-", "007");
    public static final String PRODUCT_CODE_008 = buildProductCode("M109-", "008");
   
            
    /**
     * This is a static method, so the field initializers above can call it even though it is
     * declared after them.
     */
    private static String buildProductCode(String template, String variationCode) {
        return "P-" + template + variationCode;
    }
}
