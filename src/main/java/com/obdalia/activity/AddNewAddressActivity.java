/*
 * Form screen for adding an address, with name, phone, a picked region and detail fields. init
 * sets the title and creates a CityDialog; the dialog's confirm callback writes the chosen address
 * text into tvNewSelectAddress. Tapping the select view sets addressType to 1 and opens that
 * dialog, so the callback knows which field to fill.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.view.CityDialog;
import com.example.baseproject.base.BaseActivity;

/**
 * 添加新地址
 */

public class AddNewAddressActivity extends BaseActivity {


    @BindView(R.id.et_new_name_receive_address)
    EditText etNewNameReceiveAddress;
    @BindView(R.id.et_new_phone_receive_address)
    EditText etNewPhoneReceiveAddress;
    @BindView(R.id.tv_new_select_address)
    TextView tvNewSelectAddress;
    @BindView(R.id.et_new_detailed_address)
    EditText etNewDetailedAddress;
    @BindView(R.id.btn_save_new_receive_address)
    Button btnSaveNewReceiveAddress;
    /**
     * 区分 是收货人地址还是 寄件人地址  1收件人地址
     */
    private int addressType;
    /**
     * Created once in init and reused for every open, so the listener attached there stays in
     * effect.
     */
    private CityDialog cityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.tv_please_select_address, R.id.btn_save_new_receive_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_please_select_address:
                // Set before show so that the confirm callback, which runs later, recognises this
                // field as the one to fill.
                addressType = 1;
                cityDialog.show();
                break;
        }
    }

    public void init() {
        title.setText("添加新地址");
        // Built in init, which onCreate calls right after binding, so the dialog exists before the
        // select view can be tapped.
        cityDialog = new CityDialog(AddNewAddressActivity.this);
        cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
            @Override
            public void onConfirmClick(String address, String proviceId, String cityId, String areaId) {

                // The picked address is shown only when addressType is 1, which the address field's
                // click sets. The province, city and area ids are not kept.
                if (addressType == 1) {

                    tvNewSelectAddress.setText(address);

                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
