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
    Integer queryTdaDataRowsNumberHttpPost(TdaTableHeaderDto tdaTableHeaderDto);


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
     * @param tdaTableHeaderDto 配置表
     * @param database  数据源
     * @param pageNo    页码
     * @param pageSize  当前页大小
     * @param startDate 开始时间
     * @param endDate   截止时间
     * @param userName  用户名
     * @param encode    编码
     * @return 获取到的数据字符串
     */
    String getTdaDataCSV(TdaTableHeaderDto tdaTableHeaderDto, String database, Integer pageNo, Integer pageSize,
                         String startDate, String endDate, String userName, String encode);

    /**
     * 查询用户的权限
     *
     * @param userName  用户名
     * @param accountId 账户ID
     * @return 用户的权限
     */
    String queryUserPermission(String userName, Integer accountId);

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
     * @param sourceName        数据源
     * @param buildMethod       生成的方式
     * @param userName          用户信息
     * @param response          响应体
     * @param exportPage        导出部分数据还是全部数据
     * @throws OApiException 处理异常
     * @throws IOException   IO异常
     */
    void buildTdaCsv(TdaTableHeaderDto tdaTableHeaderDto, String sourceName, String buildMethod, String userName, HttpServletResponse response, boolean exportPage) throws OApiException, IOException;

    /**
     * 流式取出tda数据
     *
     * @param tdaTableHeaderDto 预处理参数
     * @param response          响应信息
     */
    @DataSourceType(DataSourceEnums.TDA_DATASOURCE)
    void streamTdaInfo(TdaTableHeaderDto tdaTableHeaderDto, HttpServletResponse response, boolean exportPage) throws IOException;
}
