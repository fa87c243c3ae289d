/*
 * Collects a new vehicle's plate, model, colour, frame number and an optional photo, and submits
 * them through API.addCarManage. The plate field uses an in-app keyboard from KeyboardUtil, and
 * touching any of the other three fields hides it; the model can also be picked on
 * VechileModeActivity. The photo comes from the camera or the gallery through a bottom popup. For
 * the camera, tempFile is kept across recreation through the saved state. onActivityResult turns
 * each result into a file path in pic and shows a preview. onCompleteData closes the loading
 * dialog and finishes the screen on code "10000".
 */
package com.obdalia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.constat.KeyboardUtil;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.util.Tool;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 添加车辆
 */
public class AddVehicleActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.img_Vehicle_photo_activity)
    ImageView imgVehiclePhoto;
    @BindView(R.id.ed_add_plate_number_activity)
    EditText edAddPlateNumber;
    @BindView(R.id.ed_Vehicle_model_activity)
    EditText edVehicleModel;
    @BindView(R.id.ed_Vehicle_color_activity)
    EditText edVehicleColor;
    @BindView(R.id.ed_Frame_number_activity)
    EditText edFrameNumber;

    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CAPTURE = 100;
    /**
     * 打开相册请求码
     */
    private static final int REQUEST_PICK = 101;
    /**
     * 读写存储权限请求码
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    /**
     * Used when write permission is requested before taking a photo; onRequestPermissionsResult
     * opens the camera if it is granted.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * 暂存拍照后生成的图片文件
     */
    private File tempFile;

    /**
     * Created lazily on the first touch of the plate field and reused afterwards, so later touches
     * only show it again.
     */
    private KeyboardUtil mKeyboardUtil;
    /**
     * Path of the chosen photo. It stays null until a camera or gallery result arrives, and in
     * that case addCar uploads a bundled raw image instead.
     */
    private String pic;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run while this activity is destroyed, so the target file is saved
        // here; File is Serializable.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else, so a camera result that arrives after recreation
            // still finds the file.
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        setContentView(R.layout.activity_add_vehicle);
        ButterKnife.bind(this);
        edAddPlateNumber.setOnTouchListener(this);
        edVehicleModel.setOnTouchListener(this);
        edVehicleColor.setOnTouchListener(this);
        edFrameNumber.setOnTouchListener(this);
        title.setText("添加车辆");
        // Permissions are asked up front; the camera and gallery buttons still check their own
        // permission before they open.
        PermissionManager.Granted(this, PermissionManager.WRITE);
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        PermissionManager.Granted(this, PermissionManager.PHONE);
        PermissionManager.Granted(this, PermissionManager.CAMERA);
        PermissionManager.Granted(this, PermissionManager.STORAGE);
        edAddPlateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Keeps the cursor at the end after every change, including keys typed through the
                // custom keyboard.
                edAddPlateNumber.setSelection(edAddPlateNumber.getText().length());

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // onTouch returns false at the end, so each field still handles the touch itself, for
        // example taking focus.
        switch (v.getId()) {
            case R.id.ed_add_plate_number_activity:

                if (mKeyboardUtil == null) {
                    mKeyboardUtil = new KeyboardUtil(this, getApplicationContext(), edAddPlateNumber);
                    mKeyboardUtil.showKeyboard();

                } else {
                    mKeyboardUtil.showKeyboard();
                }

                // On newer platforms the system keyboard is suppressed instead through
                // setShowSoftInputOnFocus(false).
                if (Build.VERSION.SDK_INT <= 10) {//API 10 及以下 给EditText设置属性
                    edAddPlateNumber.setInputType(InputType.TYPE_NULL);
                } else {
                    // The method is reached by reflection, and any exception is ignored; in that
                    // case the system keyboard may still appear alongside the custom one.
                    Class<EditText> cls = EditText.class;
                    try {
                        Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        method.setAccessible(true);
                        method.invoke(edAddPlateNumber, false);
                    } catch (Exception e) {

                    }
                }

                // Closes the system keyboard if one of the other fields had it open, so that only
                // the custom keyboard shows.
                manageSoftInput(this, edVehicleModel, true);
                manageSoftInput(this, edVehicleColor, true);
                manageSoftInput(this, edFrameNumber, true);
                break;

            // Touching any of the other three fields hides the custom keyboard, so the system one
            // can be used; if the plate field was never touched, there is nothing to hide.
            case R.id.ed_Vehicle_model_activity:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;

            case R.id.ed_Vehicle_color_activity:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;

            case R.id.ed_Frame_number_activity:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;

        }
        return false;
    }

    public void addCar() {
        String carNumber = Tool.getTextViewContent(edAddPlateNumber);
        String carModel = Tool.getTextViewContent(edVehicleModel);
        String carColor = Tool.getTextViewContent(edVehicleColor);
        String carframeNumber = Tool.getTextViewContent(edFrameNumber);


        // Fields are checked in order: plate, then model, then colour. The first one that is null
        // or only whitespace stops the submission with its message; the frame number is optional.
        // Example: plate "A123" with model "  " shows "请输入车辆型号" and sends nothing.
        if (carNumber != null && !carNumber.trim().equals("")) {

            if (carModel != null && !carModel.trim().equals("")) {

                if (carColor != null && !carColor.trim().equals("")) {

                    // The dialog is shown before the request and closed in onCompleteData,
                    // whatever the result code.
                    loadingDialog.show();
                    if (pic == null) {
                        // With no photo picked, a bundled raw image stream is uploaded in its
                        // place.
                        InputStream is = getResources().openRawResource((R.raw.login_dog));
                        new API(AddVehicleActivity.this).addCarManage(carModel, carColor, carNumber, carframeNumber, is, 0);
                    } else {
                        new API(AddVehicleActivity.this).addCarManage(carModel, carColor, carNumber, carframeNumber, pic, 0);
                    }

                } else {
                    initReturnBack("请输入车辆颜色");
                }
            } else {
                initReturnBack("请输入车辆型号");
            }

        } else {
            initReturnBack("请输入车牌号");

        }


    }

    /**
     * The last id opens the model picker, while the model EditText itself only reacts to touches.
     */
    @OnClick({R.id.img_Vehicle_photo_activity, R.id.bt_rv_addvehicle_activity, R.id.ed_Vehicle_model_activitys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_Vehicle_photo_activity:

                uploadHeadImage();

                break;
            case R.id.bt_rv_addvehicle_activity:
                addCar();//添加车辆

                break;

            case R.id.ed_Vehicle_model_activitys:
                // The picked model comes back in onActivityResult, which fills edVehicleModel.
                Intent intent = new Intent(this, VechileModeActivity.class);
                // The same SELECTCARD_REQUEST is the request code matched in onActivityResult.
                intent.putExtra("type", Constant.SELECTCARD_REQUEST);
                goActivityForResult(intent, Constant.SELECTCARD_REQUEST);
                break;

        }
    }

    /**
     * When isColse is true, the keyboard is hidden from the field's window; when false, it is
     * shown for that field. Every call in this class passes true.
     */
    public static void manageSoftInput(Context ctx, EditText editText, boolean isColse) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);

        if (isColse) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 拍照获取图片
     */
    private void gotoCamera() {
        //声明保存拍照照片的文件
        tempFile = new File(checkDirPath(BPConfig.CAMERA_IMG_PATH), System.currentTimeMillis() + ".jpg");
        //调用系统的拍照功能，跳转系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //7.0及以上调用系统相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(AddVehicleActivity.this, getPackageName() + ".fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            // Below Android 7.0 a plain file URI to tempFile is accepted.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        //跳转到调用系统相机
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Creates the directory if it is missing and returns the path unchanged; a null or empty path
     * returns at once without touching the file system.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 拍照或从相册选择车辆照片
     */
    private void uploadHeadImage() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btnCamera = contentView.findViewById(R.id.btn_camera);
        TextView btnPhoto = contentView.findViewById(R.id.btn_photo);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        View rootview = getWindow().getDecorView();
        //显示窗口
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

        //弹出时屏幕变暗，popWindow消失屏幕变为不透明
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole window to half opacity while the popup is open. The dismiss listener
        // restores full opacity and runs for every way the popup closes, whether by a button or an
        // outside touch.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //相机
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If write permission is missing, it is requested and the camera opens later from
                // onRequestPermissionsResult. The popup closes in either case.
                if (ContextCompat.checkSelfPermission(AddVehicleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVehicleActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });

        //图库
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the camera button, but with read permission, and it ends in
                // gotoPhoto.
                if (ContextCompat.checkSelfPermission(AddVehicleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddVehicleActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });

        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 打开相册
     */
    private void gotoPhoto() {
        Log.d("photo_picker", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser wraps the pick intent, and its result comes back under REQUEST_PICK.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * 拍照、相册或选择车型返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {

                    // The camera writes into tempFile instead of returning data, so the URI is
                    // rebuilt from tempFile. UserInfoActivity.getRealFilePathFromUri converts it,
                    // and the result is kept in pic for addCar to upload.
                    Uri uri = Uri.fromFile(tempFile);
                    pic = UserInfoActivity.getRealFilePathFromUri(AddVehicleActivity.this, uri);


                    // decodeFile returns null if the file cannot be decoded, and
                    // setImageBitmap(null) just clears the preview.
                    Bitmap bitMap = BitmapFactory.decodeFile(pic);

                    imgVehiclePhoto.setImageBitmap(bitMap);


                }
                break;

            case REQUEST_PICK:  //调用相册后返回
                if (resultCode == RESULT_OK) {
                    // For a gallery pick, the chosen image's URI arrives as the result intent's
                    // data.
                    Uri uri = intent.getData();

                    pic = UserInfoActivity.getRealFilePathFromUri(AddVehicleActivity.this, uri);


                    Bitmap bitMap = BitmapFactory.decodeFile(pic);

                    imgVehiclePhoto.setImageBitmap(bitMap);


                }
                break;
            case Constant.SELECTCARD_REQUEST:
                // Only result code SELECTCARD_RESULT carries the chosen model, under the "card" extra.
                if (resultCode == Constant.SELECTCARD_RESULT) {
                    String vehicleModel = (String) intent.getSerializableExtra("card");
                    edVehicleModel.setText(vehicleModel);


                }
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for a single permission, so only the first entry of grantResults is
        // checked; an empty array means the request was interrupted and nothing opens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.addCarManage:
                // On "10000" a toast confirms and finishAnim closes the screen; otherwise the
                // server message is shown and the form stays open for another try.
                if (base.getCode().equals("10000")) {
                    showToast("添加成功");
                    finishAnim();
                } else {
                    showToast(base.getMsg());
                }

                break;
        }
    }
}
