/*
 * String constants for TDA handling: the field type that gets date display, a permission path, a
 * monitoring name, CSV column and row separators (comma and CRLF), and an LDAPS server URL.
 */
package com.branotro.biz.constant;

/**
 * @title: TdaConstants
 */
public class TdaConstants {

    /**
     * TDA中需要设定日期展示的表格字段类型
     */
    public static final String TDA_FIELD_TYPE = "datetime";

    public static final String TDA_EXCEL_USER_PERMISSION = "tda/queryUserPermission";

    public static final String TDA_EXCEL_DIRECT_CONNECTION_MONITOR = "tdaExcelDirectConnectionMonitoring";

    public static final String CSV_COLUMN_SEPARATOR = ",";

    public static final String CSV_ROW_SEPARATOR = "\r\n";

    /**
     * LDAPS 地址
     */
    public static final String TDA_LDAPS_URL = "ldaps://dc01.corp.example:636";




}
