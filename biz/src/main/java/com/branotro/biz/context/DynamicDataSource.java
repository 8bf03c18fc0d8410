/*
 * Routes each JDBC connection request to a pool chosen by a per-thread string key. The constructor
 * first reads enabled server rows through the WRITE pool, builds a Druid pool for each and merges
 * them into the supplied map. Only after that are the keys recorded as selectable and the map
 * handed to Spring's router. Callers choose a key per thread with setCurrentDataSource, and
 * determineCurrentLookupKey returns it on each connection request.
 */
package com.branotro.biz.context;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotro.biz.dto.tda.TdaServerDto;
import com.branotro.biz.enums.DataSourceEnums;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

@Slf4j
@SuppressWarnings("all")
public class DynamicDataSource extends AbstractRoutingDataSource {

    /**
     * 当前数据源
     */
    private static final ThreadLocal<String> currentDataSource = ThreadLocal.withInitial(()->DataSourceEnums.WRITE);

    /**
     * 已经存在的数据源集合
     */
    private static List<String> serverKeyList = Lists.newArrayList(DataSourceEnums.WRITE);


    /**
     * 系统中存在的数据源配置信息表
     */
    public static final String GET_ALL_DATA_SOURCE_LINK = "SELECT\n" +
            "            server_key as 'serverKey',\n" +
            "            server_name as 'serverName',\n" +
            "            server_url as 'serverUrl',\n" +
            "            server_username as 'serverUserName',\n" +
            "            server_password as 'serverPassWord'\n" +
            "        FROM\n" +
            "            dbo.tda_datasource_server\n" +
            "        WHERE\n" +
            "            enabled_flag = 1";

    /**
     * A SQLException from loading server rows escapes unchecked through SneakyThrows, so a failed
     * query fails construction.
     */
    @SneakyThrows
    public DynamicDataSource(DataSource defaultTargetDataSource, Map<String, DataSource> targetDataSourceMap) {
        super.setDefaultTargetDataSource(defaultTargetDataSource);
        // Must run before the key list and target map are set, so the loaded servers become both
        // selectable and routable.
        supplyDataSourceDynamicConfig(targetDataSourceMap);
        serverKeyList.addAll(targetDataSourceMap.keySet());
        log.warn("初始化加载可供选择数据源:{}",String.join(",serverKey=",targetDataSourceMap.keySet()));
        // Hands Spring a separate HashMap copy holding the supplied and loaded pools.
        super.setTargetDataSources(Maps.newHashMap(targetDataSourceMap));
    }

    @Override
    protected Object determineCurrentLookupKey() {
        // Returns the calling thread's key, or WRITE when the thread never set one.
        return getCurrentDataSource();
    }

    /**
     * 获取当前数据源
     */
    public static String getCurrentDataSource(){
        return currentDataSource.get();
    }

    /**
     * 设置上数据源，切换数据
     */
    public static void setCurrentDataSource(String dataSource)  {
        // Matching here ignores case, so switching from key A to a does nothing, while the list
        // lookup below is case sensitive. A null or unknown key, e.g. 99 when only WRITE and 7
        // exist, falls back to WRITE.
        if (!StringUtils.equalsIgnoreCase(getCurrentDataSource(),dataSource)){
            if (serverKeyList.contains(dataSource)){
                currentDataSource.set(dataSource);
            }else {
                log.info("未找到数据源:{}改为默认数据源:{}",dataSource,DataSourceEnums.WRITE);
                currentDataSource.set(DataSourceEnums.WRITE);
            }
        }
    }
    public static void clearCurrentDataSource(){
        // Drops the thread's value, so the next read yields WRITE again from the initial supplier;
        // a pooled thread otherwise keeps its last key.
        currentDataSource.remove();
    }

    /**
     * 获取除默认数据源之外的数据源，并进行初始化
     */
    public void supplyDataSourceDynamicConfig(Map<String,DataSource> targetDataSourceMap) throws SQLException {

        // The map must hold a pool under WRITE, because only that pool is used to read the server
        // rows.
        DataSource dataSource = targetDataSourceMap.get(DataSourceEnums.WRITE);
        Connection connection = dataSource.getConnection();
        if (!connection.isClosed()){
            PreparedStatement preparedStatement = connection.prepareStatement(GET_ALL_DATA_SOURCE_LINK);
            ResultSet resultSet = preparedStatement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            List<Map<String, Object>> dataList = Lists.newArrayList();
            while (resultSet.next()){
                Map<String, Object> rowData = Maps.newHashMap();
                int columnCount = metaData.getColumnCount();
                for (int i = 1; i <= columnCount ; i++) {
                    // Rows become maps keyed by column name, then pass through JSON so fastjson
                    // fills TdaServerDto fields with matching names such as serverUrl.
                    rowData.put(metaData.getColumnName(i),resultSet.getObject(i));
                }
                dataList.add(rowData);
            }
            String json = JSONObject.toJSONString(dataList);
            List<TdaServerDto> tdaServerDtoList = JSONArray.parseArray(json,TdaServerDto.class);
            // The Integer serverKey becomes the map key as text, e.g. 7 becomes "7"; two rows with
            // the same key make toMap throw IllegalStateException.
            Map<String, DruidDataSource> tdaDataSource = tdaServerDtoList.stream().collect(Collectors.toMap(v -> v.getServerKey().toString(), v -> {
                DruidDataSource druidDataSource = new DruidDataSource();
                druidDataSource.setUrl(v.getServerUrl());
                druidDataSource.setUsername(v.getServerUserName());
                druidDataSource.setPassword(v.getServerPassWord());
                druidDataSource.setDriverClassName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                // Each pool opens 50 connections at start, keeps 50 idle, allows 160 in use and
                // waits up to 30000 ms for one.
                druidDataSource.setInitialSize(50);
                druidDataSource.setMinIdle(50);
                druidDataSource.setMaxActive(160);
                druidDataSource.setMaxWait(30000);
                druidDataSource.setValidationQuery("select 'x'");
                return druidDataSource;
            }));
            // Loaded pools go into the caller's map, replacing any entry under the same key.
            tdaDataSource.keySet().forEach(v->{
                targetDataSourceMap.put(v,tdaDataSource.get(v));
            });
            preparedStatement.close();
            connection.close();
        }
    }
}
