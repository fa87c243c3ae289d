/*
 * Shows a rescue notice, taken from the "msg" extra, in a window that can appear over the lock
 * screen and switch the display on. Tapping the text opens DetailsOfTheRescueActivity. When a new
 * intent reaches the running instance, onNewIntent replaces the text and briefly wakes the screen
 * if it is off.
 */
package com.obdalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdalia.R;

public class MessageActivity extends Activity{

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // These flags let the window show above the keyguard, turn the screen on, and keep it on
        // while the window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        String msg = getIntent().getStringExtra("msg");
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText("公益救援消息提示:"+msg);
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, DetailsOfTheRescueActivity.class);
                startActivity(intent);
            }
        });
        ButterKnife.bind(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // created the activity.
        setIntent(intent);
        tvMessage.setText("公益救援消息提示:" + intent.getStringExtra("msg"));

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean screenOn = pm.isScreenOn();
            if(!screenOn) {//如果没有点亮屏幕
                // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock is released
                // at once, and the window flags set in onCreate then keep the screen on.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            }
    }

}
