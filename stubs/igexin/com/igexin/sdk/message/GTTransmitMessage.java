// Stand-in for the push library (com.igexin.sdk.message.GTTransmitMessage): the type of
// GTIntentService.onReceiveMessageData's message; nothing here sends a pass-through push, so it is
// empty.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
