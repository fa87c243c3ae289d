/*
 * Receives push callbacks from the SDK's intent service and turns notification messages into app
 * actions. Most callbacks only log what they receive. When a notification arrives, the music
 * stream goes to full volume, a sound plays, and the message is parsed and routed by its title,
 * either to the message manager or to the map screen. A click on a notification brings
 * MainActivity to the front in this app's package.
 */
package com.obdalia.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.obdalia.CDApplication;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.MapActivity;
import com.obdalia.message.MassageManager;
import com.obdalia.util.SoundPoolUtils;
import com.example.baseproject.BPApplication;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

public class DemoIntentService extends GTIntentService {
    /**
     * Holds the last map-screen intent built in analyzeMessage.
     */
    Intent intent;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("onReceiveServicePid", "pid" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("onReceiveMessageData", "msg" + gtTransmitMessage);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("fan2828282828282882", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("onReceiveOnlineState", "online" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("onReceiveCommandResult", "cmdMessage" + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("onNotificationMessage11", "msg" + gtNotificationMessage.getTitle());
        // Before the sound plays, the music stream is set to its maximum, with the system volume
        // bar shown, so the alert can be heard.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
        SoundPoolUtils.play();
        // Parsing runs after the sound, so the sound plays even for messages that analyzeMessage
        // ignores.
        analyzeMessage(context, gtNotificationMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The running process name serves as the package name of the MainActivity component.
        String packageName = getAppProcessName(this);
        ComponentName cn = new ComponentName(packageName, MainActivity.class.getName());
        intent.setComponent(cn);
        // A service has no task of its own, so the screen opens in a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Finds the current process by matching its pid against the running app processes and returns
     * that process's name, or an empty string if no entry matches.
     */
    public String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回包名
        }
        return "";
    }

    private void analyzeMessage(Context context, GTNotificationMessage msg) {
        // Only messages addressed to this device's client id are handled; any others are dropped
        // without action.
        if (msg.getClientId().equals(CDApplication.cid)) {
            // Content is expected as "data,id", split at the last comma; for example "a,b,42"
            // gives data "a,b" and id 42. The content needs a comma and a whole number after it,
            // or the parsing throws.
            String data = msg.getContent().substring(0, msg.getContent().lastIndexOf(","));
            int id = Integer.parseInt(msg.getContent().substring(msg.getContent().lastIndexOf(",") + 1));
            String title = msg.getTitle();
            switch (title) {
                // The first, fourth and default cases all forward the title, data and id to the
                // message manager.
                case "\u6dfb\u52a0\u6551\u63f4":
                    MassageManager.getInstance().sendMessage(title, data, id);
                    break;
                case "\u63a5\u6551\u63f4":
                case "\u5fd7\u613f\u8005\u5230\u8fbe":
                    // If the foreground activity is already the map screen, it reloads its data in
                    // place; otherwise the map screen is opened from that activity.
                    if ("MapActivity".equals(BPApplication.activity.getClass().getSimpleName())) {
                        ((MapActivity) BPApplication.activity).getData();
                    } else {
                        intent = new Intent(context, MapActivity.class);
                        BPApplication.activity.startActivity(intent);
                    }
                    break;
                case "\u6551\u63f4\u5b8c\u6210":
                    MassageManager.getInstance().sendMessage(title, data, id);
                    break;
                default:
                    MassageManager.getInstance().sendMessage(title, data, id);
                    break;
            }

        }
    }

}
