/*
 * Builds each backend call from a reqId, a path and form pairs, and sends it as a URL-encoded
 * POST. Where a path needs the uid, it is read from AppContext when the public method is called.
 * post resolves the address on the calling thread. A pool thread then writes the form and reads
 * the reply as UTF-8 text, and either sends the Message or shows a toast.
 */
package com.quamenix.huaji.server;

import android.os.Handler;

import com.elcl.network.AppContext;
import com.elcl.storage.ApplicationCache;
import com.elcl.util.thread.ThreadPoolUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.quamenix.huaji.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's client of its backend, whose base address is the string resource server_url. Each call
 * posts one form on a pool thread; a successful reply reaches the caller's handler as a Message
 * whose what is the reqId and obj the body. A refusal shows the backend's message and hands nothing
 * on.
 */
public class OrderServer {

    private static OrderServer instance;

    /**
     * Synchronized so that threads racing on the first call still share one instance. The object
     * has no other fields, so calls through it never affect each other.
     */
    public static synchronized OrderServer getInstance() {
        if (instance == null) {
            instance = new OrderServer();
        }
        return instance;
    }

    public void loginServer(Handler handler, String account, String password) {
        post(handler, 1, "login", "account", account, "password", password);
    }

    public void getUserInfoServer(Handler handler) {
        post(handler, 2, "user/info", "uid", AppContext.getUid());
    }

    /**
     * orderType and pageNo go out as decimal text through toString. The reqId is 2, the same as
     * getUserInfoServer's.
     */
    public void getOrderListServer(Handler handler, int orderType, int pageNo) {
        post(handler, 2, "order/list", "uid", AppContext.getUid(), "orderType", orderType, "pageNo", pageNo);
    }

    public void getOrderDetailServer(Handler handler, String orderId) {
        post(handler, 3, "order/detail", "uid", AppContext.getUid(), "orderId", orderId);
    }

    public void modifyOrderServer(Handler handler, String orderId, int state) {
        post(handler, 4, "order/modify", "uid", AppContext.getUid(), "orderId", orderId, "state", state);
    }

    public void getConfingServer(Handler handler) {
        post(handler, 5, "config");
    }

    public void modifyAddress(Handler handler, String name, String phone, String address) {
        post(handler, 6, "user/address", "uid", AppContext.getUid(), "name", name, "phone", phone, "address", address);
    }

    public void modifyCardNo(Handler handler, String cardUserName, String cardName, String cardNo) {
        post(handler, 7, "user/card", "uid", AppContext.getUid(), "cardUserName", cardUserName,
                "cardName", cardName, "cardNo", cardNo);
    }

    public void getConfingLabel(Handler handler) {
        post(handler, 8, "label/config");
    }

    public void getMineLabel(Handler handler) {
        post(handler, 9, "label/mine", "uid", AppContext.getUid());
    }

    public void getMineOrderNumber(Handler handler) {
        post(handler, 10, "order/number", "uid", AppContext.getUid());
    }

    public void getOrderComment(Handler handler, String orderId) {
        post(handler, 11, "comment/detail", "uid", AppContext.getUid(), "orderId", orderId);
    }

    public void addComment(Handler handler, String orderId, int score, String labelIds, String labelNames, String content) {
        post(handler, 12, "comment/add", "uid", AppContext.getUid(), "orderId", orderId, "score", score,
                "labelIds", labelIds, "labelNames", labelNames, "content", content);
    }

    /**
     * money stays a String, so the form carries exactly what the caller passes, for example "100",
     * with no number formatting.
     */
    public void withDrawServer(Handler handler, String money) {
        post(handler, 22, "user/withdraw", "uid", AppContext.getUid(), "money", money);
    }

    public void modifyPwd(Handler handler, String password) {
        post(handler, 23, "user/pwd", "uid", AppContext.getUid(), "password", password);
    }

    /**
     * params are name, value pairs; a null value is sent as an empty one.
     */
    private void post(final Handler handler, final int reqId, final String path, final Object... params) {
        // Resolved before the pool thread starts, so the resource lookup runs on the caller's
        // thread. path is appended directly, with no separator added.
        final String url = ApplicationCache.context.getString(R.string.server_url) + path;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    // params must come in name, value pairs: names go in as written and only
                    // values are encoded. For example ("uid", 1, "name", "A B") becomes
                    // uid=1&name=A+B, and with no params the body is empty.
                    for (int i = 0; i < params.length; i += 2) {
                        form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1].toString(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode sends the request and blocks for the reply. Below 400 the
                    // body comes from the input stream, otherwise from the error stream, which can
                    // be null when the server sends no body.
                    int code = connection.getResponseCode();
                    String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    // Only 200 reaches the handler. Any other code, 2xx or 3xx included, shows the
                    // body as a toast, and the caller hears nothing for that request.
                    if (code == HttpURLConnection.HTTP_OK) {
                        handler.obtainMessage(reqId, body).sendToTarget();
                    } else {
                        ToastUtils.showToast(body);
                    }
                } catch (IOException e) {
                    // Covers connect failures, read failures and encoding errors alike; the
                    // handler gets no message in these cases either.
                    ToastUtils.showToast("网络连接失败");
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // n > 0 ends the loop at end of stream, where read returns -1. A null stream skips the
        // loop and yields an empty string.
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        if (in != null) {
            in.close();
        }
        // The whole reply is decoded at once, so a multi-byte character split across two reads
        // still comes out whole.
        return bytes.toString("UTF-8");
    }
}
