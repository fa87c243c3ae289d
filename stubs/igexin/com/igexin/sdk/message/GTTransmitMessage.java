// Stand-in for the push library (com.igexin.sdk.message.GTTransmitMessage): a pass-through
// (transmission) push, its payload bytes, as GTIntentService passes it to onReceiveMessageData.
package com.igexin.sdk.message;

import java.nio.charset.StandardCharsets;

public class GTTransmitMessage extends GTPushMessage {
    private byte[] payload;

    public GTTransmitMessage() {
    }

    public GTTransmitMessage(String clientId, byte[] payload) {
        super(clientId);
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage[clientId=" + getClientId() + ", payload="
                + (payload == null ? null : new String(payload, StandardCharsets.UTF_8)) + "]";
    }
}
