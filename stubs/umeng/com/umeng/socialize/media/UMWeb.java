// Stand-in for the share library (com.umeng.socialize.media.UMWeb): a web page to share: URL,
// title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setDescription(String description) { this.description = description; }
    public void setThumb(UMImage thumb) { this.thumb = thumb; }
    public UMImage getThumbImage() { return thumb; }

    /** Why this page can't be sent, or null when it can: it needs an http(s) URL. */
    String problem() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? null : "invalid web url: " + url;
    }
}
