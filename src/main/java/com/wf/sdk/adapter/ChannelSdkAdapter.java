/*
 * Carries a channel's login and order round trips to the SDK server: each goes out as a JSON POST
 * on a new thread, and the main looper then hands the body or a failure text to onServerAnswer. A
 * login answer becomes the user id that CnSdkImpl keeps and passes on, while an order answer goes
 * to parseChannelPayInfo. CnSdkImpl.init must run first, since each request reads the server
 * address from it.
 */
package com.wf.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of a channel: login and orders go through the SDK server, whose answers come back on the
 * main thread.
 */
public abstract class ChannelSdkAdapter {

    private static final Gson GSON = new Gson();

    /**
     * Bound to the main looper whatever thread builds the adapter, so every answer and game
     * callback from here runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String paySdkName;

    /**
     * Set by pay before its request starts; a second pay overwrites it even while the first order
     * is pending.
     */
    protected PayInfo payInfo;

    public ChannelSdkAdapter(String paySdkName) {
        this.paySdkName = paySdkName;
    }

    public abstract void login();

    protected abstract void parseChannelPayInfo(ThirdOrderResponseData channelOrderPayInfo);

    public abstract void submitExtraData(int type, UserRoleInfo userRoleInfo);

    public abstract void exit(IExitAppCallBack exitAppCallBack);

    /**
     * Asks the SDK server for an order and returns at once; the order goes to parseChannelPayInfo.
     */
    public void pay(PayInfo payInfo) {
        this.payInfo = payInfo;
        postToServer("order", payInfo);
    }

    protected void loginToSdkServer(BaseChannelUserVerifyRequestData verifyData) {
        postToServer("login", verifyData);
    }

    protected void onChannelLoginFail(String msg) {
        CnSdkImpl.getInstance().onLoginFail(msg);
    }

    protected void onChannelPaySuccess(PayInfo payInfo) {
        CnSdkImpl.getInstance().onPaySuccess(payInfo);
    }

    protected void onChannelPayFail(String msg) {
        CnSdkImpl.getInstance().onPayFail(msg);
    }

    /**
     * POSTs body as JSON to {serverUrl}/{path}?channel={paySdkName} off the main thread and hands
     * the answer or the failure to onServerAnswer on the main thread.
     */
    private void postToServer(final String path, final Object body) {
        // E.g. path order and paySdkName xiaomi give {serverUrl}/order?channel=xiaomi; the name
        // goes into the query as it is.
        final String url = CnSdkImpl.getInstance().getSdkParams().serverUrl + "/" + path + "?channel=" + paySdkName;
        // A thread per request keeps network I/O off the main thread, where Android refuses it;
        // nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                    // Sends the request and reads the status; any status but 200 leaves answer
                    // null, so the server's 400 ends as order_400.
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                    error = path + "_" + code;
                } catch (Exception e) {
                    // Connection, URL and read failures all land here with answer null; the text
                    // is path, underscore and the exception's toString, e.g. login_ followed by a
                    // ConnectException.
                    error = path + "_" + e;
                }
                final String result = answer;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onServerAnswer(path, result, msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Only the path tells the kinds apart: anything but login is handled as an order.
     */
    private void onServerAnswer(String path, String answer, String error) {
        if (path.equals("login")) {
            if (answer == null) {
                onChannelLoginFail(error);
            } else {
                // A login answer without userId gives null here, which still counts as a success.
                CnSdkImpl.getInstance().onLoginSuccess(GSON.fromJson(answer, LoginResponseData.class).userId);
            }
        } else if (answer == null) {
            onChannelPayFail(error);
        } else {
            // In the Xiaomi tests these fields reappear as MiBuyInfo's cpOrderId and cpUserInfo.
            parseChannelPayInfo(GSON.fromJson(answer, ThirdOrderResponseData.class));
        }
    }

    private static class LoginResponseData {
        String userId;
    }
}
