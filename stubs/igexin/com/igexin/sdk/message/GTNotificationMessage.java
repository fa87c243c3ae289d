// Stand-in for the push library (com.igexin.sdk.message.GTNotificationMessage): a notification
// push (title and content) as GTIntentService passes it to onNotificationMessageArrived/Clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String title;
    private String content;

    public GTNotificationMessage() {
    }

    public GTNotificationMessage(String clientId, String title, String content) {
        super(clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        return "GTNotificationMessage[clientId=" + getClientId() + ", title=" + title + ", content=" + content + "]";
    }
}
