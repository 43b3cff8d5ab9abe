package com.garlevel.port;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.OssServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AliyunOSS against the OSS server replacement serving a temporary folder. */
@RunWith(RobolectricTestRunner.class)
public class OssTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private OssServer oss;
    private AppDriver app;
    private final byte[] object = new byte[100_000];

    @Before
    public void init() throws Exception {
        new Random(7).nextBytes(object);
        File file = new File(root.getRoot(), "apps/app.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), object);
        oss = OssServer.start(root.getRoot());
        app = new AppDriver(false).start();
        app.call("AliyunOSS", "initWithPlainTextAccessKey", "id", "secret", oss.endpoint(), options());
    }

    private static Map<String, Object> options() {
        Map<String, Object> options = new HashMap<>();
        options.put("timeoutIntervalForRequest", 10);
        options.put("maxRetryCount", 2);
        return options;
    }

    @After
    public void stop() {
        oss.stop();
    }

    @Test
    public void downloadsTheObjectWithProgressAndRejectsAMissingKey() throws Exception {
        File saved = new File(app.app.getFilesDir(), "update/app.bin");
        app.call("AliyunOSS", "asyncDownload", "apps", "app.bin", saved.getPath());
        assertEquals("resolve AliyunOSS.asyncDownload " + saved.getPath(), app.await("resolve AliyunOSS.asyncDownload", 15000));
        assertArrayEquals(object, Files.readAllBytes(saved.toPath()));
        List<Long> sizes = new ArrayList<>();
        Pattern progress = Pattern.compile("event downloadProgress \\{\"currentSize\":\"(\\d+)\",\"totalSize\":\"100000\"}");
        for (String message : app.messages) {
            Matcher m = progress.matcher(message);
            if (m.matches()) {
                sizes.add(Long.parseLong(m.group(1)));
            }
        }
        assertTrue(sizes.toString(), sizes.size() >= 5 && sizes.size() <= 21);
        for (int i = 1; i < sizes.size(); i++) {
            assertTrue(sizes.toString(), sizes.get(i) > sizes.get(i - 1));
        }
        assertEquals(100_000L, (long) sizes.get(sizes.size() - 1));

        File missing = new File(app.app.getFilesDir(), "missing.bin");
        app.call("AliyunOSS", "asyncDownload", "apps", "missing.bin", missing.getPath());
        String reject = app.await("reject AliyunOSS.asyncDownload", 15000);
        assertTrue(String.valueOf(reject), reject != null && reject.contains("NoSuchKey"));
        assertFalse(missing.exists());

        // A save path that cannot be opened for writing (here a folder) rejects once.
        app.call("AliyunOSS", "asyncDownload", "apps", "app.bin", saved.getParent());
        app.await("reject AliyunOSS.asyncDownload DownloadFaile: ", 15000);
        app.await("\u0000", 1000); // lets any later answer arrive
        assertEquals(1, app.messages.stream().filter(m -> m.startsWith("reject AliyunOSS.asyncDownload DownloadFaile: ")).count());

        // A server that has not answered by the watchdog's first look: the download is not taken as finished.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            app.call("AliyunOSS", "initWithPlainTextAccessKey", "id", "secret", "http://localhost:" + silent.getLocalPort(), options());
            app.call("AliyunOSS", "asyncDownload", "apps", "app.bin", new File(app.app.getFilesDir(), "slow.bin").getPath());
            assertEquals(null, app.await("event downloadFinished", 7000));
        }
    }

    @Test
    public void generatesASignedUrl() throws Exception {
        app.call("AliyunOSS", "generateObjectURL", "apps", "app.bin");
        String resolved = app.await("resolve AliyunOSS.generateObjectURL ", 5000);
        assertTrue(String.valueOf(resolved), resolved != null);
        URI url = new URI(resolved.substring("resolve AliyunOSS.generateObjectURL ".length()));
        assertEquals(new URI(oss.endpoint()).getHost(), url.getHost());
        assertEquals("/app.bin", url.getPath());
        Map<String, String> query = new HashMap<>();
        for (String pair : url.getRawQuery().split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("id", query.get("OSSAccessKeyId"));
        long inSeconds = Long.parseLong(query.get("Expires")) - System.currentTimeMillis() / 1000;
        assertTrue(resolved, inSeconds > 3500 && inSeconds <= 3600);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes("UTF-8"), "HmacSHA1"));
        String signed = "GET\n\n\n" + query.get("Expires") + "\n/apps/app.bin";
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes("UTF-8"))), query.get("Signature"));
    }
}
