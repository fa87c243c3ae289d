/*
 * Holds plate, frame and engine number fields and lets the user choose a city from a city list
 * screen, showing the chosen name in tvInquiries. A tap on tvInquiries starts the picker with
 * request code 50, and onActivityResult reads the picked city back.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;
import com.lljjcoder.citylist.CityListSelectActivity;
import com.lljjcoder.citylist.bean.CityInfoBean;

public class ViolationInquiryActivity extends BaseActivity {
    @BindView(R.id.tv_Inquiries)
    TextView tvInquiries;
    @BindView(R.id.ed_License_plate_number)
    EditText edPlateNumber;
    @BindView(R.id.ed_Frame_number)
    EditText edFrameNumber;
    @BindView(R.id.ed_Engine_number)
    EditText edEngineNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_inquiry);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.tv_Inquiries, R.id.btId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Inquiries:
                Intent intent = new Intent(this, CityListSelectActivity.class);
                // onActivityResult matches request code 50 to recognise the city picker's reply.
                startActivityForResult(intent, 50);
                break;
            case R.id.btId:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose intent extras hold a non-null "cityinfo" parcel changes the
        // shown text. A cancelled pick keeps the previous text.
        if (requestCode == 50) { // 城市
            if (resultCode == RESULT_OK) {
                if (data!=null) {
                    CityInfoBean cityInfoBean = data.getExtras().getParcelable(
                            "cityinfo");
                    if (cityInfoBean != null) {
                        tvInquiries.setText(cityInfoBean.getName());
                    }
                }
            }
        }
    }
}
