package com.branotro.biz.pc.service;

import com.branotro.biz.Exception.OApiException;
import com.branotro.biz.annotation.DataSourceType;
import com.branotro.biz.dto.tda.TdaTableHeaderDto;
import com.branotro.biz.enums.DataSourceEnums;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface TdaService {
    /**
     * 查询tda数据
     *
     * @param tdaTableHeaderDto tda接口传入的参数对象
     * @return tda数据
     */
    List<LinkedHashMap<String, Object>> queryTdaGenerateReport(TdaTableHeaderDto tdaTableHeaderDto);

    /**
     * 查询数据的数量
     *
     * @param tdaTableHeaderDto tda接口传入的参数对象
     * @return 数据的数量
     */
    Integer queryTdaDataRowsNumber(TdaTableHeaderDto tdaTableHeaderDto);


    /**
     * 获取tda信息
     *
     * @param tdaTableHeaderDto tda表信息
     * @return tda数据
     */
    String queryTdaInfo(TdaTableHeaderDto tdaTableHeaderDto);

    /**
     * 从表中查询数据
     *
     * @param tdaTableHeaderDto   配置表
     * @param userNameEn          用户名
     * @param rowId               表头配置ID
     * @param transformationCycle 转换周期
     * @param fieldNameString     字段(逗号分隔)
     * @param storeIdString       店铺(逗号分隔)
     * @param startTime           开始时间
     * @param endTime             截止时间
     * @return 获取到的数据字符串
     */
    String getTdaDataCSV(TdaTableHeaderDto tdaTableHeaderDto, String userNameEn, Integer rowId, Integer transformationCycle,
                         String fieldNameString, String storeIdString, String startTime, String endTime);

    /**
     * 查询用户的权限
     *
     * @param userNameEn 用户名
     * @param rowId      表头配置ID
     * @return 用户的权限
     */
    String queryUserPermission(String userNameEn, Integer rowId);

    /**
     * 向订阅提交订阅配置表
     *
     * @param tdaTableHeaderDto 配置表信息
     */
    void saveMonitorInfo(TdaTableHeaderDto tdaTableHeaderDto);

    /**
     * 将数据数据库信息
     *
     * @param tdaTableHeaderDto 配置表信息
     * @param userNameEn        用户信息
     * @param fieldNameString   字段(逗号分隔)
     * @param storeIdString     店铺(逗号分隔)
     * @param response          响应体
     * @param isMicrosoft       是否为微软方(按csv附件下载)
     * @throws OApiException 处理异常
     * @throws IOException   IO异常
     */
    void buildTdaCsv(TdaTableHeaderDto tdaTableHeaderDto, String userNameEn, String fieldNameString, String storeIdString, HttpServletResponse response, boolean isMicrosoft) throws OApiException, IOException;

    /**
     * 流式取出tda数据
     *
     * @param tdaTableHeaderDto 预处理参数
     * @param response          响应信息
     */
    @DataSourceType(DataSourceEnums.TDA_DATASOURCE)
    void streamTdaInfo(TdaTableHeaderDto tdaTableHeaderDto, HttpServletResponse response, boolean isMicrosoft) throws IOException;
}
