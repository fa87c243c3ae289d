// Stand-in for the share library (com.umeng.socialize.media.UMWeb): a web page to share, by its
// URL. Title, description and thumbnail are taken and not used.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) { }
    public void setDescription(String description) { }
    public void setThumb(UMImage thumb) { }

    /** Why this page can't be sent, or null when it can: it needs an http(s) URL. */
    String problem() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? null : "invalid web url: " + url;
    }
}
