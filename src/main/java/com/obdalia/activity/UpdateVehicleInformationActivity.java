/*
 * Edits one vehicle. onCreate reads the vehicle from the intent and fills the four inputs and the
 * photo. A tap on the photo opens an image picker, and its result replaces pic and the shown
 * image. The save click checks three inputs before calling updateCarManage with the vehicle's id.
 * The reply arrives in onCompleteData, which closes the loading dialog and then either finishes
 * the screen or shows the server's message.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdalia.R;
import com.obdalia.model.VehicleInformation;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Changes a vehicle of the garage: VehicleManagementActivity passes it as the "info" extra; the
 * fields start with its data, and saving sends them with updateCarManage (a new photo only when
 * one was picked). The garage reloads its list when it shows again.
 */
public class UpdateVehicleInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This request code links the picker's result back in onActivityResult.
     */
    private static final int REQUEST_PICK = 101;
    /**
     * Set once in onCreate; its id picks the vehicle on save, so the screen cannot work without
     * it.
     */
    private VehicleInformation info;
    private ImageView ivPhoto;
    private EditText edPlate, edModel, edColor, edEngine;
    /** The picked new photo; null keeps the old one. */
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_vehicle_information);
        title.setText("修改车辆信息");
        ivPhoto = findViewById(R.id.iv_photo_update_vehicle);
        edPlate = findViewById(R.id.ed_plate_update_vehicle);
        edModel = findViewById(R.id.ed_model_update_vehicle);
        edColor = findViewById(R.id.ed_color_update_vehicle);
        edEngine = findViewById(R.id.ed_engine_update_vehicle);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.tv_save_update_vehicle).setOnClickListener(this);
        info = (VehicleInformation) getIntent().getSerializableExtra("info");
        // Without a vehicle there is no id to update, so the screen shows a message and closes.
        // The return stops the lines below from dereferencing null.
        if (info == null) {
            showToast("车辆信息为空");
            finish();
            return;
        }
        edPlate.setText(info.getLicenseplate());
        edModel.setText(info.getCartype());
        edColor.setText(info.getCarcolour());
        edEngine.setText(info.getEnginenumber());
        // A null or empty image name skips loading and leaves what the layout shows. Otherwise the
        // name is appended to API_FILES, and the placeholder covers both loading and errors.
        if (info.getCarimg() != null && !info.getCarimg().equals("")) {
            Picasso.with(this).load(API.API_FILES + info.getCarimg()).placeholder(R.mipmap.placehold)
                    .error(R.mipmap.placehold).into(ivPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener, so any other id is the save button.
        if (v.getId() == R.id.iv_photo_update_vehicle) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(pick, "请选择图片"), REQUEST_PICK);
            return;
        }
        // The checks below treat a null result as a missing value.
        String plate = Tool.getTextViewContent(edPlate);
        String model = Tool.getTextViewContent(edModel);
        String color = Tool.getTextViewContent(edColor);
        // The same required fields as adding a vehicle; the engine number may stay empty.
        if (plate == null) {
            initReturnBack("请输入车牌号");
        } else if (model == null) {
            initReturnBack("请输入车辆型号");
        } else if (color == null) {
            initReturnBack("请输入车辆颜色");
        } else {
            loadingDialog.show();
            // The engine number is sent even when it is empty, and info's id picks the vehicle to
            // change.
            new API(this).updateCarManage(model, color, plate, Tool.getTextViewContent(edEngine), pic, info.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves pic and the shown photo unchanged.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // The path lookup is shared with UserInfoActivity.
            pic = UserInfoActivity.getRealFilePathFromUri(this, data.getData());
            // With no options, decodeFile loads the picked image at full size for the preview.
            ivPhoto.setImageBitmap(BitmapFactory.decodeFile(pic));
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The dialog is closed before the API check, so any reply ends the loading state.
        closeLoadingDialog();
        if (whichAPI == API.whichAPI.updateCarManage) {
            // Only code 10000 counts as success; any other code shows the server's message and
            // keeps the screen open.
            if (base.getCode().equals("10000")) {
                showToast("修改成功");
                finishAnim();
            } else {
                showToast(base.getMsg());
            }
        }
    }
}
