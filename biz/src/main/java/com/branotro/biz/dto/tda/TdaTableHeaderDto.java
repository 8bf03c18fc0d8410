/*
 * Lombok-built description of a table export. It names the server, database, schema and source to
 * read, the columns and stores allowed, the date range and its limits, paging and the requesting
 * user. Implementing Serializable lets it go through a serialization-based copy such as
 * ObjectUtils.deepClone.
 */
package com.branotro.biz.dto.tda;

import com.branotro.biz.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * tda表头配置, 由权限接口返回
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TdaTableHeaderDto implements Serializable {

    /**
     * tda_datasource_server中的server_key, 即路由的数据源
     */
    private Integer serverKey;

    private String sourceDatabase;

    private String schemaName;

    private String sourceName;

    private List<String> fieldNameList;

    private List<String> storeIdList;

    /**
     * Largest allowed span in days; TdaServiceTest sets 10 and expects a 1st-to-12th range to be
     * refused with that threshold in the message.
     */
    private Integer timespan;

    /**
     * 周表/月表, 其余按天
     */
    private String dateDimensionDesc;

    private Integer tdaExportRowSplit;

    private Integer transformationCycle;

    private String startTime;

    private String endTime;

    private PageEntity page;

    private String userKey;

    /**
     * startTime/endTime限定的日期字段
     */
    private String dateFieldName;

    /**
     * storeIdList限定的店铺字段
     */
    private String storeFieldName;
}
