// Stand-in for the push library (com.igexin.sdk.message.GTPushMessage): what every message that
// the push service hands to a GTIntentService carries: the client id it was sent to.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTPushMessage implements Serializable {
    private String clientId;

    public GTPushMessage() {
    }

    public GTPushMessage(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() { return clientId; }
}
