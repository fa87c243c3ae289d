/*
 * Shows the organize-rescue screen titled 组织救援 and sends each of its two buttons to a different
 * screen: the detailed option opens AKeyRescueActivity and the quick option opens
 * QuickRescueActivity.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;

public class OrganizeRescueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_rescue);
        ButterKnife.bind(this);
        title.setText("组织救援");
    }

    @OnClick({R.id.tv_Detailed_rescue, R.id.tv_Quick_rescue})
    public void onViewClicked(View view) {
        // Only the two ids bound in @OnClick reach this switch, so there is no default branch.
        switch (view.getId()) {
            case R.id.tv_Detailed_rescue:        //详细救援
                goActivity(AKeyRescueActivity.class);
                break;
            case R.id.tv_Quick_rescue:        //快速救援
                goActivity(QuickRescueActivity.class);
                break;
        }
    }
}
