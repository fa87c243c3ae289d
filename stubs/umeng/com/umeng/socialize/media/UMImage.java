// Stand-in for the share library (com.umeng.socialize.media.UMImage): an image to share, given as
// a local file or a URL, with a compression style. A thumbnail is taken and not used.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final File file;
    private final String url;

    public UMImage(Context context, File file) {
        this.file = file;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.file = null;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
    }

    /** Why this image can't be sent, or null when it can: a missing file or an empty URL. */
    String problem() {
        if (file != null) {
            return file.isFile() ? null : "image file not found: " + file;
        }
        return url == null || url.trim().isEmpty() ? "empty image url" : null;
    }
}
