/*
 * Inflates activity_voice_announcements as its screen and does nothing else: it binds no views and
 * requests no data.
 */
package com.obdalia.activity;

import android.os.Bundle;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;

public class VoiceAnnouncementsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_announcements);
    }
}
