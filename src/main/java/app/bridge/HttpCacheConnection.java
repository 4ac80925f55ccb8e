/*
 * Performs one HTTP request for the net library and reports its outcome. Callers set headers,
 * properties, timeout, retry count and flags first. They then call connect, which retries send and
 * keeps the last IOException in failure, and afterwards call loadResponse to turn the outcome into
 * either body text with headers or a StatusException. connection, statusCode and failure are
 * shared between those steps, so loadResponse only means something after connect. abort may come
 * from another thread and stops further attempts.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * One request of the net library through HttpURLConnection. The properties set on it are sent as a
 * form body (POST), or as a multipart body when one names a file to upload; with none it is a GET. Cookies go through KonyCookieManager, installed as the
 * default cookie handler by the first connection.
 */
public class HttpCacheConnection implements HttpConnection {
    private final String url;
    private Hashtable<Object, Object> requestHeaders;
    /**
     * Headers added one by one are kept as a list so that repeated names survive. send applies
     * them after requestHeaders with addRequestProperty, so they add values and replace none.
     */
    private final List<String[]> headers = new ArrayList<String[]>();
    /**
     * Insertion order is kept, so form fields and multipart parts go out in the order setProperty
     * was called. Setting a key again replaces its value but keeps its place.
     */
    private final Map<Object, Object> properties = new LinkedHashMap<Object, Object>();
    /**
     * Used for both connect and read timeouts. At the default of zero, HttpURLConnection waits
     * without limit.
     */
    private int timeout;
    /**
     * The total number of attempts is retryCount + 1. For example, 2 allows three tries of send.
     */
    private int retryCount;
    private boolean cacheEnabled;
    private boolean followRedirects = true;
    private HttpURLConnection connection;
    /**
     * Stays -1 until a response code has been read. getResponseHeaders then returns only url and
     * responsecode, and isSuccessful is false.
     */
    private int statusCode = -1;
    /**
     * Holds the IOException from the last failed attempt. A later successful attempt clears it, so
     * loadResponse sees only the final outcome.
     */
    private IOException failure;
    /**
     * volatile so that abort called on another thread is seen by the retry loop before its next
     * attempt.
     */
    private volatile boolean aborted;

    public HttpCacheConnection(String url) {
        this.url = url;
    }

    // The body as text and the response headers with the url and status, or StatusException when
    // the request failed or the server answered with an error status.
    public static Object[] loadResponse(HttpCacheConnection connection) throws StatusException {
        // The headers are taken before the failure checks so that every StatusException carries
        // the url and status, even when no response arrived.
        HashMap<String, Object> info = connection.getResponseHeaders();
        try {
            if (connection.failure != null) {
                // A stored connect failure is rethrown into the catch below. It therefore becomes
                // a StatusException with the current statusCode, often -1, and the exception text.
                throw connection.failure;
            }
            if (!connection.isSuccessful()) {
                StatusException error = new StatusException(connection.statusCode, readText(connection.getErrorStream()));
                error.setData(info);
                throw error;
            }
            // Called before connect, or after an abort that came before the first attempt, this
            // line is never reached. statusCode is then -1 and the method throws
            // StatusException(-1, "") instead.
            return new Object[]{readText(connection.connection.getInputStream()), info};
        } catch (IOException e) {
            StatusException error = new StatusException(connection.statusCode, e.toString());
            error.setData(info);
            throw error;
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8, whatever charset the response declares.
     * The stream is closed even if a read fails.
     */
    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    @Override
    public void setRequestHeaders(Hashtable<Object, Object> table) {
        requestHeaders = table;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    @Override
    public boolean isSuccessful() {
        // Only 2xx counts: 204 is true, while 304, 404 and the initial -1 are false.
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public InputStream getResponseStream() {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int i) {
        retryCount = i;
    }

    @Override
    public void setCacheEnabled(boolean b) {
        cacheEnabled = b;
    }

    @Override
    public InputStream getErrorStream() {
        return connection != null ? connection.getErrorStream() : null;
    }

    @Override
    public String encodeUrl(String url) {
        try {
            URL u = new URL(url);
            return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(),
                    u.getRef()).toASCIIString();
        } catch (Exception e) {
            return url;
        }
    }

    @Override
    public void setFollowRedirects(boolean b) {
        followRedirects = b;
    }

    // Sends the request, trying again up to the retry count while it fails to connect; a failure is
    // kept for loadResponse.
    @Override
    public void connect() {
        // The cookie store for this url is only used when KonyCookieManager is not yet the default
        // handler. Once it is installed, later connections keep the existing one.
        CookieStore cookies = KonyCookieManager.getCookieStore(url);
        if (!(CookieHandler.getDefault() instanceof KonyCookieManager)) {
            CookieHandler.setDefault(new KonyCookieManager(cookies, null));
        }
        // Attempts follow each other without delay. Only an IOException leads to another try, so
        // an HTTP 500 returned by getResponseCode counts as a completed request and is not
        // retried.
        for (int attempt = 0; attempt <= retryCount && !aborted; attempt++) {
            try {
                send();
                failure = null;
                return;
            } catch (IOException e) {
                failure = e;
                disconnect2();
            }
        }
    }

    private void send() throws IOException {
        // Each attempt opens a new HttpURLConnection, because a connection that has been
        // disconnected cannot be reused.
        connection = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(cacheEnabled);
        connection.setInstanceFollowRedirects(followRedirects);
        if (requestHeaders != null) {
            for (Map.Entry<Object, Object> entry : requestHeaders.entrySet()) {
                connection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        for (String[] header : headers) {
            connection.addRequestProperty(header[0], header[1]);
        }
        // A "filename=<field>" property carries a file to upload: the body is then multipart.
        boolean multipart = false;
        for (Object key : properties.keySet()) {
            // A single matching key among all properties is enough to switch the whole body to
            // multipart.
            multipart |= key.toString().startsWith("filename=");
        }
        if (multipart) {
            MultipartPostBuilder builder = new MultipartPostBuilder();
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                // Every property, not only the file entries, becomes a name/value pair. A null
                // value is sent as the text "null".
                builder.pairs.add(new BasicNameValuePair(entry.getKey().toString(), String.valueOf(entry.getValue())));
            }
            HttpEntity entity = builder.buildEntity();
            if (entity == null) {
                // A missing entity counts as an IOException carrying the url as its message.
                // connect treats it like a network failure and retries.
                throw new IOException(url);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", entity.getContentType());
            OutputStream out = connection.getOutputStream();
            entity.writeTo(out);
            out.close();
        } else if (!properties.isEmpty()) {
            // Keys and values are URL-encoded as UTF-8 and joined with &. For example, {a: "1 2",
            // b: "x&y"} becomes a=1+2&b=x%26y.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is the UTF-8 byte count, not the character count, so multi-byte
            // characters are sized correctly.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
        }
        // With no properties no body is written, and this call sends the request as a GET. It
        // returns -1 when the reply has no valid status line.
        statusCode = connection.getResponseCode();
    }

    @Override
    public void disconnect2() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    // The response headers (several values of one header joined by commas), the url and the status.
    @Override
    public HashMap<String, Object> getResponseHeaders() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (connection != null && statusCode != -1) {
            // HttpURLConnection reports the status line under a null key, which the check below
            // leaves out.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    result.put(header.getKey(), String.join(",", header.getValue()));
                }
            }
        }
        // These two entries are put last, so they override any response header that has the same
        // name.
        result.put("url", url);
        result.put("responsecode", statusCode);
        return result;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.add(new String[]{key, value});
    }

    // True once the request was aborted: its result is then not handed on.
    public boolean isReadable() {
        return aborted;
    }

    public void abort() {
        // The flag is set before disconnecting, so the retry loop stops at its next check instead
        // of opening another connection.
        aborted = true;
        disconnect2();
    }

    /**
     * Unlike abort, close leaves the aborted flag false, so isReadable still returns false.
     */
    public void close() {
        disconnect2();
    }
}
