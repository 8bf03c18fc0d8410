/*
 * Serves a GET that streams a CSV export into the response for the logged-in user. The user's
 * header configuration is fetched as JSON through the service and parsed in two steps by
 * queryUserPermission. The request's cycle and time range are copied onto that result. The user is
 * registered in the shared Constants.userKeySqlSessionList while buildTdaCsv writes the output.
 * Failures become a 500 response with a text message. Monitoring is always saved asynchronously
 * afterwards.
 */
package com.branotro.pc.controller.pc.tda;

import com.alibaba.fastjson.JSONObject;
import com.branotro.biz.constant.Constants;
import com.branotro.biz.dto.tda.TdaTableHeaderDto;
import com.branotro.biz.enums.ResultEnum;
import com.branotro.biz.pc.service.TdaService;
import com.branotro.biz.utils.Assert;
import com.branotro.biz.utils.ObjectUtils;
import com.branotro.pc.constants.ResultMap;
import com.branotro.pc.controller.AjaxBase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tda")
public class TdaController extends AjaxBase {
    private static final Logger log = LoggerFactory.getLogger(TdaController.class);

    @Autowired
    private TdaService tdaService;

    /**
     * 流程:
     *  1、根据rowId查询用户的表头配置数据;
     *  2、构建Tda csv并写入响应.
     */
    @GetMapping(value = "/excelDirectConnection", produces = {"text/plain; charset=utf-8"})
    @ResponseBody
    public void excelDirectConnection(HttpServletRequest request,
                                      HttpServletResponse response,
                                      @RequestParam("rowId") Integer rowId,
                                      @RequestParam(value = "transformationCycle", required = false) Integer transformationCycle,
                                      @RequestParam(value = "fieldNameString", required = false) String fieldNameString,
                                      @RequestParam(value = "storeIdString", required = false) String storeIdString,
                                      @RequestParam("startTime") String startTime,
                                      @RequestParam("endTime") String endTime) throws IOException {
        // 当前登录用户
        String userNameEn = request.getRemoteUser();
        // 请求方是否为微软方(无user-agent时按微软方处理)
        boolean isMicrosoft = Optional.ofNullable(request.getHeader("User-Agent"))
                .map(h -> h.toLowerCase().contains("microsoft"))
                .orElse(true);
        // This check sits outside the try, so anything it raises bypasses both the 500 response
        // and the finally block.
        Assert.assertNotNull(userNameEn, "登录用户不存在");
        log.info("当前用户为: {} ", userNameEn);

        TdaTableHeaderDto tdaTableHeaderDto = null;
        // Keeps the result of add, so finally removes the user only when this request's add
        // reported a change to the shared collection.
        boolean inSqlSessionList = false;
        // Every step that can fail is inside the try, so the finally block always removes the entry
        // this request added to the session list and records monitoring.
        try {
            // 设置编码
            response.setCharacterEncoding(StandardCharsets.UTF_8.toString());
            // 查询用户相关信息
            tdaTableHeaderDto  = queryUserPermission(userNameEn, rowId);
            Assert.assertNotNull(tdaTableHeaderDto, "用户相关信息不存在");
            assert tdaTableHeaderDto != null;
            // Request parameters override the fetched configuration; transformationCycle may be
            // null because it is optional.
            tdaTableHeaderDto.setTransformationCycle(transformationCycle);
            tdaTableHeaderDto.setStartTime(startTime);
            tdaTableHeaderDto.setEndTime(endTime);
            // 将该用户放到正在使用sqlsession的用户列表
            inSqlSessionList = Constants.userKeySqlSessionList.add(userNameEn);
            log.info("当前在使用 sql session 的用户: {} ", JSONObject.toJSONString(Constants.userKeySqlSessionList));
            // 构造Tda csv
            tdaService.buildTdaCsv(tdaTableHeaderDto, userNameEn, fieldNameString, storeIdString, response, isMicrosoft);
            // 回收资源
            System.gc();
        } catch (Exception e) {
            String errorMsg = "Excel链接访问异常 ---> ";
            log.error(errorMsg, e);
            // 设置http响应码
            response.setStatus(HttpStatus.SC_INTERNAL_SERVER_ERROR);
            // 设置编码格式
            response.setCharacterEncoding(StandardCharsets.UTF_8.toString());
            // 设置访问异常提示
            response.setContentType(ContentType.TEXT_HTML.getMimeType() + "; charset = " + StandardCharsets.UTF_8);
            // Content type and charset are set before getWriter so the message is encoded as
            // UTF-8.
            response.getWriter().write(errorMsg + e);
        } finally {
            // 当访问Excel链接停止时将用户从列表中移除
            if (inSqlSessionList) {
                Constants.userKeySqlSessionList.remove(userNameEn);
            }
            // 异步记录tda监控信息
            TdaTableHeaderDto finalTdaTableHeaderDto = tdaTableHeaderDto;
            // Runs on the common ForkJoinPool without waiting, so the response is not delayed by
            // monitoring.
            CompletableFuture.runAsync(() -> tdaService.saveMonitorInfo(finalTdaTableHeaderDto));
        }
    }


    /**
     * Calls the service for a JSON string and returns null when it is empty. Otherwise it parses
     * the string into ResultMap and throws a RuntimeException carrying msg when error_code differs
     * from the success code. Gson reads data only as a generic Object, so its toString text is
     * parsed a second time into TdaTableHeaderDto.
     */
    private TdaTableHeaderDto queryUserPermission(String userNameEn, Integer rowId) {
        String result = tdaService.queryUserPermission(userNameEn, rowId);
        Gson gson = new GsonBuilder().create();
        if (ObjectUtils.notEmpty(result)) {
            ResultMap resultMapBean = gson.fromJson(result, ResultMap.class);
            if (ResultEnum.SUCCESS.getCode() != resultMapBean.getError_code()) {
                throw new RuntimeException("查询用户相关信息失败 -> " + resultMapBean.getMsg());
            }
            log.info("查询用户相关信息：userNameEn: {} , resultData: {}", userNameEn, resultMapBean.getData().toString());
            return gson.fromJson(resultMapBean.getData().toString(), TdaTableHeaderDto.class);
        }
        log.info("未获取到用户名");
        return null;
    }
}
