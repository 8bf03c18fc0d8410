package com.branotro.biz.pc.dao;

import com.branotro.biz.dto.tda.TdaFieldDto;
import com.branotro.biz.dto.tda.TdaTableHeaderDto;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.cursor.Cursor;
import org.apache.ibatis.mapping.ResultSetType;
import org.springframework.stereotype.Repository;

/**
 * streamTdaGenerateReport returns a forward-only MyBatis Cursor. Its rows can be read only once
 * and in order, and only while the session and connection stay open, so the caller must consume
 * and close it in that scope. The list query loads every row into memory instead.
 */
@Repository
public interface TdaDao {

    /**
     * 告诉数据库使用哪个数据源
     *
     * @param sourceDatabase 数据源
     */
    void useDatabase(@Param("sourceDatabase") String sourceDatabase);

    /**
     * 查询tda数据
     *
     * @param tdaTableHeaderDto tda表信息
     * @return tda数据
     */
    List<LinkedHashMap<String, Object>> queryTdaGenerateReport(@Param("tdaTableHeaderDto") TdaTableHeaderDto tdaTableHeaderDto);

    /**
     * 获取字段类型信息
     *
     * @param sourceName 表名, 形如[库].[架构].[表]
     * @return 字段类型信息
     */
    List<TdaFieldDto> queryFieldType(@Param("sourceName") String sourceName);

    /**
     * 查询tda数据的数量
     *
     * @param tdaTableHeaderDto tda表传入的参数
     * @return tda数据的数量
     */
    Integer queryTdaGenerateReportRowsNumber(@Param("tdaTableHeaderDto") TdaTableHeaderDto tdaTableHeaderDto);

    /**
     * 流式查询tda数据
     *
     * @param tdaTableHeaderDto tda接口参数
     * @return tda数据
     */
    @Options(resultSetType = ResultSetType.FORWARD_ONLY)
    Cursor<LinkedHashMap<String, Object>> streamTdaGenerateReport(@Param("tdaTableHeaderDto") TdaTableHeaderDto tdaTableHeaderDto);
}
