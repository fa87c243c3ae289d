// Stand-in for the push library (com.igexin.sdk.message.GTPushMessage): what a message that the
// push service hands to a GTIntentService (here only GTNotificationMessage) carries: the client id
// it was sent to.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private final String clientId;

    public GTPushMessage(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() { return clientId; }
}
