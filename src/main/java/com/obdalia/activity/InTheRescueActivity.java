/*
 * Shows one rescue order fetched by the id in the launching intent, and moves it through its
 * steps: accept, report arrival, then either complete it with a photo or report that rescue
 * failed. Every server reply comes back through onCompleteData, keyed by whichAPI, and the main
 * button's label records which step comes next. The rescue point comes from the order record and
 * the rescuer's start point comes from the location callback. Both callbacks call
 * setfromandtoMarker, which returns until the rescue coordinates exist and then asks for a driving
 * route, drawn in onDriveRouteSearched. After a successful completion, a certificate dialog can be
 * captured as a JPEG and passed to the share panel.
 */
package com.obdalia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obdalia.R;
import com.obdalia.constat.MapContainer;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.util.AMapUtil;
import com.obdalia.util.ToastUtil;
import com.obdalia.view.widget.DrivingRouteOverlay;
import com.example.baseproject.BPApplication;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.galleryview.GalleryView;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 救援详情
 */

public class InTheRescueActivity extends BaseActivity implements AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * These request codes are matched by number in onActivityResult, onRequestPermissionsResult
     * and gotoClipActivity, so each must stay distinct.
     */
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    @BindView(R.id.bt_Complete_the_rescue_intherescue) Button btCompleteTheRescue;
    @BindView(R.id.tv_name_intherescue) TextView tvName;
    @BindView(R.id.bt_Unable_to_rescue_intherescue) Button btUnableToRescue;
    /**
     * Its label holds the order's progress. onViewClicked compares the text to choose between
     * accepting and reporting arrival, so the strings set in onCompleteData and in the click
     * handlers must match these comparisons exactly.
     */
    @BindView(R.id.btId_intherescue) Button btIdIntherescue;
    @BindView(R.id.iv_position_intherescue) TextView ivPosition;
    @BindView(R.id.tv_Rescue_notes_intherescue) TextView tvRescueNotes;
    @BindView(R.id.tv_Detailed_position_intherescue) TextView tvDetailedPosition;
    @BindView(R.id.tv_Reason_intherescue) TextView tvReason;
    @BindView(R.id.tv_position_intherescue) TextView tvPosition;
    @BindView(R.id.tv_License_plate_number_intherescue) TextView tvLicensePlateNumber;
    @BindView(R.id.tv_Vehicle_color_intherescue) TextView tvVehicleColor;
    @BindView(R.id.tv_License_plate_model_intherescue) TextView tvLicensePlateModel;
    @BindView(R.id.tv_phone_intherescue) TextView tvPhone;
    @BindView(R.id.mygridview_intherescue) MyGridView mygridview;
    @BindView(R.id.map) MapView map;
    /**
     * Set once in init from the map view. Every marker, camera move and route overlay goes through
     * it.
     */
    AMap aMap;
    private UiSettings mUiSettings;

    @BindView(R.id.linear_buttons_intherescue) LinearLayout linearButtons;
    @BindView(R.id.iv_phone_intherescue) ImageView ivPhone;
    private CommonObjectAdapter adapter;
    /**
     * Holds the raw image names as the record returns them. getItemView adds API.API_FILES when
     * loading, while Urls holds the same names already prefixed, at the same indexes, for the
     * gallery.
     */
    private List<Object> list;
    /**
     * The rescue point as text from the order record, or "0.00" when the record has none. Both
     * stay null until the first details reply, and setfromandtoMarker checks for that before
     * parsing.
     */
    private String latitude, longitude;
    private Dialog dialogQuery;
    private GalleryView galleryView;
    @BindView(R.id.map_container) MapContainer mapContainer;
    @BindView(R.id.iv_sex_intherescue) ImageView ivSex;
    private String maplatitude, maplongitude;

    @BindView(R.id.scrollview) ScrollView scrollview;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    Bitmap bitmap;
    /**
     * tempFile is the camera's output target. It must still be set when the capture result
     * returns, because onActivityResult builds the path from it rather than from the returned
     * intent.
     */
    File folder, tempFile;
    /**
     * id keys every rescue request. cityName is the current city with its trailing 市 removed, and
     * it is sent when the order is accepted.
     */
    private String id,cityName;
    /**
     * The start fields hold the rescuer's last fix and stay 0.0 until onLocationChanged succeeds.
     * The end fields are parsed from latitude and longitude.
     */
    private double startlongitude, startlatitude, endlongitude, endlatitude;
    //出发点终点
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private Context mContext;
    private int type;
    /**
     * Written by savePicture and read by showShare, so savePicture must run first.
     */
    private File myCaptureFile;
    /**
     * Only the first successful fix moves the camera. Later fixes only refresh the markers, the
     * route and the location dot.
     */
    private boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_the_rescue);
        // Views must be bound before anything touches them, including the map view used just
        // below.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        API api=new API(this);
        // The reply arrives in onCompleteData under selectRescueByRescueId and fills list and
        // adapter, so init must have created them by the time it is handled.
        api.selectRescueByRescueId(id);
        PermissionManager.Granted(this, PermissionManager.CAMERA);
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        // The map view must get onCreate before init asks it for its map. The lifecycle forwards
        // further down keep it in step with the activity.
        map.onCreate(savedInstanceState);// 创建地图
        mapContainer.setScrollView(scrollview);
        init();

    }
    /**
     * 初始化AMap对象
     */
    public void init() {
        // This guard runs the map setup only once. The route search, adapter and gallery below are
        // rebuilt on every call, which replaces list and the grid's adapter.
        if (aMap == null) {
            aMap = map.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mUiSettings.setCompassEnabled(true);
            aMap.setLocationSource(this);
            mUiSettings.setMyLocationButtonEnabled(true);
            // Turning my-location on here overrides the false set in setUpMap. The map then calls
            // activate, which starts the location client.
            aMap.setMyLocationEnabled(true);
        }
        // Route results come back in onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        list = new ArrayList<Object>();
        adapter = new CommonObjectAdapter(list);
        galleryView = new GalleryView(this);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> data, int position, View convertView, ViewGroup parent) {
                View v = getLayoutInflater().inflate(R.layout.item_photos, null);
                ImageView img = v.findViewById(R.id.img_photo);
                // Splits the screen width, less 6 pixels of spacing, into three square cells; a
                // 1080-pixel width gives (1080 - 6) / 3 = 358.
                int cellSize=(screenWidth-6)/3;
                String path = API.API_FILES + ((String) data.get(position));
                Picasso.with(InTheRescueActivity.this).load(path).centerCrop().resize(cellSize, cellSize).into(img);
                return v;
            }
        });
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position from the grid indexes Urls, which stays aligned with list because
                // both are cleared and refilled together.
                galleryView.onClickImage(Urls, position, "path_url");
            }
        });
        mygridview.setAdapter(adapter);

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        // A transparent stroke and fill with zero width hide the accuracy circle, so only the
        // position marker shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    private ArrayList<String> Urls = new ArrayList<>();

    /**
     * Single callback for every API reply, dispatched on whichAPI. Each branch acts only when
     * base.getCode() is "10000"; the action branches otherwise toast base.getMsg().
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Closes the spinner that the click handlers open before sending a request, whichever
        // branch follows.
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            //查询救援信息
            case API.whichAPI.selectRescueByRescueId:
                if (base.getCode().equals("10000")) {
                    // The details reply carries the rescue record as its first list item.
                    RescueInformation rescueInformation = (RescueInformation) listData.get(0);
                    tvName.setText(rescueInformation.getRescuerName());
                    if (rescueInformation.getSex() == 1) {
                        ivSex.setImageResource(R.mipmap.male_icon);
                    } else if (rescueInformation.getSex() == 2) {
                        ivSex.setImageResource(R.mipmap.femal_icon);
                    }
                    // Status 1 asks the rescuer to accept and status 2 asks them to report
                    // arrival. Status 3 hides the main button and shows the complete/unable pair.
                    // Any other status leaves the layout as it is.
                    switch (rescueInformation.getStatus()) {
                        case 1:
                            btIdIntherescue.setText("救援接单");
                            title.setText("等待救援");
                            break;
                        case 2:
                            btIdIntherescue.setText("到达目的地，开始救援");
                            title.setText("正在救援");
                            break;
                        case 3:
                            linearButtons.setVisibility(View.VISIBLE);
                            btIdIntherescue.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // Before acceptance (status 1) the phone is masked and the dial icon hidden.
                    // "13812345678" keeps indexes 0 to 2 and 7 onward, giving "138****5678". A
                    // null or empty phone shows empty text.
                    if (rescueInformation.getStatus() == 1) {
                        ivPhone.setVisibility(View.GONE);
                        String maskedPhone="";
                        if (rescueInformation.getPhone()!=null&&!rescueInformation.getPhone().equals("")){
                             maskedPhone = rescueInformation.getPhone().substring(0, 3) + "****" + rescueInformation.getPhone().substring(7, rescueInformation.getPhone().length());
                        }
                        tvPhone.setText(maskedPhone);
                    } else {
                        ivPhone.setVisibility(View.VISIBLE);
                        tvPhone.setText(rescueInformation.getPhone());
                    }
                    // Vehicle info is comma-separated as plate, color, model, and missing trailing
                    // parts show empty text. At status 1 the plate keeps its first two characters
                    // and everything from the sixth: "AB12345" becomes "AB***45".
                    if (rescueInformation.getVehicleinfo()!=null&&!rescueInformation.getVehicleinfo().equals("")){
                        String[] result = rescueInformation.getVehicleinfo().split(",");
                        if (rescueInformation.getStatus() == 1) {
                            tvLicensePlateNumber.setText(result[0].substring(0, 2) + "***" + result[0].substring(5, result[0].length()));
                        } else {
                            tvLicensePlateNumber.setText(result[0]);
                        }
                        if (result.length > 1) {
                            tvVehicleColor.setText(""+result[1]);
                        }else {
                            tvVehicleColor.setText("");
                        }
                        if (result.length>2){
                            tvLicensePlateModel.setText("" +
                                    result[2]);
                        }else {
                            tvLicensePlateModel.setText("");
                        }
                    }else {
                        tvLicensePlateNumber.setText("");
                        tvVehicleColor.setText("");
                        tvLicensePlateModel.setText("");
                    }

                    tvRescueNotes.setText(rescueInformation.getDescribes());
                    tvDetailedPosition.setText(rescueInformation.getDetailedAddress());
                    tvReason.setText(rescueInformation.getContent());
                    tvPosition.setText(rescueInformation.getAddress());
                    // A missing coordinate becomes "0.00", which setfromandtoMarker later parses
                    // to 0.0.
                    if (rescueInformation.getLatitude() != null && !rescueInformation.getLatitude().equals("")){
                        latitude = rescueInformation.getLatitude();
                    }else {
                        latitude="0.00";
                    }
                    if (rescueInformation.getLongitude() != null&&!rescueInformation.getLongitude().equals("")){
                        longitude = rescueInformation.getLongitude();
                    }else {
                        longitude="0.00";
                    }

                    // One entry per comma-separated name; an empty image string still yields a
                    // single entry "".
                    String[] pics = rescueInformation.getImage().split(",");
                    // Both lists are cleared before refilling so a repeat fetch replaces the
                    // photos instead of appending to them, and their indexes stay aligned.
                    list.clear();
                    Urls.clear();
                    for (int i = 0; i < pics.length; i++) {
                        list.add(pics[i]);
                        Urls.add(API.API_FILES + pics[i]);
                    }
                    // Draws using whatever start position is known; before the first fix that is
                    // 0.0, 0.0.
                    setfromandtoMarker();
                    adapter.notifyDataSetChanged();
                    scrollview.setScrollY(0);
                }

                break;
            //查看用户信息
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    // Kept in a field as well as shown.
                    endorsementDialog = endorsementCertificate(userInfo);
                    endorsementDialog.show();
                }
                break;
            //接单
            case API.whichAPI.updateRescue:
                if (base.getCode().equals("10000")) {
                    // On a successful accept the details are fetched again, so the status, labels
                    // and unmasked phone come from the server. The rescuer is then offered
                    // navigation to the rescue point.
                    API api=new API(this);
                    api.selectRescueByRescueId(id);
                    initReturnBack("温馨提示", "接单成功，是否导航去救援地点", new DialogStringInfo() {
                                @Override
                                public void LeftBtnClick(View view) {
                                    dialogMessage.dismiss();
                                }

                                @Override
                                public void RightBtnClick(View view, String str) {
                                    dialogMessage.dismiss();
                                    Intent intent = new Intent(InTheRescueActivity.this, NavigationActivity.class);
                                    intent.putExtra("latitude",latitude);
                                    intent.putExtra("longitude",longitude);
                                    startActivity(intent);
                                }


                            }
                            , 2);

                } else {
                    showToast(base.getMsg());
                }
                break;
            //到达现场
            case API.whichAPI.updateArriveTime:
                if (base.getCode().equals("10000")) {
                    // Arrival confirmed: the main button gives way to the complete/unable pair, as
                    // for status 3.
                    btIdIntherescue.setVisibility(View.GONE);
                    linearButtons.setVisibility(View.VISIBLE);
                } else {
                    showToast(base.getMsg());
                }
                break;
            //拍照上传图片并传入地址
            case API.whichAPI.updateRescueSuccess:
                if (base.getCode().equals("10000")) {
                    // The left button finishes and opens MainActivity. The right one requests the
                    // user's info, whose reply reaches the FindUserByRegId branch and shows the
                    // certificate.
                    initReturnBack("救援完成", "是否分享", new DialogStringInfo(false) {
                                @Override
                                public void LeftBtnClick(View view) {
                                    dialogMessage.dismiss();
                                    finishAnim();
                                    goActivity(MainActivity.class);
                                }

                                @Override
                                public void RightBtnClick(View view, String str) {
                                    dialogMessage.dismiss();
                                    API api=new API(InTheRescueActivity.this);
                                    api.FindUserByRegId();

                                }


                            }
                            , 2);
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.rescueFail:
                if (base.getCode().equals("10000")) {
                    // A reported failure closes this screen only when the server accepts it.
                    finishAnim();
                } else {
                    showToast(base.getMsg());
                }
                break;
            default:
                break;
        }
    }


    /**
     * ButterKnife routes clicks on these five views here.
     */
    @OnClick({R.id.btId_intherescue, R.id.bt_Complete_the_rescue_intherescue, R.id.bt_Unable_to_rescue_intherescue, R.id.iv_phone_intherescue, R.id.iv_position_intherescue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btId_intherescue:
                // The button text, not a stored status, decides which confirmation is shown.
                if (btIdIntherescue.getText().equals("救援接单")) {
                    initReturnBack("温馨提示", "您确认要接本次救援？", new DialogStringInfo() {
                                @Override
                                public void LeftBtnClick(View view) {
                                    dialogMessage.dismiss();
                                }

                                @Override
                                public void RightBtnClick(View view, String str) {
                                    dialogMessage.dismiss();
                                    loadingDialog.show();
                                    // The label and position icon change before the reply arrives.
                                    // The updateRescue reply then fetches the details again, which
                                    // sets the label from the server's status.
                                    ivPosition.setVisibility(View.VISIBLE);
                                    btIdIntherescue.setText("到达目的地，开始救援");
                                    API api=new API(InTheRescueActivity.this);
                                    api.updateRescue(id,cityName);

                                }


                            }
                            , 2);
                } else if (btIdIntherescue.getText().equals("到达目的地，开始救援")) {
                    initReturnBack("温馨提示", "目的地已到达, 请开始救援！", new DialogStringInfo() {
                                @Override
                                public void LeftBtnClick(View view) {
                                    dialogMessage.dismiss();
                                }

                                @Override
                                public void RightBtnClick(View view, String str) {
                                    dialogMessage.dismiss();
                                    loadingDialog.show();
                                    // Two requests go out: the arrival time, and the rescuer's
                                    // current coordinates as strings, which are "0.0" when no fix
                                    // has arrived yet.
                                    API api = new API(InTheRescueActivity.this);
                                    api.updateArriveTime(id);
                                    API api1 = new API(InTheRescueActivity.this);
                                    api1.updatelng("" + startlatitude, "" + startlongitude);
                                }


                            }
                            , 2);
                }

                break;
            case R.id.iv_position_intherescue:
                // Passes the rescue point as the strings held from the record.
                startActivity(new Intent(this, NavigationActivity.class).putExtra("latitude",latitude).putExtra("longitude",longitude));
                break;
            case R.id.bt_Complete_the_rescue_intherescue:
                initReturnBack("温馨提示", "请拍摄一张救援完成照片", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View view) {
                                dialogMessage.dismiss();
                            }

                            @Override
                            public void RightBtnClick(View view, String str) {
                                dialogMessage.dismiss();
                                // type is set before the photo chooser opens; gotoClipActivity
                                // forwards it.
                                type = 2;
                                uploadHeadImage();
                            }

                        }
                        , 2);
                break;
            case R.id.bt_Unable_to_rescue_intherescue:
                // A new dialog is built on each click, so the reason field always starts empty.
                dialogQuery = new Dialog(this, R.style.dialog03);
                dialogQuery.setContentView(R.layout.dialog_query);
                dialogQuery.setCancelable(true);
                final EditText tvQuery = dialogQuery.findViewById(R.id.tv_content_dialog_query);
                View textConfirm = dialogQuery.findViewById(R.id.tv_confirm_dialog_querys);
                // The view with the confirm id only closes the dialog.
                textConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogQuery.dismiss();
                    }
                });
                View textCancel = dialogQuery.findViewById(R.id.tv_cancel_dialog_querys);
                // The view with the cancel id sends the failure report with the typed text, which
                // may be empty.
                textCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogQuery.dismiss();
                        loadingDialog.show();
                        API api=new API(InTheRescueActivity.this);
                        api.rescueFail(id,tvQuery.getText().toString());

                    }
                });
                dialogQuery.show();
                break;

            case R.id.iv_phone_intherescue:
                // ACTION_DIAL only opens the dialer with the number filled in. The icon is visible
                // only from status 2 on, so the number is unmasked.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 去拍照
     */
    private void gotoCamera() {
        Log.d("evan", "*****************打开相机********************");

        // The file is named by the current time in milliseconds, and checkDirPath creates the
        // folder first if needed.
        tempFile = new File(checkDirPath(BPConfig.CAMERA_IMG_PATH), System.currentTimeMillis() + ".jpg");
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // android7.0 以上回调的Uri对象和之前的不同了，
        // 之前是一个uri.fromFile(file)对象,现在是一个content://...,这个时候用之前的代码就会出现: android.os.FileUriExposedException这个错误.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the camera gets a content Uri from FileProvider, whose authority
            // (package name plus ".fileProvider") must match a declared provider. The write grant
            // lets the camera app fill the file.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", tempFile);//通过FileProvider创建一个content类型的Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            // Older versions accept a plain file Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * A null location is ignored, and a nonzero error code is only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                aMapLocation.getCity();
                // Saves the fix as the route's start point.
                startlongitude = aMapLocation.getLongitude();
                startlatitude = aMapLocation.getLatitude();
                // Strips the city suffix, so "北京市" becomes "北京" before it is sent with an accept.
                cityName=aMapLocation.getCity().replace("市","");
                if (isFirstLoc) {
                    // Zooms to level 8 and then centers on the fix, on the first fix only.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(8));// 设置地图的Zoom
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    isFirstLoc = false;
                }
                // Returns without drawing until the rescue record has loaded; afterwards each fix
                // redraws the markers and asks for a new route.
                setfromandtoMarker();
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Once stopped here, the 2000 ms interval set in activate yields no more fixes
                // unless the client is started again.
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Without both points no route query is sent.
        if (mStartPoint == null) {
            return;
        }
        if (mEndPoint == null) {
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only the driving type sends a query. It passes no passing points, no avoided areas and
        // an empty avoided road.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Selects driving in searchRouteResult.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped before it is destroyed, and the map after it.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        map.onDestroy();
        finishAnim();
    }

    /**
     * 绘制出发点与终点图标
     */
    private void setfromandtoMarker() {
        // 救援信息尚未返回时没有终点坐标
        if (latitude == null || longitude == null) {
            return;
        }

        // The start is the last fix, 0.0, 0.0 until one arrives. The end is parsed from the
        // record's strings, which are "0.00" when the record had none.
        mStartPoint = new LatLonPoint(startlatitude, startlongitude);
        endlongitude = Double.parseDouble(longitude);
        endlatitude = Double.parseDouble(latitude);
        mEndPoint = new LatLonPoint(endlatitude, endlongitude);
        // New start and end markers are added on every call.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
        // Asks for a driving route with the default strategy; the answer comes back in
        // onDriveRouteSearched.
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
    }

    /**
     * Set in activate and cleared in deactivate. onLocationChanged passes each successful fix to
     * it to move the location dot.
     */
    private OnLocationChangedListener mListener;//声明mListener对象，定位监听器

    /**
     * The map calls this once my-location is on. The client is created and started only when none
     * exists, so a repeat call only updates mListener.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);//初始化定位
            mLocationOption = new AMapLocationClientOption();//初始化定位参数
            mlocationClient.setLocationListener(this);//设置定位回调监听
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位参数
            mLocationOption.setInterval(2000);
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();// 启动定位
        }
    }

    @Override
    public void deactivate() {
        // Clearing the client reference lets the next activate build and start a fresh client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing first means each route reply replaces all overlays and markers left by earlier
        // calls, instead of stacking them.
        aMap.clear();// 清理地图上的所有覆盖物
        // A route is drawn only for code 1000 with at least one path; other codes go to
        // ToastUtil.showError.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    // Removing before adding keeps the overlay from appearing twice, and
                    // zoomToSpan then fits the camera around the whole route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur)+"("+AMapUtil.getFriendlyLength(dis)+")";
                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                } else if (result != null && result.getPaths() == null) {
                }

            }
        } else {
            ToastUtil.showError(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private Dialog endorsementDialog = null;

    /**
     * Builds a full-screen certificate showing the user's nickname, when present, and their
     * avatar, falling back to the placeholder image.
     */
    public Dialog endorsementCertificate(UserInfo userInfo) {
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.endorsement_certificate);
        ImageView view = dialog.findViewById(R.id.iv_head_endorsement);
        TextView name = dialog.findViewById(R.id.tv_name_endorsement);
        TextView content = dialog.findViewById(R.id.tv_content_endorsement);
        if (!TextUtils.isEmpty(userInfo.getNikename())) {
            name.setText(userInfo.getNikename());
        }
        if (TextUtils.isEmpty(userInfo.getHeadimg())) {
            view.setImageResource(R.mipmap.placehold);
        } else {
            Picasso.with(this).load(API.API_FILES + userInfo.getHeadimg()).error(R.mipmap.placehold).placeholder(R.mipmap.placehold).into(view);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        // The text reads the position, name and reason views, so it reflects whatever details were
        // loaded last, plus the current time and the user's rescue count.
        content.setText("      " + simpleDateFormat.format(date) + "在," + tvPosition.getText() + ",救援了:" + tvName.getText() + ",救援原因:" + tvReason.getText() + ",完成第" + userInfo.getRescueNum() + "次救援，救援成功，我为公益救援代言！");
        // Not cancelable: only the two buttons below close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_endorsement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes the activity tracked by BPApplication only when its simple class name
                // is this class's name.
                if ("InTheRescueActivity".equals(BPApplication.activity.getClass().getSimpleName())) {
                    BPApplication.activity.finish();
                }

            }
        });
        dialog.findViewById(R.id.tv_endorsement_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = dialog.findViewById(R.id.ll_share_endorsement);
                // The drawing cache turns the certificate layout into a bitmap for savePicture.
                linearLayout.setDrawingCacheEnabled(true);
                linearLayout.buildDrawingCache();

                bitmap = linearLayout.getDrawingCache();

                savePicture(bitmap);
                dialog.dismiss();
            }
        });
        return dialog;

    }

    private void showShare() {
        // Builds the shared image from the file savePicture just wrote, using it as its own
        // thumbnail.
        UMImage image = new UMImage(this, myCaptureFile);
        image.setThumb(new UMImage(this, myCaptureFile));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Offers four share targets; the callback only shows a toast for success, failure or
        // cancel.
        new ShareAction(this).withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                showToast(" 分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showToast(" 分享失败");
                Log.d("fenxiang", throwable + "");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                showToast(" 分享取消");
            }
        }).open();
    }

    public void savePicture(Bitmap bm) {
        Log.i("tag", "savePicture: ---------");
        // A null bitmap ends here, so nothing is written or shared.
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
            return;
        }
        folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));
        myCaptureFile = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            // Writes the bitmap as a JPEG at quality 90.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();//输出
            bos.close();//关闭
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("tag", "保存成功!");
        // This sits after the catch, so sharing is also attempted when writing threw an
        // IOException.
        showShare();

    }

    private void uploadHeadImage() {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null, false);
        TextView btnCamera = popupWindow_view.findViewById(R.id.btn_camera);
        TextView btnPhoto = popupWindow_view.findViewById(R.id.btn_photo);
        TextView btnCancel = popupWindow_view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View rootview = getWindow().getDecorView();
        //设置菜单显示的位置
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // sets it back to full.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs write access to external storage. When it is missing, the
                // request result calls gotoCamera after a grant.
                if (ContextCompat.checkSelfPermission(InTheRescueActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InTheRescueActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }

                // The popup closes whether the camera opened or a permission request went out.
                popupWindow.dismiss();
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking from the album needs read access; a grant leads to gotoPhoto in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(InTheRescueActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InTheRescueActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes the action that asked for the permission; a denial does nothing.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                }
                break;

            case READ_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoPhoto();
                }
                break;
        }
    }

    /**
     * 检查文件夹路径是否存在，不存在则创建
     *
     * @param dirPath
     * @return 路径为空时返回空字符串，否则原样返回
     */
    private static String checkDirPath(String dirPath) {
        // An empty path returns "" with nothing created; otherwise missing folders are created and
        // the same path is returned.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dirPath;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode,  Intent data) {
        // Both accepted results send the chosen file's path with updateRescueSuccess, whose reply
        // is handled in onCompleteData. A cancelled result sends nothing.
        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode==RESULT_OK){
                    // tempFile gives a file Uri, so the path is simply the file's own path.
                    String filePath = getRealFilePathFromUri(getApplicationContext(), Uri.fromFile(tempFile));
                    pic=filePath;
                    loadingDialog.show();
                    API api=new API(this);
                    api.updateRescueSuccess(id,filePath);
                }
                break;
            case REQUEST_PICK:
                if (resultCode==RESULT_OK) {
                  // The picker returns a content Uri, resolved through the MediaStore DATA column;
                  // the path is null when no row or column is found.
                  String filePath = getRealFilePathFromUri(getApplicationContext(), data.getData());
                    pic=filePath;
                  loadingDialog.show();
                    API api=new API(this);
                    api.updateRescueSuccess(id,filePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the path of the last photo sent with updateRescueSuccess.
     */
    private String pic;

    /**
     * 跳到裁剪页面
     *
     * @param uri
     */
    public void gotoClipActivity(Uri uri) {
        // A null Uri opens nothing. Otherwise the Uri and type go to ClipImageActivity under
        // REQUEST_CROP_PHOTO.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    /**
     * 根据Uri获取真实路径
     *
     * @param context 上下文
     * @param uri     文件路径的uri
     * @return 真实的文件路径
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {

        // A null or file-scheme Uri uses its path, and a content Uri is looked up in MediaStore.
        // Any other scheme returns null.
        if (null == uri)
            return null;

        final String scheme = uri.getScheme();

        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if ("file".equals(scheme)) {
            data = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // Only the first row's DATA column is read, and the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return data;
    }

    /**
     * 打开图库
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");

        // 跳到图库
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lists the apps that can pick an image; the result returns under
        // REQUEST_PICK.
        startActivityForResult(Intent.createChooser(pickIntent, "请选择图片"), REQUEST_PICK);
    }

}
