/*
 * Stand-in for the SDK server, for the example and the tests: a com.sun.net.httpserver on
 * 127.0.0.1 at a free port. Put getUrl() into SdkConfig.serverUrl.
 */
package com.wf.sdk.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServerStub {

    private final HttpServer server;
    private final AtomicLong lastOrder = new AtomicLong();

    public SdkServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String channel = exchange.getRequestURI().getQuery().replaceFirst("^channel=", "");
                JsonObject request = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer = exchange.getRequestURI().getPath().equals("/login")
                        ? login(channel, request) : order(channel, request);
                byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
        server.createContext("/login", handler);
        server.createContext("/order", handler);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** {"uid", "session"} -> {"userId": channel_uid}; null refuses the login. */
    private JsonObject login(String channel, JsonObject request) {
        if (!has(request, "uid") || !has(request, "session")) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", channel + "_" + request.get("uid").getAsString());
        return answer;
    }

    /** {"cpPrice"} -> {"orderId", "transparentParam"}; null refuses the order. */
    private JsonObject order(String channel, JsonObject request) {
        int cpPrice = has(request, "cpPrice") ? request.get("cpPrice").getAsInt() : 0;
        if (cpPrice <= 0) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", channel + "_" + lastOrder.incrementAndGet());
        answer.addProperty("transparentParam", "channel=" + channel + "&cpPrice=" + cpPrice);
        return answer;
    }

    private static boolean has(JsonObject request, String name) {
        return request.has(name) && !request.get(name).getAsString().isEmpty();
    }
}
