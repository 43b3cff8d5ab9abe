/*
 * Checks how OkHttpUtils.get turns server replies into a code, notification and data triple, which
 * phone numbers AlterPhoneWindowManager sends to the area lookup and with what type, and how
 * FileModule and commModule answer bad customer files. Each test gets a fresh AppDriver. serve()
 * points the app's stored service_address and sessionID at a loopback server and records each
 * request in asked, so bodies must be filled before the requests that read them.
 */
package com.garlevel.port;

import com.garlevel.port.http.*;
import com.garlevel.port.popupwindow.AlterPhoneWindowManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import static com.garlevel.port.ModulesTest.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

/** The rules and error paths the jobs rest on: the server's envelope, the phone number rules, the customer files. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private AppDriver d;
    /**
     * Reply bodies keyed by the path left after the /p1 prefix, such as "/ok"; serve() reads them
     * per request.
     */
    private final Map<String, String> bodies = new HashMap<>();
    /** What the server was asked: "path?query SessionId appVersion". */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void start() {
        d = new AppDriver(false).start();
    }

    /** A tiny server behind service_address + "/p1" that answers bodies by path (with HTTP status 500 for /ok). */
    private HttpServer serve() throws Exception {
        // Port 0 lets the system pick a free port; the real address is read back after start and
        // stored for the app.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/p1/", x -> {
            // substring(3) drops "/p1", so "/p1/ok" becomes the key "/ok".
            String path = x.getRequestURI().getPath().substring(3);
            asked.add(path + "?" + x.getRequestURI().getRawQuery() + " " + x.getRequestHeaders().getFirst("SessionId")
                    + " " + x.getRequestHeaders().getFirst("appVersion"));
            byte[] body = q(bodies.get(path)).getBytes(UTF_8);
            // /ok answers HTTP 500 while its body carries notifCode 200, and serverEnvelope
            // expects a 200 result for it: the outcome follows the body's code, not the HTTP
            // status.
            x.sendResponseHeaders(path.equals("/ok") ? 500 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        InetSocketAddress at = server.getAddress();
        // The stored sessionID "s9" comes back in the SessionId header, as the first asked entry
        // "/ok?null s9 1.0" shows; null there is the absent query.
        d.storage("service_address", "http://" + at.getAddress().getHostAddress() + ":" + at.getPort(), "sessionID", "s9");
        return server;
    }

    /** A GET as the windows make it; what reaches the caller as "code|notification|data". */
    private static String get(String route) throws Exception {
        BlockingQueue<ResponseData> got = new LinkedBlockingQueue<>();
        OkHttpUtils.get(route, new OkHttpCallback() {
            @Override
            public void onFinish(String status, ResponseData data) {
                got.add(data);
            }
        });
        // Waits at most 10 seconds for the callback; an empty notification gives "200||..." once
        // the parts are joined.
        ResponseData r = got.poll(10, TimeUnit.SECONDS);
        return r.getResponseCode() + "|" + r.getNotification() + "|" + r.getData();
    }

    /** The notification as the server sends it: a JSON string holding the object. */
    private static String note(String code, String info) {
        // The object is written as an escaped string value, e.g. note("505", "x") gives
        // 'notification':'{\'notifCode\':\'505\',\'notifInfo\':\'x\'}' in the ' notation.
        return "'notification':'{\\'notifCode\\':\\'" + code + "\\',\\'notifInfo\\':\\'" + info + "\\'}'";
    }

    @Test
    public void serverEnvelope() throws Exception {
        bodies.put("/ok", "{" + note("200", "") + ",'responseData':'{\\'a\\':1}'}");
        // Here notification and responseData are plain objects rather than strings, and the same
        // 200 result is expected.
        bodies.put("/nested", "{'notification':{'notifCode':200},'responseData':{'user':[]}}");
        bodies.put("/nodata", "{" + note("200", "") + "}");
        bodies.put("/expired", "{" + note("505", "登录过期") + "}");
        bodies.put("/denied", "{" + note("401", "无权限") + ",'responseData':'x'}");
        bodies.put("/nocode", "{'notification':'{}','responseData':'x'}");
        bodies.put("/badnote", "{'notification':'oops','responseData':'x'}");
        bodies.put("/html", "<html>502 Bad Gateway</html>");
        HttpServer server = serve();
        String failed = "500|请求失败，请稍后重试|";
        try {
            assertEquals("200||{\"a\":1}", get("/ok"));
            assertEquals("/ok?null s9 1.0", asked.get(0));
            assertEquals("200||{\"user\":[]}", get("/nested"));
            // notifCode 200 with no responseData counts as a failure, not as empty data.
            assertEquals(failed, get("/nodata"));
            assertEquals("505|登录过期|", get("/expired"));
            // 401 is reported as 500 but keeps the server's notifInfo, while 505 above keeps its
            // own code.
            assertEquals("500|无权限|", get("/denied"));
            assertEquals(failed, get("/nocode"));
            assertEquals(failed, get("/badnote"));
            assertEquals(failed, get("/html"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the caller still gets the same failure triple.
        assertEquals(failed, get("/ok")); // no server
    }

    /** The area lookup's number rules: a number is asked for as mobile (type 1) or fixed line (0), or gets a toast. */
    @Test
    public void phoneNumberRules() throws Exception {
        bodies.put("/getPhoneArea", "{" + note("200", "") + ",'responseData':{'phoneModel':{'provinceName':'P','cityName':'C'}}}");
        HttpServer server = serve();
        AlterPhoneWindowManager phones = new AlterPhoneWindowManager(d.instance.getCurrentReactContext());
        String noArea = "请添加区号", wrong = "号码格式错误";
        // Pairs of input and expected outcome: a one-character outcome is the type the lookup must
        // be asked with, a longer one is the toast text.
        String[] cases = {"13800138000", "1", "19912345678", "1", "12800138000", wrong, "1380013800", wrong, "138001380001", wrong,
                "12345678", noArea, "1234567", noArea, "123456", wrong, "02345678", wrong, "010-12345678", "0", "075512345678", "0",
                "0755-1234567", "0", "010-02345678", wrong, "0755-123456789", wrong, "01-12345678", wrong, "", "号码不能为空"};
        try {
            for (int i = 0; i < cases.length; i += 2) {
                // Toasts are counted before the call, so only a toast raised by this case is taken
                // as its outcome.
                int toasts = d.toasts().size();
                asked.clear();
                BlockingQueue<String> area = new LinkedBlockingQueue<>();
                phones.getPhoneLocation(cases[i], (province, city) -> area.add(province + city));
                String outcome = null;
                // Polls for up to 5 seconds, settling the app between looks, until the area
                // callback or a new toast arrives; on timeout outcome stays null and the assertion
                // names the input.
                for (long end = System.currentTimeMillis() + 5000; outcome == null && System.currentTimeMillis() < end; d.settle()) {
                    outcome = !area.isEmpty() ? asked.get(0).split(" ")[0] + " " + area.poll()
                            : d.toasts().size() > toasts ? d.toasts().get(toasts) : null;
                }
                // Example: "010-12345678" with "0" expects
                // "/getPhoneArea?type=0&phone=010-12345678 PC", the request's path and query plus
                // the served province P and city C.
                String expected = cases[i + 1].length() > 1 ? cases[i + 1] : "/getPhoneArea?type=" + cases[i + 1] + "&phone=" + cases[i] + " PC";
                assertEquals(cases[i], expected, outcome);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void customerFileRules() throws Exception {
        File dir = d.app.getFilesDir();
        String missing = dir + "/none.json", isDir = "reject EISDIR: EISDIR: illegal operation on a directory, read";
        String noFile = "reject ENOENT: ENOENT: no such file or directory, open '" + missing + "'";
        // A directory and a missing path give EISDIR and ENOENT rejections, the latter quoting the
        // path.
        assertEquals(isDir, reply(d, "FileModule", "readCustomerFile", dir.getPath()));
        assertEquals(noFile, reply(d, "FileModule", "readCustomerFile", missing));
        // Cut-off JSON and a customer array given directly both reject, while a customer value
        // that is a string holding "[]" resolves to an empty object.
        assertTrue(reply(d, "FileModule", "readCustomerFile", write(new File(dir, "a.json"), "{\"customer\":")).startsWith("reject "));
        assertTrue(reply(d, "FileModule", "readCustomerFile", write(new File(dir, "b.json"), "{\"customer\":[]}")).startsWith("reject "));
        assertEquals("resolve {}", reply(d, "FileModule", "readCustomerFile", write(new File(dir, "c.json"), "{\"customer\":\"[]\"}")));
        assertEquals("resolve {}", reply(d, "FileModule", "formatCustomer", "[]"));
        // Unparsable input rejects with the ENOENT code and a fixed message.
        assertEquals("reject ENOENT: 客户同步出错", reply(d, "FileModule", "formatCustomer", "{oops"));
        // Renamed keys, and null strings become "".
        String out = reply(d, "FileModule", "formatCustomer", q("[{'ownerUsername':'o','createdDate':'d','contactCallDuation':'3','contactCallinDuation':'4'}]"));
        for (String part : new String[]{"'ownerUserName':'o'", "'createDate':'d'", "'contactCallDuration':'3'", "'contactCallinDuration':'4'", "'name':''"}) {
            assertTrue(out, out.contains(q(part)));
        }
        // commModule.readFile gives the same two rejections as readCustomerFile.
        assertEquals(isDir, reply(d, "commModule", "readFile", dir.getPath()));
        assertEquals(noFile, reply(d, "commModule", "readFile", missing));
    }
}
