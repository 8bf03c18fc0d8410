/*
 * Stand-in for the permission API server, which lies outside this project. It listens on the port
 * and path that url.properties names (ip, api_servlet_path) and answers:
 *  - tda/queryUserPermission {rowId, userNameEn}: the header configuration of rowId from
 *    tda-headers.json, as a JSON string in data, when the user is one of those allowed for it
 *    (error_code 1); otherwise error_code 10002;
 *  - tdaExcelDirectConnectionMonitoring: keeps and prints each post with its user-key header.
 */
package com.branotro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    /**
     * Each monitoring post received: {user-key header, body}.
     */
    public static final List<String[]> MONITORING_POSTS = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new Gson();

    public static HttpServer start() throws IOException {
        Properties url = new Properties();
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("config/profiles-active/dev/url.properties")) {
            url.load(in);
        }
        JsonObject headers;
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("tda-headers.json")) {
            headers = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        URI ip = URI.create(url.getProperty("ip"));
        String path = url.getProperty("api_servlet_path");
        HttpServer server = HttpServer.create(new InetSocketAddress(ip.getHost(), ip.getPort()), 0);
        server.createContext(path + "tda/queryUserPermission", exchange -> {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String rowId = request.get("rowId").getAsString();
            String user = request.get("userNameEn").getAsString();
            JsonObject config = headers.getAsJsonObject(rowId);
            JsonObject result = new JsonObject();
            if (config != null && config.getAsJsonObject("users").has(user)) {
                JsonObject header = config.getAsJsonObject("header").deepCopy();
                header.add("userKey", config.getAsJsonObject("users").get(user));
                result.addProperty("msg", "success");
                result.addProperty("error_code", 1);
                result.addProperty("data", GSON.toJson(header));
            } else {
                result.addProperty("msg", "无访问权限!");
                result.addProperty("error_code", 10002);
            }
            answer(exchange, result);
        });
        server.createContext(path + "tdaExcelDirectConnectionMonitoring", exchange -> {
            String[] post = {exchange.getRequestHeaders().getFirst("user-key"), body(exchange)};
            MONITORING_POSTS.add(post);
            System.out.println("monitoring post, user-key " + post[0] + ": " + post[1]);
            JsonObject result = new JsonObject();
            result.addProperty("msg", "success");
            result.addProperty("error_code", 1);
            answer(exchange, result);
        });
        server.start();
        System.out.println("API stand-in listening on " + ip + path);
        return server;
    }

    private static String body(HttpExchange exchange) {
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static void answer(HttpExchange exchange, JsonObject result) throws IOException {
        byte[] bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
