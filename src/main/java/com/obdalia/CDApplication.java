package com.obdalia;

import com.example.baseproject.BPApplication;
import com.igexin.sdk.PushManager;
import com.obdalia.model.UserInfo;
import com.obdalia.service.DemoIntentService;
import com.obdalia.util.SoundPoolUtils;

/**
 * The app's application: sets the server address at start, and holds the logged-in user and this
 * install's push client id. The activity in front is BPApplication.activity (CDApplication.activity
 * names the same field).
 */
public class CDApplication extends BPApplication {
    /** The logged-in user; null while nobody is logged in. Saving it is the caller's part (LoginManager). */
    private static UserInfo userInfo;
    /** This install's push client id, bound to the user on the server (API.bindingCid). */
    public static String cid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any API class loads: MCBaseAPI copies both addresses into static fields.
        String server = getString(R.string.server_address);
        if (!server.endsWith("/")) {
            server += "/";
        }
        setNET_PATH(server);
        // The sound DemoIntentService plays when a push arrives.
        SoundPoolUtils.init(this);
    }

    /**
     * Sets up what the app needs once the permissions are granted (LoadingActivity calls it): the
     * push service and the client id.
     */
    public void init() {
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        PushManager.getInstance().initialize(this);
        cid = PushManager.getInstance().getClientid(this);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo user) {
        userInfo = user;
    }
}
