// Stand-in for the push library (com.igexin.sdk.message.GTCmdMessage): the type of
// GTIntentService.onReceiveCommandResult's message; nothing here sends a command result, so it is
// empty.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
