/*
 * Screen for filing a rescue request. It prefills the requester's name, phone and vehicle from
 * launch extras and centres a map on one location fix, where it also marks nearby volunteers. The
 * user attaches up to nine photos and picks a cause from a downloaded list, then the form is
 * checked and sent through API. Every network reply comes back to onCompleteData, which branches
 * on whichAPI. Photo paths live in two parallel lists, Urls and listData, which all add, view and
 * delete paths must keep aligned.
 */
package com.obdalia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.constat.KeyboardUtil;
import com.obdalia.constat.MapContainer;
import com.obdalia.model.SelectReason;
import com.obdalia.model.VehicleInformation;
import com.obdalia.model.Volunteer;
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
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description：发起救援
 **/
public class LaunchRescueActivity extends BaseActivity implements AMapLocationListener, LocationSource, View.OnTouchListener {


    @BindView(R.id.ed_name_launch_rescue)
    EditText edName;
    @BindView(R.id.ed_License_plate_number)
    EditText edPlateNumber;
    @BindView(R.id.ed_position_launch_rescue)
    EditText edPosition;
    @BindView(R.id.ed_Rescue_requirements_launch_rescue)
    EditText edRescueRequirements;
    @BindView(R.id.ed_Cause_of_relief_launch_rescue)
    TextView edCauseOfRelief;
    @BindView(R.id.ed_phone_launch_rescue)
    EditText edPhone;
    @BindView(R.id.ed_Detailed_position_launch_rescue)
    EditText edDetailedPosition;
    @BindView(R.id.btId_laynchrescue)
    Button btIdLaynchrescue;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.mygridview_launch)
    MyGridView mygridview;
    @BindView(R.id.ed_Vehicle_model)
    EditText edVehicleModel;
    @BindView(R.id.ed_Vehicle_color)
    EditText edVehicleColor;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;

    /**
     * Comma-joined vehicle text from the launching Intent. init() splits it into the plate, model
     * and colour fields, and it must be non-null because init() calls equals on it directly.
     */
    private String vehicleinfo; //默认车辆信息
    private String rescuerName; //求助者姓名
    private String phone;//求助者电话
    private CommonPopWindowBottom popSetAvatar;//拍照弹框
    private String photoName;  //照片名字

    /**
     * Taken from the MapView once in init(). It is then shared by the location callbacks, which
     * move the camera, and by the volunteer branch of onCompleteData, which adds markers.
     */
    AMap aMap; //地图
    private CommonObjectAdapter adapter;
    private Intent intent;
    /**
     * Backing rows for the photo grid. Index 0 holds an empty placeholder and the photo paths
     * follow it, so while in step with Urls its size is Urls.size() + 1. For example, two photos
     * give ["", p1, p2]: grid cells 0 and 1 show p1 and p2, and cell 2 is the add tile.
     */
    private List<Object> listData;
    /**
     * Photo paths sent with the request, in grid order. Both the add-tile click and the album
     * result stop at 9 entries, and position i here matches listData position i + 1.
     */
    private ArrayList<String> Urls = new ArrayList<>();
    private GalleryView galleryView;

    private CommonPopWindow SpinnerPopWindow;
    /**
     * Id of the cause picked in the popup. The popup callback in init() fills it at the same
     * moment it writes the cause title into edCauseOfRelief.
     */
    private String causerelief;  //原因id

    /**
     * Created on the first touch of the plate field in onTouch and reused afterwards. Null means
     * the custom keyboard has never been shown, so every hide call checks for null first.
     */
    private KeyboardUtil mKeyboardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vehicleinfo = getIntent().getStringExtra("vehicleinfo");
        phone = getIntent().getStringExtra("phone");
        rescuerName = getIntent().getStringExtra("rescuerName");
        setContentView(R.layout.activity_launch_rescue);
        // Binding has to come before any use of the annotated view fields, including the title
        // text, the MapView call and init() below.
        ButterKnife.bind(this);
        title.setText("救援详情");
        // The MapView gets its onCreate before init() calls map.getMap(), and onDestroy later ends
        // its lifecycle with map.onDestroy().
        map.onCreate(savedInstanceState);// 必须要写
        mapContainer.setScrollView(scrollview);
        init();
        initPop();

        edPlateNumber.setOnTouchListener(this);
        edPhone.setOnTouchListener(this);
        edName.setOnTouchListener(this);
        edVehicleModel.setOnTouchListener(this);
        edVehicleColor.setOnTouchListener(this);
        edDetailedPosition.setOnTouchListener(this);
        edRescueRequirements.setOnTouchListener(this);
        // Location, camera and storage access are requested up front, before the map's location
        // layer is switched on in init() and before the photo picker can be opened.
        PermissionManager.Granted(this,PermissionManager.LOCATION);
        PermissionManager.Granted(this,PermissionManager.CAMERA);
        PermissionManager.Granted(this,PermissionManager.WRITE);
        API api = new API(this);
        // Downloads the list of rescue causes. The reply fills lists in the selectReason branch of
        // onCompleteData, which is what the cause popup shows.
        api.selectReason();
        /*虚拟键盘弹出事件*/
        if (Build.VERSION.SDK_INT >= 19) {
            // The listener runs after every layout pass and moves the scroll view up by the
            // current keyboard height, so the focused field stays visible above the keyboard.
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //判断Window中可见区域的大小
                    // 获取Window中可见窗口的大小
                    Rect r = new Rect();
                    // r.bottom is the lowest pixel of the window still visible. With a keyboard of
                    // 820 px on a 1920 px root view it is 1100, so keyboardHeight is 1920 - 1100 =
                    // 820. With no keyboard the difference drops to the part of the screen outside
                    // the visible frame.
                    decorView.getWindowVisibleDisplayFrame(r);
                    // 获取屏幕的高度
                    int screenHeight = decorView.getRootView().getHeight();
                    // 高度差即是键盘高度
                    int keyboardHeight = screenHeight - r.bottom;

                    // The cast assumes the scroll view's parent is a LinearLayout. Setting the
                    // bottom margin to keyboardHeight and then calling requestLayout applies the
                    // new offset, and the offset shrinks again when the keyboard closes.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollview.getLayoutParams();
                    // 设置上下左右分别偏移的padding值
                    params.setMargins(0, 0, 0, keyboardHeight);
                    scrollview.requestLayout();//请求重新布局
                }
            });
        }
    }


    private StringBuffer buffer;

    public void init() {
        edName.setText(rescuerName);
        edPhone.setText(phone);
        // Parts are split on commas in the order plate, color, model, the same order submitRescue()
        // joins them in; two parts are read as plate and model, and any other count clears all
        // three fields.
        if (vehicleinfo.equals("")) {
            edPlateNumber.setText("");
            edVehicleModel.setText("");
            edVehicleColor.setText("");
        } else {
            // A lone plate with no comma gives length 1, which fills only the plate field and
            // blanks the other two.
            String[] vehicle = vehicleinfo.split(",");
            if (vehicle.length == 1) {
                edPlateNumber.setText(vehicle[0]);
                edVehicleModel.setText("");
                edVehicleColor.setText("");
            } else if (vehicle.length == 2) {
                edPlateNumber.setText(vehicle[0]);
                edVehicleModel.setText(vehicle[1]);
                edVehicleColor.setText("");
            } else if (vehicle.length == 3) {
                edPlateNumber.setText(vehicle[0]);
                edVehicleModel.setText(vehicle[2]);
                edVehicleColor.setText(vehicle[1]);
            } else {
                edPlateNumber.setText("");
                edVehicleModel.setText("");
                edVehicleColor.setText("");
            }
        }

        // The popup is built with list, which is never filled, and is then handed lists. The
        // reasons arrive later from selectReason, so onViewClicked hands lists over again before
        // each show.
        SpinnerPopWindow = new CommonPopWindow(this, list);
        SpinnerPopWindow.setData(lists);

        SpinnerPopWindow.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {
            @Override
            public void onCommonPopWindowItemClick(int location) {
                // location is the tapped row index in lists, which is the same list given to the
                // popup. The chosen entry's title is shown in the field and its id is kept in
                // causerelief.
                CommonObject commonObject = lists.get(location);
                edCauseOfRelief.setText(commonObject.getTitle());
                causerelief = commonObject.getId();
            }

            @Override
            public void onDismiss(String msg) {

            }
        });
        // The null check makes the map setup run only once per activity instance.
        if (aMap == null) {
            aMap = map.getMap();
            //地图设置
            mUiSettings = aMap.getUiSettings();
            // setUpMap ends by disabling the location layer. The setMyLocationEnabled(true) a few
            // lines below runs after it and wins, so the blue dot is shown and the map can ask
            // this LocationSource to activate.
            setUpMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mUiSettings.setCompassEnabled(true);//指南针
            aMap.setLocationSource(this);// 设置定位监听
            mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        intent = new Intent(this, AddPhotoActivity.class);
        listData = new ArrayList<>();
        // The placeholder at index 0 makes listData one longer than Urls, which gives the grid its
        // trailing add tile.
        listData.add("");
        adapter = new CommonObjectAdapter(listData);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(final List<Object> data, final int position, View convertView, ViewGroup parent) {
                final View view = getLayoutInflater().inflate(R.layout.item_photos, null);
                ImageView img = view.findViewById(R.id.img_photo);
                // Three equal square cells from the screen width, for example (1080 - 6) / 3 = 358
                // px per side. The add tile gets the same size through explicit layout params.
                int size = (screenWidth - 6) / 3;
                // Every cell except the last shows the photo at data[position + 1], skipping the
                // placeholder. The last cell shows the add icon instead.
                if (position != (data.size() - 1)) {
                    File file = new File((String) data.get(position + 1));
                    Picasso.with(LaunchRescueActivity.this).load(file).centerCrop().resize(size, size).into(img);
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
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile: it opens the photo menu unless 9 photos are
                // already attached. Any other cell opens the gallery at that index of Urls, which
                // matches the cell because of the placeholder offset.
                if (position == listData.size() - 1) {
                    if (Urls.size() >= 9) {
                        showToast("最多选择9张");
                        return;
                    }
                    popSetAvatar.showPopWindow();
                } else {
                    galleryView.onClickImage(Urls, position, "path_file");
                }
            }
        });
        mygridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Urls.size() is the add tile's position while both lists are aligned, so only
                // photo cells offer deletion. Returning true consumes the long press, so a normal
                // click does not follow it.
                if (position != Urls.size()) {
                    initReturnBack("提示", "是否删除本张照片", new DialogStringInfo() {
                        @Override
                        public void LeftBtnClick(View view) {
                            dialogMessage.dismiss();
                        }

                        @Override
                        public void RightBtnClick(View view, String version) {
                            // Both lists have to shrink together to stay aligned: Urls at position
                            // and listData at position + 1. Refreshing the adapter then redraws
                            // the grid without that photo.
                            Urls.remove(position);
                            listData.remove(position + 1);
                            adapter.notifyDataSetChanged();
                            dialogMessage.dismiss();
                        }
                    }, 2);

                }

                //已经是最后一个,不响应事件

                return true;
            }
        });

        mygridview.setAdapter(adapter);


    }

    /**
     * 对地图进行设置
     */
    private void setUpMap() {
        //描绘当前位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Transparent stroke and fill with zero width leave only the location marker, with no
        // accuracy circle drawn around it.
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false); // 设置是否显示定位层并且可以触发定位,默认是flase
    }

    /**
     * Builds the bottom menu for attaching a photo and routes a tap by menu index to album
     * selection or the camera.
     */
    private void initPop() {
        final PickPhoto pickPhoto = new PickPhoto(this);
        pickPhoto.setImagePath(BPApplication.getCACHE_PATH());
        popSetAvatar = new CommonPopWindowBottom(this, pickPhoto.getMenu());
        popSetAvatar.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {
            @Override
            public void onCommonPopWindowItemClick(int index) {
                switch (index) {
                    case 0:
                        pickPhoto.AlbumSelect();
                        break;
                    case 1:
                        // The camera name comes from the current time in milliseconds and is kept
                        // in photoName. The CAMERA_REQUEST branch of onActivityResult rebuilds the
                        // full path from it, so it must be set before the camera opens.
                        photoName = (System.currentTimeMillis() + ".jpg");
                        pickPhoto.PhotoGraph(photoName);
                        break;
                    case 2:
                        popSetAvatar.close();
                        break;
                }
                // The menu closes after any choice, including case 2, which has already closed it
                // once.
                popSetAvatar.close();
            }

            @Override
            public void onDismiss(String msg) {

            }
        });
    }


    /**
     * Set by activate. onLocationChanged passes fixes to this callback so the map draws the
     * location dot.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private UiSettings mUiSettings;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both coordinates stay 0.0 until the first successful fix. submitRescue sends them as text,
     * so a request sent before a fix carries "0.0" for each.
     */
    private double latitude; //纬度
    private double longitude; //经度
    private Marker marker;
    private MarkerOptions markerOption;
    /**
     * Stays true until the first successful fix has moved the camera and built the address text in
     * buffer.
     */
    private boolean isFirstLoc = true;

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The location client is created and started only on the first activation. A later
        // activation only swaps the listener, so the client is not restarted.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a fix every 5 s. Because onLocationChanged stops the client after a
            // successful fix, the interval only matters while fixes keep failing.
            mLocationOption.setInterval(5 * 1000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            // A non-zero error code is only logged. The client is left running, so it tries again
            // at the 5 s interval.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getCity();
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Only the first fix zooms to level 14, centres the camera and builds the street
                // address from province down to street number. Later fixes reuse the same buffer
                // text.
                if (isFirstLoc) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    mListener.onLocationChanged(amapLocation);
                    buffer = new StringBuffer();
                    buffer.append(amapLocation.getProvince() + amapLocation.getCity()
                            + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum());
                    //设置定位的地址
                    isFirstLoc = false;
                }
                // Here buffer was built on the first fix, so the position field always shows the
                // address from that fix.
                edPosition.setText(buffer.toString());
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Each successful fix asks for nearby volunteers, whose markers are drawn in
                // onCompleteData, and uploads the coordinates. The client is then stopped, so in
                // practice one fix is handled.
                API api = new API(LaunchRescueActivity.this);
                api.selectVolByLongAndLat();
                API api1 = new API(LaunchRescueActivity.this);
                api1.updatelng(latitude + "", longitude + "");
                //移除请求，在销毁的时候避免内存泄露
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    @Override
    public void deactivate() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SELECTCARD_REQUEST is the vehicle picker opened from the plate icon; its result carries
        // the chosen vehicle under "card".
        if (requestCode == Constant.SELECTCARD_REQUEST && resultCode == Constant.SELECTCARD_RESULT) {

            // The vehicle picker returns a VehicleInformation object. Its plate, type and colour
            // overwrite all three vehicle fields at once.
            VehicleInformation vehicleInformation = (VehicleInformation) data.getSerializableExtra("card");
            edPlateNumber.setText(vehicleInformation.getLicenseplate());
            edVehicleModel.setText(vehicleInformation.getCartype());
            edVehicleColor.setText(vehicleInformation.getCarcolour());

        }
        // The album branch runs whatever the result code is. Its own check on the "code" extra
        // decides whether any paths are used, while the camera branch needs RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == PickPhoto.ALBUM_REQUEST) {
            switch (requestCode) {

                //相册返回
                case PickPhoto.ALBUM_REQUEST:

                    if (data != null && data.getIntExtra("code", -1) == PickPhoto.ALBUM_RESULT) {
                        ArrayList<String> paths = data.getStringArrayListExtra("paths");
                        if (paths != null && paths.size() > 0) {
                            boolean hasUpdate = false;
                            boolean isShow = false;
                            // Paths are added one at a time until Urls holds 9. A path already in
                            // Urls is skipped, and the duplicate warning is shown at most once per
                            // batch. The adapter is refreshed after each new photo.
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
                    break;
                //拍照返回
                case PickPhoto.CAMERA_REQUEST:
                    // The path is rebuilt from the camera folder and the photoName chosen in
                    // initPop when the camera was opened.
                    AddImage(Tool.getPath(BPConfig.CAMERA_IMG_PATH + photoName));
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * listData always grows by one here, but Urls grows only for a path it does not yet hold.
     * Callers that keep the lists aligned therefore check for duplicates first, as the album
     * branch does.
     */
    private void AddImage(String path) {
        if (!Urls.contains(path)) {
            Urls.add(path);
        }
        listData.add(path);
    }

    public void submitRescue() {
        String name = Tool.getTextViewContent(edName);
        String platenumber = Tool.getTextViewContent(edPlateNumber);
        String phone = Tool.getTextViewContent(edPhone);
        String position = Tool.getTextViewContent(edPosition);
        String relief = Tool.getTextViewContent(edCauseOfRelief);
        String vehiclemodel = Tool.getTextViewContent(edVehicleModel);
        String vehiclecolor = Tool.getTextViewContent(edVehicleColor);
        // Joined in the order plate, colour, model, which is the same order init() splits a
        // three-part vehicleinfo into.
        String vehicle = platenumber + "," + vehiclecolor + "," + vehiclemodel;
        String detailedposition = Tool.getTextViewContent(edDetailedPosition);
        String rescuerequirements = Tool.getTextViewContent(edRescueRequirements);

        // The checks run in form order and only the first failure is shown. The plate must be
        // exactly 7 characters, for example 7 passes and 6 or 8 fail, and the phone must also pass
        // isMobileNO.
        if (name == null || name.trim().equals("")) {
            initReturnBack("请输入姓名");
        } else if (platenumber == null || platenumber.trim().equals("")) {
            initReturnBack("请输入车牌号");
        } else if (platenumber.length() != 7) {
            initReturnBack("请输入正确的车牌号");
        } else if (vehiclemodel == null || vehiclemodel.trim().equals("")) {
            initReturnBack("请输入车辆型号");
        } else if (vehiclecolor == null || vehiclecolor.trim().equals("")) {
            initReturnBack("请输入车辆颜色");
        } else if (position == null || position.trim().equals("")) {
            initReturnBack("请输入您的位置");
        } else if (relief == null || relief.trim().equals("")) {
            initReturnBack("请输选择救助原因");
        } else if (detailedposition == null || detailedposition.trim().equals("")) {
            initReturnBack("请输入详细地址");
        } else if (phone == null || phone.trim().equals("")) {
            initReturnBack("请输入手机号");
        } else if (!isMobileNO(phone)) {
            initReturnBack("请输入正确的手机号");
        } else {

            // With photos, the request carries the Urls paths, flag 0 and no stream. With none, it
            // carries flag 1 and a stream opened on the login_dog raw resource. In both cases the
            // loading dialog stays up until onCompleteData closes it.
            if (Urls.size() > 0) {
                loadingDialog.show();
                API api1 = new API(LaunchRescueActivity.this);
                api1.addRescueData(name, vehicle, phone, position, relief, "" + latitude, "" + longitude, Urls, detailedposition, rescuerequirements, 0, null);
            } else {
                InputStream is = getResources().openRawResource(R.raw.login_dog);
                loadingDialog.show();
                API api2 = new API(LaunchRescueActivity.this);
                api2.addRescueData(name, vehicle, phone, position, relief, "" + latitude, "" + longitude, Urls, detailedposition, rescuerequirements, 1, is);
            }
        }
    }

    @OnClick({R.id.btId_laynchrescue, R.id.ed_Cause_of_relief_launch_rescue, R.id.iv_License_plate_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btId_laynchrescue:
                submitRescue();
                break;
            case R.id.iv_License_plate_number:
                // Opens the vehicle list with "type" set to the select request code. Its result
                // comes back to onActivityResult under SELECTCARD_REQUEST.
                Intent intent = new Intent(this, VehicleManagementActivity.class);
                intent.putExtra("type", Constant.SELECTCARD_REQUEST);
                goActivityForResult(intent, Constant.SELECTCARD_REQUEST);
                break;
            case R.id.ed_Cause_of_relief_launch_rescue:
                // Before the cause popup opens, the custom plate keyboard and the system keyboard
                // are both closed so neither covers the list.
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                manageSoftInput(this, edName, true);
                manageSoftInput(this, edPhone, true);
                manageSoftInput(this, edVehicleModel, true);
                manageSoftInput(this, edVehicleColor, true);
                manageSoftInput(this, edDetailedPosition, true);
                manageSoftInput(this, edRescueRequirements, true);
                SpinnerPopWindow.setData(lists);
                SpinnerPopWindow.showPopWindow(view);
                break;
        }
    }


    /**
     * Field initialisers run when the activity is constructed, so both lists exist before init()
     * uses them in onCreate. lists receives the reasons from onCompleteData.
     */
    private List<Object> list = new ArrayList<>();
    private List<CommonObject> lists = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.ed_License_plate_number:
                // The plate field uses the app's own keyboard. The branches below stop the system
                // keyboard from opening on focus: input type is cleared on SDK 10 and below, and
                // setShowSoftInputOnFocus(false) is called through reflection on newer releases,
                // with any failure ignored.
                if (mKeyboardUtil == null) {
                    mKeyboardUtil = new KeyboardUtil(LaunchRescueActivity.this, getApplicationContext(), edPlateNumber);
                    mKeyboardUtil.showKeyboard();
                } else {
                    mKeyboardUtil.showKeyboard();
                }
                if (Build.VERSION.SDK_INT <= 10) {
                    edPlateNumber.setInputType(InputType.TYPE_NULL);
                } else {
                    Class<EditText> cls = EditText.class;
                    try {
                        Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        method.setAccessible(true);
                        method.invoke(edPlateNumber, false);
                    } catch (Exception e) {
                    }
                }
                // Hides the system keyboard for each other text field so it cannot show at the
                // same time as the plate keyboard.
                manageSoftInput(this, edName, true);
                manageSoftInput(this, edPhone, true);
                manageSoftInput(this, edVehicleModel, true);
                manageSoftInput(this, edVehicleColor, true);
                manageSoftInput(this, edDetailedPosition, true);
                manageSoftInput(this, edRescueRequirements, true);
                manageSoftInput(this, edPosition, true);
                break;
            case R.id.ed_name_launch_rescue:
                // The other fields use the system keyboard, so touching one hides the custom plate
                // keyboard if it has been created.
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_phone_launch_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_Vehicle_model:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_Vehicle_color:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_position_launch_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_Detailed_position_launch_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
            case R.id.ed_Rescue_requirements_launch_rescue:
                if (mKeyboardUtil != null) {
                    mKeyboardUtil.hideKeyboard();
                }
                break;
        }
        // Returning false lets the touch carry on to the EditText's own handling, so focus and
        // cursor placement still work.
        return false;
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The loading dialog is closed for every reply, whatever its type, before branching on
        // whichAPI. A code of "10000" counts as success in every branch.
        closeLoadingDialog();
        switch (whichAPI) {
            // 附近志愿者
            case API.whichAPI.selectVolByLongAndLat:
                if (base.getCode().equals("10000")) {
                    markerOption = new MarkerOptions();

                    double lat = 0.00;
                    double lont = 0.00;
                    // The last reported (fresh) coordinate wins over the one given at sign-up. lat
                    // and lont carry over between iterations unless one is parsed for this volunteer.
                    for (int i = 0; i < listData.size(); i++) {
                        // For each volunteer a fresh coordinate, when present, beats the stored
                        // one. For example, latitude "30.1" with an empty fresh value gives 30.1.
                        // A later volunteer with both values empty keeps 30.1, and the first
                        // volunteer with both empty stays at 0.0.
                        Volunteer volunteer = (Volunteer) listData.get(i);
                        if (volunteer != null) {
                            if (volunteer.getLatitude() != null && !volunteer.getLatitude().equals("")) {
                                if (volunteer.getLatitudeFresh() == null || volunteer.getLatitudeFresh().equals("") ) {
                                    lat = Double.parseDouble(volunteer.getLatitude());
                                } else {
                                    lat = Double.parseDouble(volunteer.getLatitudeFresh());
                                }

                            } else if (volunteer.getLatitudeFresh() != null && !volunteer.getLatitudeFresh().equals("")) {
                                lat = Double.parseDouble(volunteer.getLatitudeFresh().toString());
                            }

                            if (volunteer.getLongitude() != null && !volunteer.getLongitude().equals("")) {
                                if (volunteer.getLongitudeFresh() == null || volunteer.getLongitudeFresh().equals("") ) {
                                    lont = Double.parseDouble(volunteer.getLongitude());
                                } else {
                                    lont = Double.parseDouble(volunteer.getLongitudeFresh());
                                }

                            } else if (volunteer.getLongitudeFresh() != null && !volunteer.getLongitudeFresh().equals("")) {
                                lont = Double.parseDouble(volunteer.getLongitudeFresh().toString());
                            }
                            // The same MarkerOptions object is reused for every volunteer, and one
                            // marker is added per volunteer.
                            markerOption.icon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.marker))
                                    .position(new LatLng(lat, lont))
                                    .draggable(true);
                             marker = aMap.addMarker(markerOption);
                        }

                    }
                    // marker holds the last added marker, so only that volunteer's info window is
                    // opened.
                    if (marker!=null){
                        marker.showInfoWindow();
                    }

                } else {
                    showToast(base.getMsg());
                }
                break;
            // 发起救援
            case API.whichAPI.addRescueData:
                if (base.getCode().equals("10000")) {
                    // After the request is accepted, this screen closes and the map screen opens.
                    // Any other code shows the server message and keeps the form for another try.
                    finishAnim();
                    goActivity(MapActivity.class);
                } else {
                    showToast(base.getMsg());
                }
                break;
            // 救助原因
            case API.whichAPI.selectReason:
                if (base.getCode().equals("10000")) {
                    // Each cause becomes a CommonObject of its id as text and its name. This
                    // branch appends without clearing, and onCreate requests the reasons once, so
                    // lists is filled once.
                    for (int i = 0; i < listData.size(); i++) {
                        SelectReason sreason = (SelectReason) listData.get(i);
                        lists.add(new CommonObject(sreason.getId() + "", sreason.getName()));

                    }
                }
                break;
            // 更新经纬度
            case API.whichAPI.updatelng:
                // A successful coordinate update is silent. Only a failure shows the server
                // message.
                if (!base.getCode().equals("10000")) {
                    showToast(base.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * When isColse is true the system keyboard is hidden for the window that editText belongs to.
     * When it is false the keyboard is shown for editText.
     */
    public static void manageSoftInput(Context ctx, EditText editText, boolean isColse) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isColse) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            imm.showSoftInput(editText, 0);
        }

    }

    /**
     * 手机号验证
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit: 11 digits that start with 1 followed by one of 3
        // to 9. For example "13812345678" passes, while "12812345678" and a 10-digit number fail.
        String telRegex = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，
        return mobiles.matches(telRegex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the MapView lifecycle begun in onCreate, then destroys the location client if
        // activate ever created it.
        map.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
