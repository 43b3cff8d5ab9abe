// Replacement for the CRM server behind AsyncStorage "service_address" + "/p1" (the backend that
// http/OkHttpUtils talks to). It serves the four routes that http/ calls (/addCustomer,
// /userSearchForCustomerManager, /getDepartmentForCustomerManager, /getPhoneArea) on 127.0.0.1, in the
// envelope {"notification": "<notification JSON as a string>", "responseData": {...}}, computing the
// answers from the request and from the users, departments and number-area prefixes in crm-data.json
// (classpath resource /server/crm-data.json). It keeps in memory the customers it is sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CrmServer {
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> customers = new ArrayList<>();
    private long lastId = 0;

    private CrmServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /**
     * Starts the server on 127.0.0.1 on a free port.
     */
    public static CrmServer start() throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(CrmServer.class.getResourceAsStream("/server/crm-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final CrmServer server = new CrmServer(http, data);
        http.createContext("/p1/addCustomer", exchange -> server.handle(exchange, "POST", server::addCustomer));
        http.createContext("/p1/userSearchForCustomerManager", exchange -> server.handle(exchange, "GET", server::searchUsers));
        http.createContext("/p1/getDepartmentForCustomerManager", exchange -> server.handle(exchange, "GET", server::departments));
        http.createContext("/p1/getPhoneArea", exchange -> server.handle(exchange, "GET", server::phoneArea));
        http.start();
        return server;
    }

    /**
     * The value to store as AsyncStorage "service_address", e.g. "http://127.0.0.1:41234".
     */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private interface Route {
        JsonElement answer(HttpExchange exchange) throws IOException, BadRequest;
    }

    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange exchange, String method, Route route) throws IOException {
        String body;
        if (!method.equals(exchange.getRequestMethod())) {
            body = envelope("405", "请求方法错误", null);
        } else {
            try {
                body = envelope("200", "", route.answer(exchange));
            } catch (BadRequest e) {
                body = envelope("400", e.getMessage(), null);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The notification goes out as a JSON string holding the object; responseData is left out
     * when it is null.
     */
    private static String envelope(String notifCode, String notifInfo, JsonElement responseData) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notifCode", notifCode);
        notification.addProperty("notifInfo", notifInfo);
        JsonObject body = new JsonObject();
        body.addProperty("notification", notification.toString());
        if (responseData != null) {
            body.add("responseData", responseData);
        }
        return body.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) throws BadRequest {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IllegalArgumentException | IOException e) {
            throw new BadRequest("参数错误");
        }
        return params;
    }

    /**
     * GET /userSearchForCustomerManager?department=&name=&page=&pageSize= : the users of exactly
     * that department (empty: all) whose name or username contains name, page by page (page
     * counts from 0).
     */
    private JsonElement searchUsers(HttpExchange exchange) throws BadRequest {
        Map<String, String> params = query(exchange);
        String department = params.get("department");
        String name = params.get("name");
        if (department == null || name == null) {
            throw new BadRequest("缺少参数");
        }
        Long departmentId = null;
        int page;
        int pageSize;
        try {
            if (!department.isEmpty()) {
                departmentId = Long.valueOf(department);
            }
            page = Integer.parseInt(params.get("page"));
            pageSize = Integer.parseInt(params.get("pageSize"));
        } catch (NumberFormatException e) {
            throw new BadRequest("参数错误");
        }
        if (page < 0 || pageSize <= 0) {
            throw new BadRequest("参数错误");
        }
        String needle = name.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        int skip = page * pageSize;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (departmentId != null && user.get("department").getAsLong() != departmentId) {
                continue;
            }
            if (!user.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    && !user.get("username").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (found.size() < pageSize) {
                found.add(user);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user", found);
        return answer;
    }

    /**
     * GET /getDepartmentForCustomerManager : every department, top level with pid 0.
     */
    private JsonElement departments(HttpExchange exchange) {
        JsonObject answer = new JsonObject();
        answer.add("department", data.getAsJsonArray("departments"));
        return answer;
    }

    /**
     * GET /getPhoneArea?type=1|0&phone= : province and city from the first 7 digits of an 11-digit
     * mobile number (type 1), or from the 4- or 3-digit area code of a fixed-line number (type 0).
     */
    private JsonElement phoneArea(HttpExchange exchange) throws BadRequest {
        Map<String, String> params = query(exchange);
        String type = params.get("type");
        String phone = params.get("phone");
        if (phone == null || phone.isEmpty() || !("1".equals(type) || "0".equals(type))) {
            throw new BadRequest("参数错误");
        }
        String digits = phone.replaceAll("[^0-9]", "");
        JsonElement area = null;
        if ("1".equals(type)) {
            if (digits.length() == 11) {
                area = data.getAsJsonObject("mobilePrefixes").get(digits.substring(0, 7));
            }
        } else {
            for (int length = 4; length >= 3 && area == null; length--) {
                if (digits.length() > length) {
                    area = data.getAsJsonObject("areaCodes").get(digits.substring(0, length));
                }
            }
        }
        if (area == null) {
            throw new BadRequest("未查到该号码的归属地");
        }
        JsonObject answer = new JsonObject();
        answer.add("phoneModel", area);
        return answer;
    }

    /**
     * POST /addCustomer : a number (customerNumber or phones[].phone) that a kept customer already
     * has answers {"isConfirm":"0"} unless the request says isConfirm "1"; otherwise the customer
     * is kept and answered with its creation event.
     */
    private synchronized JsonElement addCustomer(HttpExchange exchange) throws IOException, BadRequest {
        JsonElement parsed;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            parsed = new Gson().fromJson(reader, JsonElement.class);
        } catch (JsonParseException e) {
            throw new BadRequest("请求数据格式错误");
        }
        if (parsed == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("isConfirm")) {
            throw new BadRequest("请求数据格式错误");
        }
        JsonObject request = parsed.getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (!"1".equals(text(request, "isConfirm"))) {
            Set<String> numbers = numbers(request);
            for (JsonObject kept : customers) {
                if (!Collections.disjoint(numbers(kept), numbers)) {
                    answer.addProperty("isConfirm", "0");
                    return answer;
                }
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonObject customer = request.deepCopy();
        customer.remove("isConfirm");
        customer.addProperty("customerId", ++lastId);
        customer.addProperty("createdDate", now);
        customers.add(customer);
        JsonObject event = new JsonObject();
        event.addProperty("eventId", ++lastId);
        event.addProperty("customerId", customer.get("customerId").getAsLong());
        event.addProperty("type", "create");
        event.addProperty("content", "新建客户");
        event.addProperty("creator", text(request, "affiliation_value"));
        event.addProperty("createdDate", now);
        JsonArray events = new JsonArray();
        events.add(event);
        answer.addProperty("isConfirm", "1");
        answer.add("customer", customer);
        answer.add("events", events);
        return answer;
    }

    /**
     * The customer's numbers, without spaces and dashes, from customerNumber and phones[].phone.
     */
    private static Set<String> numbers(JsonObject customer) {
        Set<String> numbers = new HashSet<>();
        numbers.add(text(customer, "customerNumber").replaceAll("[\\s-]", ""));
        JsonElement phones = customer.get("phones");
        if (phones != null && phones.isJsonArray()) {
            for (JsonElement phone : phones.getAsJsonArray()) {
                if (phone.isJsonObject()) {
                    numbers.add(text(phone.getAsJsonObject(), "phone").replaceAll("[\\s-]", ""));
                }
            }
        }
        numbers.remove("");
        return numbers;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }
}
