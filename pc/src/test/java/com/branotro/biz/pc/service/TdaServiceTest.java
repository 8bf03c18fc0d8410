/*
 * Spring-wired integration tests of TdaService against the database behind writeDataSource. The
 * first test builds dbo.daily_stock, calls getTdaDataCSV and compares the exact CSV text. It
 * expects a header row, rows limited to the user's stores and the date range and ordered by date
 * then store, CRLF line ends, null as empty and quoting of values with commas or quotes. It also
 * checks the error texts returned for a range that is too long, a field not in the list and stores
 * outside the user's list. The second test checks that streamTdaInfo writes CSV that decodes as
 * UTF-8 from a servlet response.
 */
package com.branotro.biz.pc.service;

import com.branotro.biz.dto.tda.TdaTableHeaderDto;
import com.google.common.collect.Lists;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import static org.junit.Assert.assertEquals;

@RunWith(SpringRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TdaServiceTest {

    @Autowired
    private TdaService tdaService;

    @Autowired
    @Qualifier("writeDataSource")
    private DataSource writeDataSource;

    /**
     * Shared header: stores S1 and S2, at most 10 days, tdaExportRowSplit 3, below the 10 rows the
     * first export must return in full, with stock_date and store_id as the filter columns.
     */
    private static TdaTableHeaderDto header() {
        return TdaTableHeaderDto.builder().sourceDatabase("DW").sourceName("daily_stock")
                .fieldNameList(Lists.newArrayList("stock_date", "store_id", "qty", "note"))
                .storeIdList(Lists.newArrayList("S1", "S2")).timespan(10).dateDimensionDesc("日表")
                .tdaExportRowSplit(3).dateFieldName("stock_date").storeFieldName("store_id").build();
    }

    @Test
    public void pagedExportReturnsEveryRowInOrderOrTheErrorText() {
        JdbcTemplate dw = new JdbcTemplate(writeDataSource);
        // Dropping and recreating the table gives every run the same 18 rows: 6 days times 3
        // stores.
        dw.execute("DROP TABLE IF EXISTS dbo.daily_stock");
        dw.execute("CREATE TABLE dbo.daily_stock (stock_date DATETIME, store_id VARCHAR(10), qty INT, note VARCHAR(20))");
        StringBuilder expected = new StringBuilder("stock_date,store_id,qty,note\r\n");
        // Days and stores are inserted in reverse order, so the ordered output cannot come from
        // insertion order.
        for (int day = 6; day >= 1; day--) {
            for (String store : new String[]{"S3", "S2", "S1"}) {
                // Day 2 notes are null and day 4 notes hold quotes and a comma, to exercise empty
                // and quoted CSV fields.
                String note = day == 2 ? null : day == 4 ? "d4 \"late\", checked" : "d" + day;
                dw.update("INSERT INTO dbo.daily_stock VALUES (?, ?, ?, ?)", "2024-03-0" + day + " 00:00:00", store, day * 10, note);
            }
        }
        // Expected rows cover only days 1–5 of the requested range and only S1 and S2; S3 and day
        // 6 are left out, giving 10 rows.
        for (int day = 1; day <= 5; day++) {
            for (String store : new String[]{"S1", "S2"}) {
                expected.append("2024-03-0").append(day).append(" 00:00:00,").append(store).append(',')
                        .append(day * 10).append(',').append(day == 2 ? "" : day == 4 ? "\"d4 \"\"late\"\", checked\"" : "d" + day).append("\r\n");
            }
        }

        // Null fields and stores mean the header's full lists are used.
        assertEquals(expected.toString(), tdaService.getTdaDataCSV(header(), "alice", 1, null, null, null, "2024-03-01", "2024-03-05"));
        // price is not an allowed field and S3 is not an allowed store, yet the other entries
        // still work: only store_id and qty for S2 on the 1st, whose qty is 10.
        assertEquals("store_id,qty\r\nS2,10\r\n",
                tdaService.getTdaDataCSV(header(), "alice", 1, null, "store_id,qty,price", "S2,S3", "2024-03-01", "2024-03-01"));
        // The 1st to the 12th is 11 days apart, above the timespan of 10, so an error text is
        // returned instead of data.
        assertEquals("参数有误,日期间隔超过配置的阈值！阈值(单位天): 10",
                tdaService.getTdaDataCSV(header(), "alice", 1, null, null, null, "2024-03-01", "2024-03-12"));
        // When no requested field is allowed, the service returns this text rather than throwing.
        assertEquals("url中字段属性被错误篡改，校验失败",
                tdaService.getTdaDataCSV(header(), "alice", 1, null, "price", null, "2024-03-01", "2024-03-05"));
        // Asking only for S3, outside alice's stores, returns a message naming that store.
        assertEquals("alice用户店铺权限在(S3)店铺范围内无数据",
                tdaService.getTdaDataCSV(header(), "alice", 1, null, null, "S3", "2024-03-01", "2024-03-05"));
    }

    @Test
    public void streamedExportIsUtf8WhateverTheResponseHeldBefore() throws Exception {
        // Reads from TDA_DEMO through server key 1; no rows are created here, so that data must
        // already exist for the expected output.
        TdaTableHeaderDto header = TdaTableHeaderDto.builder().serverKey(1).sourceDatabase("TDA_DEMO").sourceName("store_sales")
                .fieldNameList(Lists.newArrayList("store_id", "remark")).storeIdList(Lists.newArrayList("S002"))
                .dateFieldName("sale_date").storeFieldName("store_id").startTime("2024-01-04").endTime("2024-01-05").build();
        MockHttpServletResponse response = new MockHttpServletResponse();
        tdaService.streamTdaInfo(header, response, false);
        // getContentAsString decodes with the response's character encoding, so the Chinese remark
        // only matches if streamTdaInfo set UTF-8; the remark holds a comma, so it is quoted.
        assertEquals("store_id,remark\r\nS002,\"promotion, 第二件半价\"\r\n", response.getContentAsString());
    }
}
