// Stand-in for the push library (com.igexin.sdk.PushManager): gives this install's client id, made
// once (a random 32-hex id) and kept in SharedPreferences "igexin_push". initialize() marks the push
// as on and, when a GTIntentService subclass was registered, starts it with the client id and the
// online state (context.startService with GTIntentService.clientId/onlineState intents), as the
// push service does after it connects.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "igexin_push";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        String cid = getClientid(context);
        if (intentService != null) {
            context.startService(GTIntentService.clientId(context, intentService, cid));
            context.startService(GTIntentService.onlineState(context, intentService, true));
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        if (initialized) {
            context.startService(GTIntentService.clientId(context, service, getClientid(context)));
        }
    }

    /** This install's client id; made on first use and kept in SharedPreferences. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).commit();
        }
        return cid;
    }
}
