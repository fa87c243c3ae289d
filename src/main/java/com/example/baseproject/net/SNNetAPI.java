/*
 * Base of the API classes. getUrl and postUrl run each request on a ThreadPoolProxy worker: a GET
 * puts the fields in the query, a POST sends them as a form, or as multipart when the request has
 * files. The reply text, including the body of an error status, goes to onComplete. There the
 * subclass's parseData fills a fresh base and listData, which are then handed to the listener on
 * the main thread. A connection failure or a parse failure goes to onError, which reports to the
 * listener on the main thread.
 */
package com.example.baseproject.net;

import android.os.Handler;
import android.os.Looper;

import com.example.baseproject.model.Base;
import com.example.baseproject.util.ThreadPoolProxy;
import com.fasterxml.jackson.databind.JavaType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a request off the main thread with HttpURLConnection, hands the reply body to parseData,
 * which fills base and listData, and reports them to the listener on the main thread. A request
 * that fails to connect or whose reply parseData cannot read reaches onError instead.
 */
public abstract class SNNetAPI implements SNRequestListener {
    /**
     * Both timeouts are in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * May be null; replies and errors are then dropped on delivery.
     */
    protected SNRequestDataListener requestDataListener;
    /**
     * Replaced before each parse, and parseData writes the reply into these fields.
     */
    protected Base base = new Base();
    protected List<Object> listData = new ArrayList<Object>();

    public SNNetAPI(SNRequestDataListener requestDataListener) {
        this.requestDataListener = requestDataListener;
    }

    /** Reads a reply body into base and listData. */
    public abstract void parseData(String result, int whichAPI, JavaType targetType) throws Exception;

    public void getUrl(String server, UrlParameters params, int whichAPI, JavaType targetType) {
        send(false, server, params, whichAPI, targetType);
    }

    public void postUrl(String server, UrlParameters params, int whichAPI, JavaType targetType) {
        send(true, server, params, whichAPI, targetType);
    }

    /** A full address is used as it is, otherwise the path is joined to the server address. */
    public static String fullUrl(String server, String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || server == null) {
            return url;
        }
        if (server.endsWith("/") && url.startsWith("/")) {
            return server + url.substring(1);
        }
        if (!server.isEmpty() && !server.endsWith("/") && !url.startsWith("/")) {
            return server + "/" + url;
        }
        return server + url;
    }

    private void send(final boolean post, String server, final UrlParameters params, final int whichAPI, final JavaType targetType) {
        // Only the address is built on the caller's thread. The fields are read later on the
        // worker, so changing params after this call can change what is sent.
        final String address = fullUrl(server, params.getUrl());
        ThreadPoolProxy.Instance().executeTask(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = post ? (params.hasFiles() ? multipart(address, params) : form(address, params))
                            : get(address, params);
                } catch (final Exception e) {
                    // Network and I/O failures end here. A reply that cannot be parsed fails
                    // later, in onComplete.
                    onError(e, whichAPI);
                    return;
                }
                onComplete(result, whichAPI, targetType);
            }
        });
    }

    @Override
    public void onComplete(String result, final int whichAPI, JavaType targetType) {
        final Base replyBase;
        final List<Object> replyData;
        try {
            // Replies of one object can finish at the same time on pool threads. Each parse gets
            // new objects under the lock, and their references are copied, so a later reply cannot
            // replace what is posted.
            synchronized (this) {
                base = new Base();
                listData = new ArrayList<Object>();
                parseData(result, whichAPI, targetType);
                replyBase = base;
                replyData = listData;
            }
        } catch (Exception e) {
            onError(e, whichAPI);
            return;
        }
        // Delivered on the main looper so listeners can touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requestDataListener != null) {
                    requestDataListener.onCompleteData(replyData, replyBase, whichAPI);
                }
            }
        });
    }

    @Override
    public void onError(final Exception e, final int whichAPI) {
        // Called from a worker or from onComplete; the trace is printed there and the report is
        // posted to the main thread.
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (requestDataListener != null) {
                    requestDataListener.onError(e, whichAPI);
                }
            }
        });
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Charset", "UTF-8");
        return conn;
    }

    private static String get(String address, UrlParameters params) throws IOException {
        String query = params.getQuery();
        if (!query.isEmpty()) {
            // The query is joined with "&" when the address already has one. For example, "a?x=1"
            // with "y=2" gives "a?x=1&y=2".
            address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(address);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    private static String form(String address, UrlParameters params) throws IOException {
        HttpURLConnection conn = open(address);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        byte[] body = params.getQuery().getBytes("UTF-8");
        // The body length in UTF-8 bytes is known beforehand, so it is streamed with a fixed
        // length.
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        return read(conn);
    }

    private static String multipart(String address, UrlParameters params) throws IOException {
        // The boundary is built from the current time to separate the parts.
        String boundary = "----SNNetAPI" + System.currentTimeMillis();
        HttpURLConnection conn = open(address);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The total size is not computed ahead, because files are streamed, so the body is sent in
        // chunks.
        conn.setChunkedStreamingMode(8192);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (String[] p : params.getParams()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(p[1].getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (UrlParameters.FilePart f : params.getFiles()) {
            // The MIME type is guessed from the file name's extension first, and the FileType's
            // type is used when none is found.
            String mime = URLConnection.guessContentTypeFromName(f.fileName);
            if (mime == null) {
                mime = f.type.getMimeType();
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.name
                    + "\"; filename=\"" + f.fileName + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes("UTF-8"));
            // File parts are copied from disk; all other parts are byte arrays already read.
            if (f.content instanceof File) {
                InputStream in = new FileInputStream((File) f.content);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                out.write((byte[]) f.content);
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary ends with "--".
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    /** The reply body as text; a refused call's body (an error status) is read too. */
    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // A status with no body stream becomes an IOException, which the worker reports
            // through onError.
            if (in == null) {
                throw new IOException("HTTP " + status + " from " + conn.getURL());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            // The connection is released even when reading fails.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Reads until the stream returns -1 and writes only the n bytes read each time.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
    }
}
