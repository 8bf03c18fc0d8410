/*
 * Holds string keys naming data sources, such as the one TdaService.streamTdaInfo selects through
 * its DataSourceType annotation.
 */
package com.branotro.biz.enums;

public class DataSourceEnums {

    /**
     * 默认配置集群逻辑名称
     */
    public static final String WRITE = "writeDataSource";

    /**
     * 存储过程逻辑名称
     */
    public static final String STORED_PROCEDURE = "storedProcedureDataSource";

    /**
     * 查询tda报表专用
     */
    public static final String TDA_DATASOURCE = "tdaDataSource";
}
