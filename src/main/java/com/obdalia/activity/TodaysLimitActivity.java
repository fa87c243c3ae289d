/*
 * Displays the activity_todays_limit layout on top of BaseActivity, with no data loading or click
 * handling of its own.
 */
package com.obdalia.activity;

import android.os.Bundle;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;

public class TodaysLimitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_limit);

    }
}
