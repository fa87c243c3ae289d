package com.example.baseproject.net;

import com.example.baseproject.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The address and the fields of one request. setUrl takes a path relative to the server or a full
 * address ("http://..."). Files make a POST multipart/form-data; a file is a path (String), an
 * InputStream or a byte[].
 */
public class UrlParameters {
    public enum FileType {
        IMAGE("image/jpeg");

        private final String mimeType;

        FileType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /** One file part; content holds the bytes already read or the File to send. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final Object content;
        public final FileType type;

        FilePart(String name, String fileName, Object content, FileType type) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }

    /**
     * A stream can be handed to two requests (one upload each); it is read once, here, and its
     * bytes kept for as long as the stream object lives.
     */
    private static final Map<InputStream, byte[]> READ_STREAMS = new WeakHashMap<>();

    private String url;
    private final List<String[]> params = new ArrayList<>();
    private final List<FilePart> files = new ArrayList<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Adds a field; the value is sent as its text, null as an empty text. */
    public void add(String name, Object value) {
        params.add(new String[]{name, value == null ? "" : String.valueOf(value)});
    }

    /** Adds a file; a null file is left out. */
    public void addFile(String name, Object file, FileType type) {
        if (file == null) {
            return;
        }
        try {
            if (file instanceof String) {
                File f = new File(Tool.getPath((String) file));
                files.add(new FilePart(name, f.getName(), f, type));
            } else if (file instanceof InputStream) {
                files.add(new FilePart(name, name + ".jpg", readStream((InputStream) file), type));
            } else if (file instanceof byte[]) {
                files.add(new FilePart(name, name + ".jpg", file, type));
            } else {
                throw new IllegalArgumentException("unsupported file " + file.getClass().getName());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read file " + name, e);
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        synchronized (READ_STREAMS) {
            byte[] bytes = READ_STREAMS.get(in);
            if (bytes == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
                READ_STREAMS.put(in, bytes);
            }
            return bytes;
        }
    }

    public List<String[]> getParams() {
        return params;
    }

    public List<FilePart> getFiles() {
        return files;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }

    /** The fields as name=value&..., URL-encoded in UTF-8. */
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
