/*
 * Builds and queues asynchronous OkHttp requests against a service address and a session ID read
 * from React Native local storage. Both get and post call getServiceAddressAndSession and append
 * the route to the address. They then record the full URL on the callback and add SessionId and
 * appVersion headers before queueing the request on the shared client. downFile queues a bare GET
 * for an absolute URL. Every result arrives through the OkHttpCallback passed in.
 */
package com.garlevel.port.http;

import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils extends BaseHttp {
    /**
     * One client is shared by every request, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns a map with service_address and sessionID. With nothing stored, it uses the default
     * base URL and an empty session. A stored address gets /p1 appended, so a stored host becomes
     * host/p1. An empty stored address falls back to the default. The session is taken as stored.
     */
    public static Map<String, String> getServiceAddressAndSession() {
        Map<String, String> result = new HashMap<>();
        String serviceAddress = "";
        String sessionId = "";
        LocalStorage localStorage = LocalStorage.getLocalStorageInstance();
        ArrayList<String> needs = new ArrayList<>();
        needs.add("service_address");
        needs.add("sessionID");
        Map callBackData = localStorage.getReactStorage(needs.toArray(new String[needs.size()]));
        if (callBackData == null || callBackData.size() == 0) {
            serviceAddress = serviceAddress + "" + BaseHttp.getBaseUrl();
            sessionId = "";
        } else {
            if (StringUtils.isNotEmpty((String) callBackData.get("service_address"))) {
                serviceAddress = serviceAddress + "" + callBackData.get("service_address");
                serviceAddress = serviceAddress + "/p1";
            } else {
                serviceAddress = serviceAddress + "" + BaseHttp.getBaseUrl();
            }
            sessionId = (String) callBackData.get("sessionID");
        }
        result.put("service_address", serviceAddress);
        result.put("sessionID", sessionId);
        return result;
    }

    public static void get(String route, OkHttpCallback callback) {
        Map<String, String> serviceAddressAndSession = getServiceAddressAndSession();
        String serviceAddress = serviceAddressAndSession.get("service_address");
        String sessionId = serviceAddressAndSession.get("sessionID");
        String appVersion = SystemUtils.getAppVersion();
        // No separator is added, so route /list on an address ending in /p1 gives .../p1/list.
        String url = serviceAddress + "" + route;
        // Set before queueing so the callback's log lines can name this URL.
        callback.url = url;
        Request request = new Request.Builder()
                .url(url)
                .addHeader("SessionId", sessionId)
                .addHeader("appVersion", appVersion)
                .build();
        CLIENT.newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    public static void post(String route, String json, OkHttpCallback callback) {
        Map<String, String> serviceAddressAndSession = getServiceAddressAndSession();
        String serviceAddress = serviceAddressAndSession.get("service_address");
        String sessionId = serviceAddressAndSession.get("sessionID");
        String appVersion = SystemUtils.getAppVersion();
        String url = serviceAddress + "" + route;
        callback.url = url;
        // The json string is sent as the body with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("SessionId", sessionId)
                .addHeader("appVersion", appVersion)
                .post(requestBody)
                .build();
        CLIENT.newBuilder()
                .connectTimeout(8, TimeUnit.SECONDS).build();
        CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Requests the URL exactly as given, without the stored address or the session headers.
     */
    public static void downFile(String url, String objectKey, OkHttpCallback callback) {
        callback.url = url;
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
