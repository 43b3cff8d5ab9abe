// Replacement for the Aliyun OSS server behind the endpoint that JavaScript passes to
// AliyunOSS.initWithPlainTextAccessKey. It serves GET and HEAD of objects from a local folder,
// <rootFolder>/<bucket>/<key>, on 127.0.0.1, with the headers the OSS Android SDK reads (ETag as the
// object's MD5 in uppercase hex, Content-Length, Last-Modified, x-oss-hash-crc64ecma), and answers a
// missing object with OSS's NoSuchKey error. Signatures are not checked.
// The OSS Android SDK 2.9.5 never puts the bucket in the path: it asks for /<key> with the Host
// "<bucket>.<endpoint host>" for an aliyuncs.com endpoint, the Host from
// ClientConfiguration.setIpWithHeader for an IP endpoint (the app never sets it: the SDK then fails
// with "value for name Host == null"), and the endpoint's own Host for any other name, which OSS
// takes as a custom domain bound to one bucket. So endpoint() is http://localhost:<port>; a Host
// "<bucket>.<anything>" whose bucket folder exists picks that bucket, and any other Host looks the
// key up in the bucket folders in name order.
// It is written on a plain ServerSocket because com.sun.net.httpserver rewrites header names
// (x-oss-hash-crc64ecma becomes X-oss-hash-crc64ecma) and the SDK looks up x-oss-* response headers
// case-sensitively.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class OssServer {
    private static final long[] CRC64_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            }
            CRC64_TABLE[n] = c;
        }
    }

    private final File root;
    private final ServerSocket serverSocket;

    private OssServer(File root, ServerSocket serverSocket) {
        this.root = root;
        this.serverSocket = serverSocket;
    }

    /**
     * Starts the server on 127.0.0.1 on a free port, serving the objects under rootFolder.
     */
    public static OssServer start(File rootFolder) throws IOException {
        final OssServer server = new OssServer(rootFolder,
                new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                server.accept();
            }
        }, "OssServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /**
     * The endpoint to pass to initWithPlainTextAccessKey, e.g. "http://localhost:41234".
     */
    public String endpoint() {
        return "http://localhost:" + serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(socket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "OssServer-request");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * Answers one request, then the connection is closed.
     */
    private void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> requestHeaders = new LinkedHashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                requestHeaders.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        String method = requestLine[0];
        String target = requestLine.length > 1 ? requestLine[1] : "/";
        String host = requestHeaders.containsKey("host") ? requestHeaders.get("host") : "127.0.0.1";
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
        boolean head = "HEAD".equals(method);
        OutputStream out = socket.getOutputStream();

        if (!"GET".equals(method) && !head) {
            sendError(out, 405, "Method Not Allowed", "MethodNotAllowed",
                    "The specified method is not allowed against this resource.", requestId, host, "", head);
            return;
        }

        String path = target;
        int question = path.indexOf('?');
        if (question >= 0) {
            path = path.substring(0, question);
        }
        path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        String key = path.replaceFirst("^/+", "");
        File object = null;
        String hostName = host.replaceAll(":\\d+$", "");
        int dot = hostName.indexOf('.');
        File hostBucket = dot > 0 ? new File(root, hostName.substring(0, dot)) : null;
        if (hostBucket != null && hostBucket.isDirectory()) {
            // Virtual-host style: Host "<bucket>.<domain>".
            object = objectFile(hostBucket, key);
        } else {
            // Custom domain bound to a bucket.
            File[] bucketFolders = root.listFiles(File::isDirectory);
            if (bucketFolders != null) {
                Arrays.sort(bucketFolders);
                for (int i = 0; i < bucketFolders.length && object == null; i++) {
                    object = objectFile(bucketFolders[i], key);
                }
            }
        }
        if (object == null) {
            sendError(out, 404, "Not Found", "NoSuchKey",
                    "The specified key does not exist.", requestId, host, key, head);
            return;
        }

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        long crc = 0;
        byte[] buffer = new byte[8192];
        try (InputStream file = new FileInputStream(object)) {
            for (int len = file.read(buffer); len != -1; len = file.read(buffer)) {
                md5.update(buffer, 0, len);
                crc = crc64(crc, buffer, 0, len);
            }
        }
        StringBuilder etag = new StringBuilder();
        for (byte b : md5.digest()) {
            etag.append(String.format("%02X", b & 0xFF));
        }
        String contentType = URLConnection.guessContentTypeFromName(object.getName());

        StringBuilder headers = new StringBuilder();
        headers.append("HTTP/1.1 200 OK\r\n");
        headers.append("Server: AliyunOSS\r\n");
        headers.append("Date: ").append(httpDate(new Date())).append("\r\n");
        headers.append("Content-Type: ").append(contentType != null ? contentType : "application/octet-stream").append("\r\n");
        headers.append("Content-Length: ").append(object.length()).append("\r\n");
        headers.append("Connection: close\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        headers.append("ETag: \"").append(etag).append("\"\r\n");
        headers.append("Last-Modified: ").append(httpDate(new Date(object.lastModified()))).append("\r\n");
        headers.append("x-oss-request-id: ").append(requestId).append("\r\n");
        headers.append("x-oss-object-type: Normal\r\n");
        headers.append("x-oss-hash-crc64ecma: ").append(Long.toUnsignedString(crc)).append("\r\n");
        headers.append("\r\n");
        out.write(headers.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) {
            try (InputStream file = new FileInputStream(object)) {
                for (int len = file.read(buffer); len != -1; len = file.read(buffer)) {
                    out.write(buffer, 0, len);
                }
            }
        }
        out.flush();
    }

    /**
     * The file of the key in the bucket folder, or null if there is none.
     */
    private static File objectFile(File bucketFolder, String key) throws IOException {
        File object = new File(bucketFolder, key);
        if (key.isEmpty() || !object.isFile()
                || !object.getCanonicalPath().startsWith(bucketFolder.getCanonicalPath() + File.separator)) {
            return null;
        }
        return object;
    }

    private static void sendError(OutputStream out, int status, String reason, String code, String message,
                                  String requestId, String host, String key, boolean head) throws IOException {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<Error>\n");
        xml.append("  <Code>").append(code).append("</Code>\n");
        xml.append("  <Message>").append(message).append("</Message>\n");
        xml.append("  <RequestId>").append(requestId).append("</RequestId>\n");
        xml.append("  <HostId>").append(escapeXml(host)).append("</HostId>\n");
        if (!key.isEmpty()) {
            xml.append("  <Key>").append(escapeXml(key)).append("</Key>\n");
        }
        xml.append("</Error>\n");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
        String headers = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Server: AliyunOSS\r\n"
                + "Date: " + httpDate(new Date()) + "\r\n"
                + "Content-Type: application/xml\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n"
                + "x-oss-request-id: " + requestId + "\r\n"
                + "\r\n";
        out.write(headers.getBytes(StandardCharsets.UTF_8));
        if (!head) {
            out.write(body);
        }
        out.flush();
    }

    /**
     * CRC-64/ECMA-182 as OSS computes it (reflected, initial value and final xor all ones). Pass 0
     * to start; pass the previous result to continue over the next bytes.
     */
    static long crc64(long crc, byte[] bytes, int offset, int length) {
        crc = ~crc;
        for (int i = offset; i < offset + length; i++) {
            crc = CRC64_TABLE[(int) ((crc ^ bytes[i]) & 0xFF)] ^ (crc >>> 8);
        }
        return ~crc;
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
