// Stand-in for the push library (com.igexin.sdk.GTIntentService): the service that the push
// service reaches. It is started with an Intent carrying one of the ACTION_ constants (what the
// push service would send; the static helpers below make those for a client id, the online state
// and an arrived notification); onStartCommand, on the main thread, reads it and calls the
// matching callback of the subclass, then stops itself. Nothing sends a service pid, pass-through
// message, command result or notification click, so those callbacks are declared (subclasses
// override them) but never called. In a Robolectric test:
//   Robolectric.buildService(DemoIntentService.class,
//       GTIntentService.notificationArrived(context, DemoIntentService.class,
//           new GTNotificationMessage(clientId, title, content))).create().startCommand(0, 1);
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.ONLINE_STATE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.igexin.sdk.action.NOTIFICATION_ARRIVED";
    static final String EXTRA_MESSAGE = "com.igexin.sdk.extra.MESSAGE";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    static final String EXTRA_ONLINE = "com.igexin.sdk.extra.ONLINE";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Context context = this;
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getAction()) {
            case ACTION_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (GTNotificationMessage) message);
                break;
            default:
                break;
        }
    }

    private static Intent intent(Context context, Class<? extends GTIntentService> service, String action) {
        return new Intent(context, service).setAction(action);
    }

    public static Intent clientId(Context context, Class<? extends GTIntentService> service, String clientId) {
        return intent(context, service, ACTION_CLIENT_ID).putExtra(EXTRA_CLIENT_ID, clientId);
    }

    public static Intent onlineState(Context context, Class<? extends GTIntentService> service, boolean online) {
        return intent(context, service, ACTION_ONLINE_STATE).putExtra(EXTRA_ONLINE, online);
    }

    public static Intent notificationArrived(Context context, Class<? extends GTIntentService> service, GTNotificationMessage msg) {
        return intent(context, service, ACTION_NOTIFICATION_ARRIVED).putExtra(EXTRA_MESSAGE, msg);
    }
}
