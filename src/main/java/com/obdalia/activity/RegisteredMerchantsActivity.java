/*
 * A form screen for applying as a charity unit, which collects company and contact fields, a
 * storefront photo and two kinds of address, and then submits them through
 * API.registeredMerchants. Clicks arrive in onViewClicked: the area text opens a CityDialog, the
 * address field opens MerchantsSelectAddressActivity for a result, and the photo opens a
 * camera/album popup behind runtime permission checks. onActivityResult fills the shared fields
 * pic, latitude and longitude, and the dialog callback fills province, city and area. setViews
 * reads these fields at submit time. The server reply comes back through onCompleteData, and
 * tempFile survives recreation through the saved-instance Bundle.
 */
package com.obdalia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.util.Verify;

import java.io.File;
import java.util.List;

/**
 * 描述：申请爱心单位逻辑
 */

public class RegisteredMerchantsActivity extends BaseActivity {
    @BindView(R.id.et_company_Name)
    EditText etCompanyName;
    @BindView(R.id.et_company_person_name)
    EditText etCompanyPersonName;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_id_card)
    EditText etCompanyIdCard;
    @BindView(R.id.et_company_reason)
    EditText etCompanyReason;
    @BindView(R.id.scr_registed_main)
    ScrollView scrRegistedMain;
    @BindView(R.id.et_company_select_address)
    TextView tvCompanySelectAddress;
    @BindView(R.id.iv_doorhead_photo)
    ImageView ivDoorheadPhoto;

    /**
     * Request code for MerchantsSelectAddressActivity; onActivityResult matches on it to read the
     * picked address and its coordinates.
     */
    private static final int REQUEST_ADDRESS = 105;
    private int addressType;// 1：表示选择公司地址
    private CityDialog cityDialog;
    /**
     * Set only by the CityDialog confirm callback and sent as-is on submit, so they stay null
     * until the user confirms a city.
     */
    private String province, city, area;
    //上传图片
    private File tempFile;
    /**
     * Distinct request codes let onActivityResult tell a camera capture from an album pick.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to decide whether a grant
     * should continue into the album or the camera.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    TextView tvCompanyArea;
    /**
     * Filled only from a code-222 result of the address screen and submitted together with the
     * typed address.
     */
    private String latitude, longitude;
    /**
     * Local path of the chosen storefront photo; it is null until a capture or pick succeeds, and
     * setViews refuses to submit while it is null.
     */
    private String pic;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera writes into tempFile, and this activity may be recreated while the camera is
        // open. Saving it here lets onCreate restore it, so that onActivityResult can still build
        // the result URI.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        setContentView(R.layout.activity_registered_merchants);
        ButterKnife.bind(this);
        // The click on this view still reaches onViewClicked, because its id is in the @OnClick
        // list.
        tvCompanyArea = findViewById(R.id.tv_company_area);
        initData();
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int rootHeight = decorView.getRootView().getHeight();

                    // Example: with a root of 1920 px and a visible frame bottom of 1200 px, the
                    // margin becomes 720, which lifts the ScrollView above the keyboard. When the
                    // keyboard closes, the difference shrinks again.
                    int keyboardHeight = rootHeight - rect.bottom;//计算虚拟键盘高度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrRegistedMain.getLayoutParams();
                    // The listener runs on every layout pass; a relayout is asked for only when
                    // the margin changes, so it settles.
                    if (layoutParams.bottomMargin != keyboardHeight) {
                        layoutParams.setMargins(0, 0, 0, keyboardHeight);
                        scrRegistedMain.requestLayout();
                    }
                }
            });
        }

    }

    private void initData() {
        // title and loadingDialog come from BaseActivity.
        title.setText("申请爱心单位");
        cityDialog = new CityDialog(RegisteredMerchantsActivity.this);
        cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
            @Override
            public void onConfirmClick(String text, String province, String city, String area) {
                // addressType is set to 1 by the area click just before the dialog is shown. A
                // confirm with any other value is ignored, and cancelling changes nothing.
                if (addressType == 1) {// 选择公司地址
                    tvCompanyArea.setText(text);
                    RegisteredMerchantsActivity.this.province = province;
                    RegisteredMerchantsActivity.this.city = city;
                    RegisteredMerchantsActivity.this.area = area;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });


    }

    /**
     * 提交注册信息
     */
    public void setViews() {
        // Each field is read through Tool.getTextViewContent, and a null result counts as missing
        // input.
        String companyName = Tool.getTextViewContent(etCompanyName);
        String companyPersonName = Tool.getTextViewContent(etCompanyPersonName);
        String companyPhone = Tool.getTextViewContent(etCompanyPhone);
        String companyIdCardNumber = Tool.getTextViewContent(etCompanyIdCard);
        String companyArea = Tool.getTextViewContent(tvCompanySelectAddress);
        String companyReason = Tool.getTextViewContent(etCompanyReason);


        // The checks run in a fixed order, and only the first failing rule shows its message
        // through initReturnBack. For example, a filled name with an empty phone reports the
        // phone, and the ID card is never checked. The request is sent only when every check
        // passes, including the photo path.
        if (companyName == null) {
            initReturnBack("请输入您的爱心单位名称");
        } else if (companyPersonName == null) {
            initReturnBack("请输入您的姓名");
        } else if (companyPhone == null) {
            initReturnBack("请输入您的手机号");
        } else if (!isMobileNO(companyPhone)) {
            initReturnBack("请输入正确的手机号");
        } else if (companyIdCardNumber == null) {
            initReturnBack("请输入您的身份证号码");
        } else if (!Verify.IDCard(companyIdCardNumber)) {//验证身份证信息
            initReturnBack("请您输入正确的身份证号码");
        } else if (companyArea == null) {
            initReturnBack("请输入您的详细地址");
        } else if (companyReason == null) {
            initReturnBack("请输入您的申请理由");
        } else if (pic == null) {
            initReturnBack("请上传门头照");
        } else {
            loadingDialog.show();
            // latitude and longitude are not validated, so they go out null if no address was
            // chosen from the address screen.
            new API(this).registeredMerchants(companyReason, companyPersonName, companyIdCardNumber, companyPhone, companyName, companyArea, province, city, area, pic, latitude, longitude);
        }


    }


    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.registeredMerchants://注册
                // Only the code "10000" counts as success, which shows a toast and closes the
                // screen. Any other code shows the server's message and keeps the form so it can
                // be corrected.
                if (base.getCode().equals("10000")) {
                    showToast("申请成功！等待管理员审核");
                    finishAnim();
                }else {
                    showToast(base.getMsg());
                }
                break;


        }

    }

    @OnClick({R.id.tv_company_area, R.id.tv_submit_registered_merchants, R.id.iv_doorhead_photo,R.id.et_company_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_company_area:
                addressType = 1;
                cityDialog.show();
                break;

            case R.id.tv_submit_registered_merchants:
                setViews();



                break;
            case R.id.iv_doorhead_photo:
//门头照上传
                uploadHeadImage();
                break;
            case R.id.et_company_select_address:
//选择地址
                Intent intent = new Intent(RegisteredMerchantsActivity.this, MerchantsSelectAddressActivity.class);
                // The answer comes back in onActivityResult under REQUEST_ADDRESS.
                goActivityForResult(intent,REQUEST_ADDRESS);
                break;
        }
    }


    /**
     * 上传头像
     */
    private void uploadHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btnCamera = view.findViewById(R.id.btn_camera);
        TextView btnPhoto = view.findViewById(R.id.btn_photo);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable, so tapping outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        /**
         * 得到根布局
         */
        View rootView = getWindow().getDecorView();

        /**
         * 让popupWindow依附在父控件上
         */
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        /**
         * popupWindow弹起 使背景变暗
         */
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The popup and its dismiss listener share this params object: it is dimmed to 0.5 here
        // and restored to 1.0 on any dismissal, whether by a button or an outside tap.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                /**
                 * popupWindow 消失的时候 使背景变亮
                 */
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });


        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //检测敏感权限
                //低版本 自动有权限
                // Android 6.0  动态权限申请
                  int permissionValue = ContextCompat.checkSelfPermission(RegisteredMerchantsActivity.this,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE);
                  // If the permission is already granted, the camera opens at once. Otherwise the
                  // request is made, and onRequestPermissionsResult opens the camera after a
                  // grant. In both cases the popup is closed right away.
                  if(permissionValue != PackageManager.PERMISSION_GRANTED){
                      //没有权限申请
                      ActivityCompat.requestPermissions(RegisteredMerchantsActivity.this,
                              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                              WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                  }else{
                      //调用相机
                      gotoCamera();
                  }

                popupWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int storagePermissionValue = ContextCompat.checkSelfPermission(RegisteredMerchantsActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // Same pattern as the camera, but with read permission and the album.
                if(storagePermissionValue != PackageManager.PERMISSION_GRANTED){
                    //申请权限
                    ActivityCompat.requestPermissions(RegisteredMerchantsActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                }else{
                    //调用相册
                    gotoPhoto();
                }
                popupWindow.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            // A denial or an empty result array does nothing, and the user must tap the photo
            // again.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //允许权限，有调用相机拍照。
                gotoCamera();
            }
        } else if(requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                //允许权限，调用相册。
                gotoPhoto();
            }
        }
    }

    private void gotoPhoto() {
        //  原生态.
        Intent intent =
                new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapping the intent in a chooser lets the user pick which gallery app answers
        // REQUEST_PICK.
        startActivityForResult(
                Intent.createChooser(intent, "请选择图片"),
                REQUEST_PICK);
    }

    private void gotoCamera() {
        // The file name is the current time in milliseconds plus ".jpg", for example
        // 1700000000000.jpg, inside the camera directory, which checkDirPath makes sure exists.
        tempFile = new File(checkDirPath(BPConfig.CAMERA_IMG_PATH),
                System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        // 将拍照结果保存至tempFile的Uri中
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileProvider",
                    tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempFile));
        }
        startActivityForResult(cameraIntent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // tempFile is the file gotoCamera handed to the camera, or the one restored in
                    // onCreate after recreation.
                    String resultUrl = UserInfoActivity.getRealFilePathFromUri(
                            this,
                            Uri.fromFile(tempFile));
                    // The decoded bitmap is only a preview; the path string stored in pic is what
                    // gets submitted.
                    Bitmap bitmap = ClipImageActivity.decodeSampled(resultUrl);
                    ivDoorheadPhoto.setImageBitmap(bitmap);
                    pic = resultUrl;
                }
                break;
            case REQUEST_PICK:
                //直接调用图片.
                if (resultCode == RESULT_OK) {
                    // The album returns a content URI, which is turned into a file path so that it
                    // can be handled the same way as a camera shot.
                    Uri uri = data.getData();
                    String resultUrl = UserInfoActivity.getRealFilePathFromUri(this,
                            uri);
                    Bitmap bitmap = ClipImageActivity.decodeSampled(resultUrl);
                    ivDoorheadPhoto.setImageBitmap(bitmap);
                    pic = resultUrl;
                }
                break;
            case REQUEST_ADDRESS:
                // Only the result code 222 is accepted. The typed address and coordinates are
                // replaced only when all three extras are non-empty, otherwise the earlier values
                // remain.
                if (resultCode == 222) {
                    String address = data.getStringExtra("address");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {

                        tvCompanySelectAddress.setText(address);
                        this.latitude = latitude;
                        this.longitude = longitude;

                    }
                }
                break;

        }

    }

    /**
     * Returns the path unchanged after creating any missing directories. An empty path returns ""
     * and creates nothing.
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
     * 手机号验证
     *
     * @param mobiles
     * @return boolean
     */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must match: 11 digits, starting with 1 and then 3, 5, 7 or 8. For
        // example, "13812345678" passes, "12812345678" fails on the second digit, and a 10-digit
        // number fails on length. setViews calls this only after its null check.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return mobiles.matches(telRegex);
    }
}
