/*
 * Turns an OkHttp result into a ResponseData holding a code, a message and a data string, then
 * passes it to onFinish. A JSON notification code of 200 gives code 200 with the responseData
 * text. A code of 505 is passed through with the server's message. Any other code, any parse error
 * and any network failure become 500. Subclasses override onFinish to act on the result. The
 * caller sets url before the call is queued so that the logs can name it.
 */
package com.garlevel.port.http;

import android.util.Log;

import com.google.gson.Gson;
import com.garlevel.port.bean.Notification;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpCallback implements Callback {

    public String result;
    public String url;
    private final String TAG = OkHttpCallback.class.getSimpleName();

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.d(TAG, "url: " + url);
        // Reads the body once into result, because an OkHttp body can be consumed only a single
        // time.
        this.result = response.body().string();
        Log.d(TAG, "请求成功: " + result);

        ResponseData responseData = new ResponseData();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String notification = jsonObject.getString("notification");
            // The inner catch covers the Gson parse and a notification without notifCode, which
            // would throw at equals.
            try {
                Notification newNotification = new Gson().fromJson(notification, Notification.class);
                String notifCode = newNotification.getNotifCode();
                if (notifCode.equals("200")) {
                    String data = jsonObject.getString("responseData");
                    responseData.setResponseCode("200");
                    responseData.setNotification("");
                    responseData.setData(data);
                } else if (notifCode.equals("505")) {
                    responseData.setResponseCode("505");
                    responseData.setNotification(newNotification.getNotifInfo());
                    responseData.setData("");
                } else {
                    responseData.setResponseCode("500");
                    responseData.setNotification(newNotification.getNotifInfo());
                    responseData.setData("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseData.setResponseCode("500");
                responseData.setNotification("请求失败，请稍后重试");
                responseData.setData("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseData.setResponseCode("500");
            responseData.setNotification("请求失败，请稍后重试");
            responseData.setData("");
        }
        onFinish("success", responseData);

    }
    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "请求失败:" + e.toString());
        ResponseData responseData = new ResponseData();
        responseData.setResponseCode("500");
        responseData.setNotification("请求失败，请稍后重试");
        responseData.setData("");
        onFinish("failure", responseData);
    }
    /**
     * Hook called at the end of both onResponse and onFailure, with status success or failure;
     * this default only logs. A success status can still carry code 500.
     */
    public void onFinish(String status, ResponseData data) {
        Log.d(TAG, "url: " + url + " status：" + status);
        return;
    }
}
