// Stand-in for the push library (com.igexin.sdk.message.GTPushMessage): what every message that
// the push service hands to a GTIntentService carries: the client id it was sent to, the app id,
// task id and message id.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private String clientId;
    private String appid;
    private String taskId;
    private String messageId;

    public GTPushMessage() {
    }

    public GTPushMessage(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
}
