/*
 * Sends one JSON POST per call and returns the response body as text. The two-argument form passes
 * no headers. The full form serializes the body with fastjson as UTF-8 and opens a new default
 * client for each request. Client and response are closed by try-with-resources. Transport errors
 * and any status outside 200–299 both end as OApiException, and the status case includes the code
 * and body.
 */
package com.branotro.biz.utils;

import com.alibaba.fastjson.JSON;
import com.branotro.biz.Exception.OApiException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    public static String httpPostToString(String url, Object body) throws OApiException {
        return httpPostToString(url, null, body);
    }

    /**
     * 以UTF-8 JSON提交body, 返回响应内容; 请求失败或非2xx状态抛出OApiException
     */
    public static String httpPostToString(String url, Map<String, String> headers, Object body) throws OApiException {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            // setHeader replaces any earlier header of the same name, so each map entry ends as a
            // single header.
            headers.forEach(post::setHeader);
        }
        post.setEntity(new StringEntity(JSON.toJSONString(body), ContentType.APPLICATION_JSON.withCharset(StandardCharsets.UTF_8)));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            // The body is read before the status check so that the error message can include it; a
            // response without an entity gives null.
            String result = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            // Only 200–299 pass; for example, 204 returns null or an empty body, while 404 or 500
            // throws.
            if (status < 200 || status >= 300) {
                throw new OApiException(String.format("请求%s失败, 状态码:%d, 响应:%s", url, status, result));
            }
            return result;
        } catch (IOException e) {
            // The OApiException raised for a bad status is not an IOException, so it passes
            // through this catch unchanged.
            throw new OApiException(String.format("请求%s失败: %s", url, e.getMessage()));
        }
    }
}
