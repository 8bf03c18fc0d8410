/*
 * Exports rows of a configured source table as CSV text, either built in memory or streamed to an
 * HTTP response. Both export paths first check the requested date span against the configured
 * timespan for the date dimension. They then narrow the requested field and store lists to those
 * already allowed on the header DTO. The in-memory path counts the rows, splits them into pages
 * queried in parallel on an executor, and joins the page texts in page order. The streaming path
 * reads a database cursor and writes batches to the response writer, with names bracket-quoted,
 * empty values blanked and datetime columns formatted.
 */
package com.branotro.biz.pc.service.impl;

import com.branotro.biz.Exception.OApiException;
import com.branotro.biz.annotation.DataSourceType;
import com.branotro.biz.constant.TdaConstants;
import com.branotro.biz.dto.tda.TdaFieldDto;
import com.branotro.biz.dto.tda.TdaServiceDto;
import com.branotro.biz.dto.tda.TdaTableHeaderDto;
import com.branotro.biz.entity.PageEntity;
import com.branotro.biz.enums.DataSourceEnums;
import com.branotro.biz.pc.dao.TdaDao;
import com.branotro.biz.pc.service.TdaService;
import com.branotro.biz.utils.HandProperties;
import com.branotro.biz.utils.HttpHelper;
import com.branotro.biz.utils.ObjectUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.http.entity.ContentType;
import org.apache.ibatis.cursor.Cursor;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class TdaServiceImpl implements TdaService {
    private static final Logger log = LoggerFactory.getLogger(TdaServiceImpl.class);
    @Autowired
    private TdaDao tdaDao;
    /**
     * Self reference to the Spring bean. buildTdaCsv calls streamTdaInfo through it so that
     * annotations applied by a Spring proxy, such as the data source one, take effect; a plain
     * call on this would bypass the proxy.
     */
    @Autowired
    private TdaService tdaService;
    /**
     * Runs the per-page report queries of queryTdaInfo.
     */
    @Resource(name = "asyncServiceIoExecutor")
    private ThreadPoolTaskExecutor executorServiceIo;
    /**
     * Used to open a separate session for the cursor query, so that session stays open while the
     * cursor is read.
     */
    @Resource
    private SqlSessionFactory sqlSessionFactory;

    /**
     * Switches the connection to the request's source database before counting, so the count runs
     * against that database. queryTdaInfo uses the result to size its pages.
     */
    @Override
    public Integer queryTdaDataRowsNumber(TdaTableHeaderDto tdaTableHeaderDto) {
        log.debug("切换到选择的数据库{}", tdaTableHeaderDto.getSourceDatabase());
        useDatabase(tdaTableHeaderDto.getSourceDatabase());
        log.debug("查询Tda本次导出的所有行数");
        return tdaDao.queryTdaGenerateReportRowsNumber(tdaTableHeaderDto);
    }

    /**
     * Validation failures come back as the returned message string rather than as an exception. On
     * success the CSV text from queryTdaInfo is returned.
     */
    @Override
    public String getTdaDataCSV(TdaTableHeaderDto tdaTableHeaderDto, String userNameEn, Integer rowId, Integer transformationCycle, String fieldNameString, String storeIdString, String startTime, String endTime) {
        //校验日期间隔不超过配置的阈值
        String result = "";
        LocalDate startDate = LocalDate.parse(startTime);
        LocalDate endDate = LocalDate.parse(endTime);
        Integer timespan = tdaTableHeaderDto.getTimespan();
        String dateDimensionDesc = tdaTableHeaderDto.getDateDimensionDesc();
        log.debug("-------------中间间隔的天数----------:" + dateDimensionDesc);
        // Only an end strictly after start plus the span is rejected. For a week table with
        // timespan 2, an end 14 days after the start passes and an end 15 days after fails.
        if ("周表".equals(dateDimensionDesc)) {
            if (startDate.plusWeeks(timespan).compareTo(endDate) < 0) {
                result = "参数有误,日期间隔超过配置的阈值！阈值(单位周): " + tdaTableHeaderDto.getTimespan();
                log.info(result);
                return result;
            }
        } else if ("月表".equals(dateDimensionDesc)) {
            if (startDate.plusMonths(timespan).compareTo(endDate) < 0) {
                result = "参数有误,日期间隔超过配置的阈值！阈值(单位月): " + tdaTableHeaderDto.getTimespan();
                log.info(result);
                return result;
            }
        } else {
            // Other dimensions count whole days: with timespan 7, a start-to-end gap of 7 days
            // passes and 8 fails.
            if (ChronoUnit.DAYS.between(startDate, endDate) > timespan) {
                result = "参数有误,日期间隔超过配置的阈值！阈值(单位天): " + tdaTableHeaderDto.getTimespan();
                log.info(result);
                return result;
            }
        }
        //提取字段校验是否符合
        List<String> fieldNameList = StringUtils.isEmpty(fieldNameString) ? Lists.newArrayList() : Lists.newArrayList(Splitter.on(",").split(fieldNameString));
        if (ObjectUtils.notEmpty(fieldNameList)) {
            List<String> fieldList = fieldNameList.stream().filter(tdaTableHeaderDto.getFieldNameList()::contains).collect(Collectors.toList());
            if (!ObjectUtils.notEmpty(fieldList)) {
                result = "url中字段属性被错误篡改，校验失败";
                log.debug(result);
                return result;
            }
            tdaTableHeaderDto.setFieldNameList(fieldList);
        }
        //提取店铺范围校验是否符合
        List<String> storeIdList = StringUtils.isEmpty(storeIdString) ? Lists.newArrayList() : Lists.newArrayList(Splitter.on(",").split(storeIdString));
        if (ObjectUtils.notEmpty(storeIdList)) {
            List<String> storeList = storeIdList.stream().filter(tdaTableHeaderDto.getStoreIdList()::contains).collect(Collectors.toList());
            if (!ObjectUtils.notEmpty(storeList)) {
                result = userNameEn + "用户店铺权限在(" + storeIdString + ")店铺范围内无数据";
                log.debug(result);
                return result;
            }
            tdaTableHeaderDto.setStoreIdList(storeList);
        }
        // Set after validation so that queryTdaInfo and each of its page clones carry them.
        tdaTableHeaderDto.setTransformationCycle(transformationCycle);
        tdaTableHeaderDto.setStartTime(startTime);
        tdaTableHeaderDto.setEndTime(endTime);

        return queryTdaInfo(tdaTableHeaderDto);
    }

    /**
     * Posts the row id and user name to the remote permission endpoint. On OApiException the
     * failure is logged and an empty string is returned.
     */
    @Override
    public String queryUserPermission(String userNameEn, Integer rowId) {
        String result = "";
        try {
            TdaServiceDto build = TdaServiceDto.builder().rowId(rowId).userNameEn(userNameEn).build();
            result = HttpHelper.httpPostToString(HandProperties.getIp() + HandProperties.getAllServletPath() + TdaConstants.TDA_EXCEL_USER_PERMISSION, build);
        } catch (OApiException e) {
            log.error("查询用户权限信息失败 -----> {}", e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void saveMonitorInfo(TdaTableHeaderDto reqDto) {
        try {
            // The user-key header is only added when the DTO has one; otherwise a null header map
            // is passed. OApiException failures are logged and not rethrown.
            Map<String, String> map = null;
            if (ObjectUtils.isNotEmpty(reqDto.getUserKey())) {
                map = ImmutableMap.of("user-key", reqDto.getUserKey());
            }
            HttpHelper.httpPostToString(HandProperties.getIp() + HandProperties.getAllServletPath() + TdaConstants.TDA_EXCEL_DIRECT_CONNECTION_MONITOR, map, reqDto);
        } catch (OApiException e) {
            log.error("tda直连埋点信息保存失败 -----> {}", e.getMessage());
        }
    }

    @Override
    public String queryTdaInfo(TdaTableHeaderDto tdaTableHeaderDto) {
        //查询当前导出多少条数据, 再决定分多少次查询
        Integer rowsNumber = queryTdaDataRowsNumber(tdaTableHeaderDto);
        log.debug("当前查询到文件的数据量为: {}", rowsNumber);
        //rowsNumber/pageSize得到切割的次数
        Integer pageSize = tdaTableHeaderDto.getTdaExportRowSplit();
        //执行次数
        int writeCount = rowsNumber % pageSize == 0 ? rowsNumber / pageSize : (rowsNumber / pageSize) + 1;
        // writeCount is the ceiling of rows over page size: 250 rows with size 100 gives 2 + 1 = 3
        // pages. With zero rows it would be 0, so it is raised to 1 and one page query still runs.
        // The page size must be nonzero, or the division above throws ArithmeticException.
        writeCount = writeCount == 0 ? 1 : writeCount;
        //采用分页的方式分段查询, 每段查询完成后, 最终结果进行拼接
        tdaTableHeaderDto.setPage(PageEntity.builder().pageSize(pageSize).build());
        Stopwatch started = Stopwatch.createStarted();
        //结果集
        StringBuffer result = new StringBuffer();
        //设置头信息
        result.append(Joiner.on(TdaConstants.CSV_COLUMN_SEPARATOR).join(tdaTableHeaderDto.getFieldNameList()).trim()).append(TdaConstants.CSV_ROW_SEPARATOR);
        List<TdaTableHeaderDto> pageList = Lists.newArrayList();
        for (int i = 1; i <= writeCount; i++) {
            try {
                // Each page gets its own deep copy because queryTdaGenerateReport rewrites the
                // source name and field list on its DTO, and the pages run concurrently. Sharing
                // one DTO would let pages race and quote the names more than once.
                TdaTableHeaderDto clone = ObjectUtils.deepClone(tdaTableHeaderDto);
                clone.getPage().setPageNo(i);
                pageList.add(clone);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Page queries run on the IO executor. The formatting step uses thenApplyAsync without an
        // executor, so it runs on the common ForkJoinPool. A null page result yields empty text.
        List<CompletableFuture<StringBuilder>> dataList = pageList.stream().map(m -> CompletableFuture.supplyAsync(() -> queryTdaGenerateReport(m), executorServiceIo)
                .thenApplyAsync(dataMapList -> {
                    StringBuilder data = new StringBuilder();
                    if (ObjectUtils.notEmpty(dataMapList)) {
                        for (LinkedHashMap<String, Object> linkedHashMap : dataMapList) {
                            // Values are CSV-escaped, joined with commas and the trailing comma is
                            // removed. Map iteration order matches column order because the maps are
                            // LinkedHashMaps.
                            linkedHashMap.forEach((k, v) -> data.append(StringEscapeUtils.escapeCsv(v.toString())).append(TdaConstants.CSV_COLUMN_SEPARATOR));
                            // This relies on the column separator being a single character.
                            data.deleteCharAt(data.length() - 1);
                            data.append(TdaConstants.CSV_ROW_SEPARATOR);
                        }
                    }
                    return data;
                })).collect(Collectors.toList());
        CompletableFuture.allOf(dataList.toArray(new CompletableFuture[0]));
        // Joining the futures in list order waits for each page and keeps page 1 before page 2,
        // whatever order they finish in. A failed page makes join throw CompletionException.
        dataList.forEach(v -> result.append(v.join()));
        log.info("数据处理时间:" + started.elapsed(TimeUnit.MILLISECONDS));
        return result.toString();
    }

    /**
     * 查询tda表单生成报表
     *
     * @param tdaTableHeaderDto 表头dto, 表名, 字段名称集合, 行区间, 查询条件集合
     * @return 生成的报表
     */
    @Override
    public List<LinkedHashMap<String, Object>> queryTdaGenerateReport(TdaTableHeaderDto tdaTableHeaderDto) {
        String schemaName = Optional.ofNullable(tdaTableHeaderDto.getSchemaName()).orElse("dbo");
        // Builds the three-part name database.schema.table, defaulting the schema to dbo, and
        // stores it back on the DTO. Calling this method twice on the same DTO therefore quotes
        // the name twice.
        tdaTableHeaderDto.setSourceName(bracketQuote(tdaTableHeaderDto.getSourceDatabase()) + "." + bracketQuote(schemaName) + "." + bracketQuote(tdaTableHeaderDto.getSourceName()));
        //字段类型为datetime的字段名, 写入数据需要处理下数据结构
        List<String> dateTimeFieldNameList = tdaDao.queryFieldType(tdaTableHeaderDto.getSourceName()).stream().filter(v -> TdaConstants.TDA_FIELD_TYPE.equals(v.getFieldType())).map(TdaFieldDto::getFieldName).collect(Collectors.toList());
        // A new SimpleDateFormat is created per call because that class is not thread-safe, and
        // this method runs concurrently for each page.
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        fieldBracketProcess(tdaTableHeaderDto); //字段添加[]处理 查询使用该名称
        List<LinkedHashMap<String, Object>> linkedHashMaps = tdaDao.queryTdaGenerateReport(tdaTableHeaderDto);
        if (ObjectUtils.notEmpty(linkedHashMaps)) {
            // Empty values become empty strings, and values of datetime columns are formatted to
            // whole seconds. The result map keys are matched against the names from
            // queryFieldType. put only replaces values of existing keys, so changing them while
            // iterating keySet is allowed.
            return linkedHashMaps.stream().peek(map -> map.keySet().forEach(k -> {
                if (ObjectUtils.isEmpty(map.get(k))) {
                    map.put(k, "");
                } else if (dateTimeFieldNameList.contains(k)) {
                    map.put(k, dateTimeFormat.format(map.get(k)));
                }
            })).collect(Collectors.toList());
        }
        // An empty or null result returns null, which queryTdaInfo turns into a page with no rows.
        return null;
    }

    /**
     * Runs the same checks as getTdaDataCSV, but failures are thrown as OApiException and the
     * output is streamed to the response.
     */
    @Override
    public void buildTdaCsv(TdaTableHeaderDto reqDto, String userNameEn, String fieldNameString, String storeIdString, HttpServletResponse response, boolean isMicrosoft) throws OApiException, IOException {
        //校验日期间隔不超过配置的阈值
        String result = "";
        LocalDate startDate;
        LocalDate endDate;
        // The format is chosen from the start time alone. If it contains a colon, both times must
        // be full timestamps with milliseconds; otherwise both must be plain ISO dates, and a mix
        // fails to parse.
        if (reqDto.getStartTime().contains(":")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
            startDate = LocalDateTime.parse(reqDto.getStartTime(), dateTimeFormatter).toLocalDate();
            endDate = LocalDateTime.parse(reqDto.getEndTime(), dateTimeFormatter).toLocalDate();
        } else {
            startDate = LocalDate.parse(reqDto.getStartTime());
            endDate = LocalDate.parse(reqDto.getEndTime());
        }
        Integer timespan = reqDto.getTimespan();
        log.debug("请求参数1:{}", reqDto);
        String dateDimensionDesc = reqDto.getDateDimensionDesc();
        log.debug("-------------中间间隔的天数----------:" + dateDimensionDesc);
        // Switching on a String needs a non-null description; a null one throws
        // NullPointerException. isBefore rejects only ends strictly past start plus the span, as
        // in getTdaDataCSV.
        switch (dateDimensionDesc) {
            case "周表":
                if (startDate.plusWeeks(timespan).isBefore(endDate)) {
                    result = "参数有误,日期间隔超过配置的阈值！阈值(单位周): " + timespan;
                }
                break;
            case "月表":
                if (startDate.plusMonths(timespan).isBefore(endDate)) {
                    result = "参数有误,日期间隔超过配置的阈值！阈值(单位月): " + timespan;
                }
                break;
            default:
                if (ChronoUnit.DAYS.between(startDate, endDate) > timespan) {
                    result = "参数有误,日期间隔超过配置的阈值！阈值(单位天): " + timespan;
                }
                break;
        }

        // Each branch only records its message, so a span error is thrown once here after the
        // switch.
        if (StringUtils.isNotBlank(result)) {
            log.info(result);
            throw new OApiException(result);
        }
        //提取字段校验是否符合
        List<String> fieldNameList = StringUtils.isEmpty(fieldNameString) ? Lists.newArrayList() : Lists.newArrayList(Splitter.on(",").split(fieldNameString));
        if (ObjectUtils.notEmpty(fieldNameList)) {
            List<String> fieldList = fieldNameList.stream().filter(reqDto.getFieldNameList()::contains).collect(Collectors.toList());
            if (!ObjectUtils.notEmpty(fieldList)) {
                result = "url中字段属性被错误篡改，校验失败";
                log.info(result);
                throw new OApiException(result);
            }
            reqDto.setFieldNameList(fieldList);
        }
        log.debug("请求参数2:{}", reqDto);
        //提取店铺范围校验是否符合
        List<String> storeIdList = StringUtils.isEmpty(storeIdString) ? Lists.newArrayList() : Lists.newArrayList(Splitter.on(",").split(storeIdString));
        if (ObjectUtils.notEmpty(storeIdList)) {
            List<String> storeList = storeIdList.stream().filter(reqDto.getStoreIdList()::contains).collect(Collectors.toList());
            if (!ObjectUtils.notEmpty(storeList)) {
                result = userNameEn + "用户店铺权限在(" + storeIdString + ")店铺范围内无数据";
                log.info(result);
                throw new OApiException(result);
            }
            reqDto.setStoreIdList(storeList);
        }
        log.debug("请求参数3:{}", reqDto);

        tdaService.streamTdaInfo(reqDto, response, isMicrosoft);
    }

    @Override
    @DataSourceType(DataSourceEnums.TDA_DATASOURCE)
    public void streamTdaInfo(TdaTableHeaderDto tdaTableHeaderDto, HttpServletResponse response, boolean isMicrosoft) throws IOException {
        Stopwatch started = Stopwatch.createStarted();
        // The raw table name is kept for the download file name before the source name is replaced
        // by its quoted three-part form.
        String tableName = tdaTableHeaderDto.getSourceName();
        String schemaName = Optional.ofNullable(tdaTableHeaderDto.getSchemaName()).orElse("dbo");
        tdaTableHeaderDto.setSourceName(bracketQuote(tdaTableHeaderDto.getSourceDatabase()) + "." + bracketQuote(schemaName) + "." + bracketQuote(tableName));
        //字段类型为datetime的字段名, 写入数据需要处理下数据结构
        List<String> dateTimeFieldNameList = tdaDao.queryFieldType(tdaTableHeaderDto.getSourceName()).stream().filter(v -> TdaConstants.TDA_FIELD_TYPE.equals(v.getFieldType())).map(TdaFieldDto::getFieldName).collect(Collectors.toList());
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The unquoted field names are kept for the CSV header, because fieldBracketProcess
        // replaces the DTO's list with the bracketed names used in the SQL.
        List<String> sourceFieldNameList = tdaTableHeaderDto.getFieldNameList();
        fieldBracketProcess(tdaTableHeaderDto); //字段添加[]处理 查询使用该名称
        log.debug("查询字段空括号包裹处理:{}", tdaTableHeaderDto);
        Cursor<LinkedHashMap<String, Object>> cursorMaps = null;
        //流式查询前先执行一次单行查询
        tdaTableHeaderDto.setPage(PageEntity.builder().pageNo(1).pageSize(1).build());
        tdaDao.queryTdaGenerateReport(tdaTableHeaderDto);
        tdaTableHeaderDto.setPage(PageEntity.builder().pageNo(-10).build());
        // Rows are written in batches of 100, and the writer is flushed every fifth batch, so once
        // per 500 rows. For example, 1,234 rows give 12 batch writes and 2 flushes, and the last
        // 34 rows are written after the loop.
        int batchNum = 100;
        int flushCountdown = 5;
        SqlSession sqlSession = null;
        try {
            PrintWriter printWriter = null;
            try {
                //设置response流属性
                response.setCharacterEncoding(StandardCharsets.UTF_8.toString());
                // Microsoft clients get text/csv with an attachment file name taken from the raw
                // table name; others get text/plain.
                if (isMicrosoft) { //兼容微软csv下载方式, 先下载后打开
                    response.setContentType("text/csv; charset = " + StandardCharsets.UTF_8);
                    response.setHeader("Content-Disposition", "attachment; filename=" + tableName + ".csv");
                } else {
                    response.setContentType(ContentType.TEXT_PLAIN.getMimeType() + "; charset = " + StandardCharsets.UTF_8);
                }
                // Taken after the encoding is set: a writer keeps the encoding it was created with.
                printWriter = response.getWriter();
                String header = Joiner.on(TdaConstants.CSV_COLUMN_SEPARATOR).join(sourceFieldNameList).trim() + TdaConstants.CSV_ROW_SEPARATOR;
                printWriter.append(header);
                log.debug("写的头内容:{}", header);

                //流式查询
                sqlSession = sqlSessionFactory.openSession();
                cursorMaps = sqlSession.getMapper(TdaDao.class).streamTdaGenerateReport(tdaTableHeaderDto);
                int batchNumTemp = batchNum;
                StringBuilder msg = new StringBuilder();
                // The cursor fetches rows as the loop advances, so besides the current row only up
                // to one batch of text is held before it is written.
                for (LinkedHashMap<String, Object> m : cursorMaps) {
                    m.keySet().forEach(k -> {
                        if (ObjectUtils.isEmpty(m.get(k))) {
                            m.put(k, "");
                        } else if (dateTimeFieldNameList.contains(k)) {
                            m.put(k, dateTimeFormat.format(m.get(k)));
                        }
                    });
                    // Joining with the separator leaves no trailing separator, so no character has
                    // to be removed as in queryTdaInfo.
                    String content = m.values().stream().map(v -> StringEscapeUtils.escapeCsv(v.toString())).collect(Collectors.joining(TdaConstants.CSV_COLUMN_SEPARATOR)) + TdaConstants.CSV_ROW_SEPARATOR;
                    msg.append(content);
                    if (--batchNumTemp == 0) {
                        batchNumTemp = batchNum;
                        printWriter.write(msg.toString());
                        msg = new StringBuilder();
                        if (--flushCountdown == 0) {
                            printWriter.flush();
                            flushCountdown = 5;
                        }
                    }
                }
                //处理剩余数据
                if (msg.length() > 0)
                    printWriter.write(msg.toString());
                // getCurrentIndex is zero-based and -1 before any row, so adding one gives the row
                // count, which is 0 for an empty result.
                log.debug("流式查询用时:{}ms,数据量:{},批次大小:{}", started.elapsed(TimeUnit.MILLISECONDS), cursorMaps.getCurrentIndex() + 1, batchNum);
            } finally {
                // The writer is closed before the cursor and session. The outer finally then
                // closes the cursor before the session it reads from and ignores cursor close
                // errors.
                if (printWriter != null) printWriter.close();
            }
        } finally {
            if (cursorMaps != null) {
                try {
                    cursorMaps.close();
                } catch (IOException ignored) {
                }
            }
            if (sqlSession != null)
                sqlSession.close();
        }
    }

    /**
     * Replaces the DTO's field names with bracket-quoted copies; a null list is left as null.
     */
    private void fieldBracketProcess(TdaTableHeaderDto tdaTableHeaderDto) {
        List<String> fieldNameList = tdaTableHeaderDto.getFieldNameList();
        Optional.ofNullable(fieldNameList).ifPresent(v -> {
            List<String> bracketedFieldNameList = fieldNameList.stream().map(TdaServiceImpl::bracketQuote).collect(Collectors.toList());
            tdaTableHeaderDto.setFieldNameList(bracketedFieldNameList);
        });
    }

    /**
     * Wraps an identifier in square brackets and doubles any closing bracket inside it, so a]b
     * becomes [a]]b]. A null identifier becomes [null] through String.valueOf.
     */
    private static String bracketQuote(String identifier) {
        return "[" + String.valueOf(identifier).replace("]", "]]") + "]";
    }

    /**
     * 切换使用的数据库
     *
     * @param sourceDatabase 数据库名称
     */
    private void useDatabase(String sourceDatabase) {
        tdaDao.useDatabase(sourceDatabase);
    }


}
