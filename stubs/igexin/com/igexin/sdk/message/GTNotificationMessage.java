// Stand-in for the push library (com.igexin.sdk.message.GTNotificationMessage): a notification
// push (title and content) as GTIntentService passes it to onNotificationMessageArrived.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String clientId, String title, String content) {
        super(clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
