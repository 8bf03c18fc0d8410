package com.branotro.pc.controller.pc.tda;

import com.branotro.stubs.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({
        @ContextConfiguration("classpath:applicationContext.xml"),
        @ContextConfiguration("classpath:spring-mvc.xml")})
public class TdaControllerTest {

    // Static because the @BeforeClass and @AfterClass methods that start and stop it must be
    // static; one server serves every test in the class.
    private static HttpServer api;

    @Autowired
    private WebApplicationContext context;

    private MockMvc mvc;

    @BeforeClass
    public static void startApi() throws Exception {
        // Must be listening before any request, since the controller's permission query goes to
        // the host, port and path that ApiServer reads from url.properties.
        api = ApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop(0);
    }

    @Before
    public void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    // Extra arguments are name/value pairs added as request parameters, so an odd count throws
    // ArrayIndexOutOfBoundsException at params[i + 1]. The remote user set here is the name sent
    // to the permission query.
    private MockHttpServletResponse get(String user, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get("/tda/excelDirectConnection")
                .param("rowId", "1").header("User-Agent", "curl")
                .with(r -> {
                    r.setRemoteUser(user);
                    return r;
                });
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request).andReturn().getResponse();
    }

    @Test
    public void permittedUserGetsRowsInsideDatesAndStores() throws Exception {
        // Date-only bounds are accepted. Rows come back CRLF-terminated, and a remark containing a
        // comma is quoted.
        MockHttpServletResponse all = get("alice", "startTime", "2024-01-01", "endTime", "2024-01-07");
        assertEquals(200, all.getStatus());
        assertEquals("sale_date,store_id,product,quantity,amount,remark\r\n"
                + "2024-01-01 09:15:00,S001,Lipstick,3,59.70,opening day\r\n"
                + "2024-01-01 11:40:00,S002,Mascara,1,15.90,\r\n"
                + "2024-01-03 14:20:00,S001,Foundation,1,32.50,\r\n"
                + "2024-01-04 16:45:00,S002,Lipstick,5,99.50,\"promotion, 第二件半价\"\r\n"
                + "2024-01-06 18:30:00,S001,Shampoo,6,63.00,\r\n", all.getContentAsString());

        // Full timestamps also work; the expected body drops price and keeps only S002 rows, in
        // the order given by fieldNameString.
        MockHttpServletResponse narrowed = get("alice", "startTime", "2024-01-01 00:00:00.000",
                "endTime", "2024-01-07 00:00:00.000", "fieldNameString", "store_id,amount,price",
                "storeIdString", "S002,S003");
        assertEquals("store_id,amount\r\nS002,15.90\r\nS002,99.50\r\n", narrowed.getContentAsString());

        // Waits up to 50 × 100 ms, about 5 seconds, for a post listing [amount]. MONITORING_POSTS
        // is a CopyOnWriteArrayList, so it can be streamed here while the server thread appends to
        // it.
        for (int i = 0; i < 50 && ApiServer.MONITORING_POSTS.stream().noneMatch(p -> p[1].contains("[amount]\"]")); i++) {
            Thread.sleep(100);
        }
        // The user-key header must carry the key that the permission answer gave for alice, and
        // the fields must appear in brackets.
        assertTrue(ApiServer.MONITORING_POSTS.stream()
                .anyMatch(p -> "uk-alice-7f3a".equals(p[0]) && p[1].contains("\"fieldNameList\":[\"[store_id]\",\"[amount]\"]")));
    }

    @Test
    public void refusedRequestsAnswer500WithTheReason() throws Exception {
        // A window ending 2024-01-09 exceeds the threshold of 7 named in the message, while the
        // same start with an end of 2024-01-07 is accepted above.
        assertRefused(get("alice", "startTime", "2024-01-01", "endTime", "2024-01-09"), "参数有误,日期间隔超过配置的阈值！阈值(单位天): 7");
        assertRefused(get("alice", "startTime", "2024-01-01", "endTime", "2024-01-07", "fieldNameString", "price"), "url中字段属性被错误篡改，校验失败");
        assertRefused(get("bob", "startTime", "2024-01-01", "endTime", "2024-01-07"), "查询用户相关信息失败 -> 无访问权限!");
    }

    private static void assertRefused(MockHttpServletResponse response, String reason) throws Exception {
        assertEquals(500, response.getStatus());
        String body = response.getContentAsString();
        // The body is passed as the failure message so a mismatch shows what came back.
        assertTrue(body, body.startsWith("Excel链接访问异常 ---> ") && body.endsWith(reason));
    }
}
