// Stand-in for the push library (com.igexin.sdk.message.GTCmdMessage): the result of a command
// sent to the push service (its action code), as GTIntentService passes it to
// onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(String clientId, int action) {
        super(clientId);
        this.action = action;
    }

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }

    @Override
    public String toString() {
        return "GTCmdMessage[clientId=" + getClientId() + ", action=" + action + "]";
    }
}
