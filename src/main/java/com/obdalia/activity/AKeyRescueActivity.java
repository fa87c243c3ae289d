/*
 * Collects a rescue request (contact details, vehicle, location, reason, notes and up to nine
 * photos) and sends it through API.aKeyRescueData. On creation it binds the views, builds the
 * reason picker and the photo grid, and asks the API for reasons; every response comes back
 * through onCompleteData, keyed by whichAPI. Photos arrive through the bottom pick menu and
 * onActivityResult, which keep Urls (the paths) and listData (the grid rows, led by one
 * placeholder) in step. The location comes back as a result from AKeyRescuePositionActivity.
 * Touching the plate field swaps the system keyboard for a KeyboardUtil keyboard, and every other
 * field hides that keyboard again.
 */
package com.obdalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.KeyboardUtil;
import com.obdalia.model.SelectReason;
import com.obdalia.net.API;
import com.example.baseproject.BPApplication;
import com.example.baseproject.activity.AddPhotoActivity;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.galleryview.GalleryView;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.CommonObject;
import com.example.baseproject.pickphoto.PickPhoto;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.CommonPopWindow;
import com.example.baseproject.view.CommonPopWindowBottom;
import com.example.baseproject.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the touch listener for all seven text fields so that onTouch can switch
 * between the two keyboards.
 */
public class AKeyRescueActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.et_name_key_rescue)
    EditText etNameKeyRescue;
    @BindView(R.id.et_phone_key_rescue)
    EditText etPhoneKeyRescue;
    @BindView(R.id.et_License_plate_number_key_rescue)
    EditText etLicensePlateNumberKeyRescue;
    @BindView(R.id.iv_License_plate_number_key_rescue)
    ImageView ivLicensePlateNumberKeyRescue;
    @BindView(R.id.mygridview_key)
    MyGridView mygridviewKey;
    @BindView(R.id.et_vehicle_model_key_rescue)
    EditText etVehicleModelKeyRescue;
    @BindView(R.id.et_vehicle_color_key_rescue)
    EditText etVehicleColorKeyRescue;
    @BindView(R.id.tv_position_key_rescue)
    TextView tvPositionKeyRescue;
    @BindView(R.id.et_Detailed_position_key_rescue)
    EditText etDetailedPositionKeyRescue;
    @BindView(R.id.tv_cause_of_relief_key_rescue)
    TextView tvCauseOfReliefKeyRescue;
    @BindView(R.id.et_Rescue_requirements_key_rescue)
    EditText etRescueRequirementsKeyRescue;
    @BindView(R.id.btn_a_key_rescue)
    Button btnAKeyRescue;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * Its bottom margin is reset on every global layout to the height the keyboard covers, and its
     * parent must be a LinearLayout because the listener casts its layout params to that type.
     */
    @BindView(R.id.scrollView_main)
    ScrollView scrollViewMain;

    /**
     * Created on the first touch of the plate field and reused after that; it stays null until
     * then, which is why every hide call checks it first.
     */
    private KeyboardUtil mKeyboardUtil = null;

    private Intent intent;
    private String photoName;
    /**
     * Grid rows: index 0 holds an empty placeholder and indices 1..n hold photo paths, so with
     * unique paths listData.size() equals Urls.size() + 1.
     */
    private List<Object> listData;
    private GalleryView galleryView;
    private CommonObjectAdapter adapter;
    private CommonPopWindow SpinnerPopWindow;
    private CommonPopWindowBottom popSetAvatar;
    /**
     * Paths of the chosen photos in display order, capped at nine by the grid click and album
     * handlers, and passed unchanged to aKeyRescueData.
     */
    private ArrayList<String> Urls = new ArrayList<String>();
    /**
     * Handed to the reason pop window's constructor and never filled here; the options come from
     * lists.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Reason options built as id/name pairs from the selectReason response; they are appended and
     * never cleared, and read by index when a reason is picked.
     */
    private List<CommonObject> lists = new ArrayList<>();
    /**
     * Set only when a POSITION_REQUEST result carries both values; until then they stay null and
     * are sent as null.
     */
    private String longitude, latitude;
    private String causerelief;//救助原因ID
    public static final int POSITION_REQUEST = 111;//启动位置选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView and ButterKnife.bind must run before title, init or the listeners touch
        // any bound view.
        setContentView(R.layout.activity_akey_rescue);
        ButterKnife.bind(this);
        title.setText("一键救援");
        init();
        initPop();
        etLicensePlateNumberKeyRescue.setOnTouchListener(this);
        etPhoneKeyRescue.setOnTouchListener(this);
        etNameKeyRescue.setOnTouchListener(this);
        etVehicleModelKeyRescue.setOnTouchListener(this);
        etVehicleColorKeyRescue.setOnTouchListener(this);
        etDetailedPositionKeyRescue.setOnTouchListener(this);
        etRescueRequirementsKeyRescue.setOnTouchListener(this);

        // Asks for camera and write access up front, since the pick menu can open the camera and
        // save into the cache path.
        PermissionManager.Granted(this, PermissionManager.CAMERA);
        PermissionManager.Granted(this, PermissionManager.WRITE);
        // Starts the reason request; its rows arrive in onCompleteData under whichAPI.selectReason
        // and fill lists.
        new API(this).selectReason();
        //软键盘弹出时，将滚动区域底边抬高到键盘之上
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getWindow().getDecorView();
            // Runs on every layout pass of the window. The gap between the root view's height and
            // the bottom of the visible frame is the area the keyboard covers: a 1920-pixel root
            // with a visible bottom of 1100 gives an 820-pixel bottom margin, and when the
            // keyboard closes the gap drops back to near zero.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    //获取根布局高度
                    int rootHeight = decorView.getRootView().getHeight();
                    int heightDifference = rootHeight - r.bottom;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollViewMain.getLayoutParams();
                    params.setMargins(0,0,0,heightDifference);
                    scrollViewMain.requestLayout();

                }
            });
        }
    }

    /**
     * Builds the reason picker and the photo grid. It must run after ButterKnife.bind and before
     * any click can reach these widgets.
     */
    public void init() {

        SpinnerPopWindow = new CommonPopWindow(this, list);
        SpinnerPopWindow.setData(lists);
        SpinnerPopWindow.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {

            @Override
            public void onDismiss(String msg) {
            }

            @Override
            public void onCommonPopWindowItemClick(int location) {
                // location indexes lists, the same list handed to setData, so the title and id
                // stored belong to the row that was tapped.
                CommonObject object = lists.get(location);
                tvCauseOfReliefKeyRescue.setText(object.getTitle());
                causerelief = object.getId();
            }
        });

        intent = new Intent(this, AddPhotoActivity.class);
        listData = new ArrayList<>();
        // Seeds the placeholder at index 0. With no photos the grid shows a single row, and that
        // row is the add tile.
        listData.add("");
        adapter = new CommonObjectAdapter(listData);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> list, int position, View convertView,
                                    ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.item_photos, null);
                ImageView img = view.findViewById(R.id.img_photo);
                // Fits three tiles per row after taking 6 pixels of spacing off the width: a
                // 1080-pixel screenWidth gives (1080 - 6) / 3 = 358 pixels per side.
                int size = (screenWidth - 6) / 3 ;

                // Every row except the last shows the photo at list index position + 1, which
                // skips the placeholder. With two photos, listData holds 3 entries: rows 0 and 1
                // load indices 1 and 2, and row 2 becomes the add tile.
                if (position != list.size() - 1) {
                    File file = new File((String) list.get(position + 1));

                    Picasso.with(AKeyRescueActivity.this)
                            .load(file)
                            .centerCrop()
                            .resize(size, size)
                            .into(img);
                } else {
                    ImageView img1 = view.findViewById(R.id.img_photo);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    img1.setLayoutParams(lp);
                    img1.setImageResource(R.mipmap.fqjy);

                }
                return view;
            }
        });
        galleryView = new GalleryView(this);
        mygridviewKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the add tile and opens the pick menu unless nine photos are
                // already held; any other row opens the gallery on Urls at the same index.
                if (position == listData.size() - 1) {
                    if (Urls.size() >= 9) {
                        showToast("最多选择9张");
                    } else {
                        popSetAvatar.showPopWindow();
                    }
                }else {
                    galleryView.onClickImage(Urls, position, "path_file");
                }
            }
        });

        mygridviewKey.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row Urls.size() is the add tile and cannot be deleted. For a photo row, Urls
                // index position and listData index position + 1 hold the same photo, so both are
                // removed to keep the two lists aligned.
                if (position != Urls.size()) {
                    initReturnBack("提示", "是否删除本张照片", new DialogStringInfo() {

                        @Override
                        public void LeftBtnClick(View arg0) {

                            dialogMessage.dismiss();
                        }

                        @Override
                        public void RightBtnClick(View arg0, String arg1) {
                            Urls.remove(position);
                            listData.remove(position + 1);
                            adapter.notifyDataSetChanged();
                            dialogMessage.dismiss();
                        }
                    }, 2);
                }


                return true;

            }
        });
        mygridviewKey.setAdapter(adapter);
    }

    //设计一键救援头像相关dialog弹出框
    private void initPop() {
        // Images are saved under BPApplication's cache path; the menu rows come from
        // pickPhoto.getMenu and are handled by index below.
        final PickPhoto pickPhoto = new PickPhoto(this);
        pickPhoto.setImagePath(BPApplication.getCACHE_PATH());
        popSetAvatar = new CommonPopWindowBottom(this, pickPhoto.getMenu());
        popSetAvatar.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {
            @Override
            public void onDismiss(String msg) {

            }

            @Override
            public void onCommonPopWindowItemClick(int postition) {
                // Row 0 opens the album, row 1 the camera, and row 2 only closes the menu; the
                // menu is closed after every choice.
                switch (postition) {
                    case 0:
                        pickPhoto.AlbumSelect();
                        break;
                    case 1:
                        // The timestamped name is kept in photoName because the CAMERA_REQUEST
                        // result rebuilds the image path from BPConfig.CAMERA_IMG_PATH plus this
                        // name.
                        photoName = System.currentTimeMillis() + ".jpg";
                        pickPhoto.PhotoGraph(photoName);
                        break;
                    case 2:
                        popSetAvatar.close();

                        break;
                }
                popSetAvatar.close();
            }
        });
    }

    @OnClick({R.id.btn_a_key_rescue, R.id.tv_position_key_rescue, R.id.tv_cause_of_relief_key_rescue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_a_key_rescue:
                aKeyRescue();
                break;
            case R.id.tv_position_key_rescue:
                // The chosen address and coordinates come back in onActivityResult under
                // POSITION_REQUEST.
                goActivityForResult(new Intent(this, AKeyRescuePositionActivity.class), POSITION_REQUEST);
                break;
            case R.id.tv_cause_of_relief_key_rescue:
                // Data is set again before each showing so the window reflects lists as
                // onCompleteData has filled it.
                SpinnerPopWindow.setData(lists);
                SpinnerPopWindow.showPopWindow(view);
                break;

        }
    }
    /**
     * Reads every field and stops at the first one that Tool.getTextViewContent returns as null,
     * or at a bad phone format, prompting in this order: name, phone, phone format, plate, model,
     * colour, detailed address, reason, notes. The picked position text is not checked.
     */
    private void aKeyRescue(){
        String name = Tool.getTextViewContent(etNameKeyRescue);
        String phone = Tool.getTextViewContent(etPhoneKeyRescue);
        String License_plate = Tool.getTextViewContent(etLicensePlateNumberKeyRescue);
        String vehicleModel = Tool.getTextViewContent(etVehicleModelKeyRescue);
        String vehicleColor = Tool.getTextViewContent(etVehicleColorKeyRescue);
        String position = Tool.getTextViewContent(tvPositionKeyRescue);
        String detailedposition = Tool.getTextViewContent(etDetailedPositionKeyRescue);
        String tvcauseofrelief = Tool.getTextViewContent(tvCauseOfReliefKeyRescue);

        String RescueRequirements = Tool.getTextViewContent(etRescueRequirementsKeyRescue);
        // Joined as plate, colour, model, for example "A12345,white,sedan". It is built before
        // validation but only used once every check has passed.
        String vehicleInfo = License_plate + "," + vehicleColor + "," + vehicleModel;
        if (name == null) {
            initReturnBack("请输入姓名");
        } else if (phone == null) {
            initReturnBack("请输入手机号");
        } else if (!isMobileNO(phone)) {
            initReturnBack("输入的手机号格式错误");
        } else if (License_plate == null) {
            initReturnBack("请输入车牌号");
        } else if (vehicleModel == null) {
            initReturnBack("请输入车辆型号");
        } else if (vehicleColor == null) {
            initReturnBack("请输入车辆颜色");
        } else if (detailedposition == null) {
            initReturnBack("请输入详细地址");
        } else if (tvcauseofrelief == null) {
            initReturnBack("请选择救助原因");
        } else if (RescueRequirements == null) {
            initReturnBack("请输入救援备注");
        } else {
            // With photos, the paths in Urls are sent with flag 0 and no stream. With none, the
            // raw icon_dog resource is opened and sent with flag 1. In both cases the loading
            // dialog stays up until onCompleteData closes it.
            if(Urls.size() > 0 ){
                loadingDialog.show();
                new API(this).aKeyRescueData(name,  vehicleInfo, phone, position,tvcauseofrelief, latitude, longitude, Urls, detailedposition,
                        RescueRequirements,0,null);
            } else {
                InputStream is = getResources().openRawResource(R.raw.icon_dog);
                loadingDialog.show();
                new API(this).aKeyRescueData(name,  vehicleInfo, phone, position,tvcauseofrelief, latitude, longitude, Urls, detailedposition,
                        RescueRequirements,1,is);
            }

        }
    }
    @Override
    public void onCompleteData(List<Object> listData, Base baseData, int whichAPI) {
        // Every response closes the loading dialog first and is then handled by whichAPI; only
        // code "10000" is treated as success.
        super.onCompleteData(listData, baseData, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.selectReason:
                if (baseData.getCode().equals("10000")) {
                    // Each row is cast to SelectReason, so the selectReason response must hold
                    // only that type; ids are turned into strings for CommonObject.
                    for (int i = 0; i < listData.size(); i++) {
                        SelectReason selectReason = (SelectReason) listData.get(i);
                        lists.add(new CommonObject(selectReason.getId() + "", selectReason
                                .getName()));
                    }
                }
                break;
            case API.whichAPI.aKeyRescueData:
                if (baseData.getCode().equals("10000")) {
                    initReturnBack("添加成功");
                } else {
                    // Any non-"10000" code on submit shows the server's message as a toast.
                    showToast(baseData.getMsg());
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early unless the result is OK, the request is the album, or the result code is
        // 222. A cancelled camera shot (not OK, CAMERA_REQUEST, not 222) stops here, while the
        // album and position cases check their own codes below.
        if (resultCode != Activity.RESULT_OK && requestCode != PickPhoto.ALBUM_REQUEST && resultCode != 222) {
            return;
        }

        switch (requestCode) {
            case PickPhoto.ALBUM_REQUEST:
                if (data != null) {
                    int code = data.getIntExtra("code", -1);
                    if (code == PickPhoto.ALBUM_RESULT) {
                        ArrayList<String> paths = data.getStringArrayListExtra("paths");
                        if (paths != null && paths.size() > 0) {
                            boolean isShow = false, hasUpdate = false;
                            // Paths are added in order until nine photos are held. A duplicate is
                            // skipped with one toast for the whole batch, and the grid refreshes
                            // after each path that was added.
                            for (String path : paths) {

                                if (Urls.size() >= 9) {
                                    showToast("最多选择9张");
                                    break;
                                }
                                if (!Urls.contains(Tool.getPath(path))) {
                                    AddImage(Tool.getPath(path));
                                    hasUpdate = true;
                                } else {
                                    if (!isShow) {
                                        showToast("请勿添加重复照片");
                                        isShow = true;
                                    }

                                }
                                if (hasUpdate) {
                                    adapter.notifyDataSetChanged();
                                    hasUpdate = false;
                                }
                            }
                        }
                    }
                }
                break;
            case PickPhoto.CAMERA_REQUEST:
                // Builds the path from the photoName set when the camera was opened.
                AddImage(Tool.getPath(BPConfig.CAMERA_IMG_PATH + photoName));
                adapter.notifyDataSetChanged();
                break;
            case POSITION_REQUEST:
                // Only result code 222 is used here. The address and the coordinate pair are each
                // applied only when present, so a result without coordinates keeps the earlier
                // ones.
                if (resultCode == 222) {
                    String address = data.getStringExtra("address");
                    String gpsLatitude = data.getStringExtra("latitude");
                    String gpsLongitude = data.getStringExtra("longitude");
                    if (address != null) {
                        tvPositionKeyRescue.setText(address);
                    }
                    if (gpsLatitude != null && gpsLongitude != null) {
                        latitude = gpsLatitude;
                        longitude = gpsLongitude;
                    }

                }
                break;
        }

    }

    /**
     * Urls skips a path it already holds, while listData always appends; the album caller checks
     * Urls before calling.
     */
    private void AddImage(String path) {
        if (!Urls.contains(path)) {
            Urls.add(path);
        }
        listData.add(path);
    }

    /**
     * 显示或隐藏指定输入框的系统软键盘
     *
     * @param ctx
     * @param editText
     * @param isColse true 隐藏，false 显示
     */

    public static void manageSoftInput(Context ctx, EditText editText, boolean isColse) {

        // Hiding goes through the field's window token, which every field in the activity window
        // shares; showing asks the manager for that field directly. Both pass flags 0.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (isColse) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 正则判断手机号
     *
     * @param mobiles 字符串
     * @return 是否匹配手机号格式
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, so only 11 characters qualify: "13812345678"
        // passes, "12812345678" fails at the second digit, and "1381234567" is one digit short.
        // The caller has already ruled out null.
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位为3、5、7或8，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return mobiles.matches(telRegex);
    }
    //配置自定义键盘
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every case returns false, so the EditText still handles the touch itself (focus,
        // cursor).
        switch (v.getId()) {
            // Every field except the plate hides the custom keyboard if it was ever created,
            // leaving the system keyboard free to open.
            case R.id.et_name_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.et_phone_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.et_License_plate_number_key_rescue:
                // The input type is set to TYPE_NULL while the custom keyboard is shown and then
                // restored, and the system keyboard is hidden for the other six fields, so only
                // KeyboardUtil's keyboard appears for the plate.
                int inputback = etLicensePlateNumberKeyRescue.getInputType();
                etLicensePlateNumberKeyRescue.setInputType(InputType.TYPE_NULL);
                // Created lazily on the first touch and kept for later touches; either way
                // showKeyboard is called.
                if (mKeyboardUtil == null) {
                    mKeyboardUtil = new KeyboardUtil(AKeyRescueActivity.this, getApplicationContext(), etLicensePlateNumberKeyRescue);
                    mKeyboardUtil.showKeyboard();
                } else {
                    mKeyboardUtil.showKeyboard();
                }
                manageSoftInput(AKeyRescueActivity.this, etNameKeyRescue, true);
                manageSoftInput(AKeyRescueActivity.this, etPhoneKeyRescue, true);
                manageSoftInput(AKeyRescueActivity.this, etVehicleModelKeyRescue, true);
                manageSoftInput(AKeyRescueActivity.this, etVehicleColorKeyRescue, true);
                manageSoftInput(AKeyRescueActivity.this, etDetailedPositionKeyRescue, true);
                manageSoftInput(AKeyRescueActivity.this, etRescueRequirementsKeyRescue, true);
                etLicensePlateNumberKeyRescue.setInputType(inputback);
                return false;

            case R.id.et_vehicle_model_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.et_vehicle_color_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.et_Detailed_position_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.et_Rescue_requirements_key_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
        }

        return false;
    }
}
