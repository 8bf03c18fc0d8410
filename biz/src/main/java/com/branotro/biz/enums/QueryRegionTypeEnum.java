/*
 * Maps integer region-type codes to Chinese and English labels, and getByType scans the constants
 * in order to turn a stored code back into its constant.
 */
package com.branotro.biz.enums;

public enum QueryRegionTypeEnum {
    DIVISION(0, "事业部", "Division"),
    STORE(1, "门店", "Store"),
    WARE_HOUSE(2, "仓库", "Warehouse"),
    CATEGORY(3, "品类", "Category"),
    /**
     * Codes are not contiguous: nothing uses 4, so getByType(4) returns null.
     */
    BRAND(5, "品牌", "Brand");
    private final int type;
    private final String msg;
    private final String enMsg;

    QueryRegionTypeEnum(int type, String msg, String enMsg) {
        this.type = type;
        this.msg = msg;
        this.enMsg = enMsg;
    }

    public static QueryRegionTypeEnum getByType(int type) {
        for (QueryRegionTypeEnum regionType : QueryRegionTypeEnum.values()) {
            if (regionType.getType() == type) {
                return regionType;
            }
        }
        // Any code without a constant, such as -1 or 4, ends here, so callers must handle null.
        return null;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getEnMsg() {
        return enMsg;
    }
}
