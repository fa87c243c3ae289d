/*
 * Loads one notification sound into a static three-stream SoundPool and plays it on demand; init
 * must run before play, and each init call builds a new pool and reloads the sound while returning
 * the same instance.
 */
package com.obdalia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.obdalia.R;

public class SoundPoolUtils {
    public static SoundPoolUtils instance;
    private static SoundPool soundPool;
    private static int soundId;


    public static SoundPoolUtils init(Context context) {
        if (instance == null) {
            instance = new SoundPoolUtils();
        }
        if (Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        } else {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .build();
        }
        soundId = soundPool.load(context, R.raw.notification, 1);
        return instance;
    }

    public static void play() {
        // Plays at full left and right volume, priority 1, with no loop and normal rate.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
}
