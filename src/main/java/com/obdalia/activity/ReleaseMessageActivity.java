/*
 * Runs a screen for writing and publishing a post made of text, up to nine photos and a
 * province·city label taken from location fixes. Photos come from the album or the camera through
 * a bottom menu and appear in a three-column grid that always ends with an add tile. Each location
 * fix stores the coordinates as strings, updates the address label and sends the coordinates to
 * the server. The release button sends text, address, coordinates and photo paths through API, and
 * onCompleteData closes the screen when the reply code is "10000".
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.BPApplication;
import com.example.baseproject.activity.AddPhotoActivity;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.galleryview.GalleryView;
import com.example.baseproject.model.Base;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReleaseMessageActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.mygridview_release_message)
    MyGridView mygridview;
    @BindView(R.id.tv_address_release_message)
    TextView tvAddress;
    /** UI */
    private Intent intent;
    /**
     * Bottom menu opened from the add tile, with album, camera and cancel entries at indexes 0, 1
     * and 2.
     */
    private CommonPopWindowBottom popSetAvatar;
    /**
     * Grid backing list; slot 0 holds an empty placeholder and each added photo path is appended
     * after it, so grid position p shows entry p + 1.
     */
    private List<Object> listData;
    private CommonObjectAdapter adapter;
    private GalleryView galleryView;
    /** 参数 */
    private String photoName;
    /**
     * 照片url
     */
    private ArrayList<String> Urls = new ArrayList<>();
    /**
     * Latitude and longitude stay null until the first successful fix; onViewClicked sends empty
     * strings in that case.
     */
    private String latitude;//纬度
    private String longitude;//经度
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores photoName before anything else runs, so a camera result arriving after
        // recreation sees the saved name.
        if (savedInstanceState != null) {
            photoName = savedInstanceState.getString("photoName");
        }
        setContentView(R.layout.activity_release_message);
        ButterKnife.bind(this);
        title.setText("发布动态");
        init();
        initPop();
        // The location client asks for a high-accuracy fix every 2000 ms and reports each one to
        // onLocationChanged; it keeps running until onDestroy.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
        PermissionManager.Granted(this, PermissionManager.LOCATION);
    }

    public void init() {
        intent = new Intent(this, AddPhotoActivity.class);
        listData = new ArrayList<>();
        listData.add("");
        adapter = new CommonObjectAdapter(listData);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> data, int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.item_photos, null);
                ImageView img = view.findViewById(R.id.img_photo);
                // Three equal square cells across the screen after taking 6 px off the width: with
                // screenWidth 1080 each cell is (1080 - 6) / 3 = 358 px.
                int size = (screenWidth - 6) / 3;
                // The last position is the add tile; with two photos listData has 3 entries,
                // positions 0 and 1 load listData[1] and listData[2], and position 2 shows the add
                // icon.
                if (position == data.size() - 1) {
                    img = view.findViewById(R.id.img_photo);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
                    img.setLayoutParams(lp);
                    img.setImageResource(R.mipmap.fqjy);
                } else {
                    final File file = new File((String) data.get(position + 1));
                    Picasso.with(ReleaseMessageActivity.this).load(file).centerCrop().resize(size, size).into(img);
                }
                return view;
            }
        });
        galleryView = new GalleryView(this);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*大图提示*/
                if (position == listData.size() - 1) {
                    // Nine photos is the limit; at nine the add tile only shows a toast.
                    if (Urls.size() >= 9)
                        showToast("最多选择9张");
                    else
                        popSetAvatar.showPopWindow();
                } else {
                    // Photo positions match indexes in Urls directly, because Urls has no
                    // placeholder slot.
                    galleryView.onClickImage(Urls, position, "path_file");
                }
            }
        });
        mygridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 照片删除提示
                if (position != Urls.size())
                    initReturnBack("提示", "是否删除本张照片", new DialogStringInfo() {
                        @Override
                        public void LeftBtnClick(View v) {
                            dialogMessage.dismiss();
                        }

                        @Override
                        public void RightBtnClick(View v, String string) {
                            //rightBtn
                            Urls.remove(position);
                            // Removes the same photo from both lists: index position in Urls and
                            // position + 1 in listData because of the placeholder.
                            listData.remove(position + 1);
                            adapter.notifyDataSetChanged();
                            dialogMessage.dismiss();
                        }

                    }, 2);
                return true;
            }
        });
        mygridview.setAdapter(adapter);
    }


    private void initPop() {
        final PickPhoto pickPhoto = new PickPhoto(this);
        pickPhoto.setImagePath(BPApplication.getCACHE_PATH());
        popSetAvatar = new CommonPopWindowBottom(this, pickPhoto.getMenu());
        popSetAvatar.setCommonPopWindowCallBack(new CommonPopWindow.ICommonPopWindowCallBack() {
            @Override
            public void onCommonPopWindowItemClick(int index) {
                switch (index) {
                    case 0:
                        // 相册
                        pickPhoto.AlbumSelect();
                        break;
                    case 1:
                        // 拍照
                        photoName = System.currentTimeMillis() + ".jpg";
                        // photoName is kept in a field because the CAMERA_REQUEST result rebuilds
                        // the file path from it. The millisecond timestamp gives each shot a new
                        // name.
                        pickPhoto.PhotoGraph(photoName);
                        break;
                    case 2:
                        // 取消
                        popSetAvatar.close();
                        break;
                }
                // Closes the menu after every choice, including cancel, which already closed it.
                popSetAvatar.close();
            }

            @Override
            public void onDismiss(String code) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ALBUM_REQUEST request is handled whatever the result code, relying on the null-data
        // and ALBUM_RESULT code checks instead. CAMERA_REQUEST needs RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == PickPhoto.ALBUM_REQUEST) {
            switch (requestCode) {
                case PickPhoto.ALBUM_REQUEST:
                    // 相册选择
                    if (data == null) return;
                    int code = data.getIntExtra("code", -1);
                    if (code == PickPhoto.ALBUM_RESULT) {
                        ArrayList<String> paths = data.getStringArrayListExtra("paths");
                        // An empty or absent path list changes nothing.
                        if (paths == null || paths.size() <= 0) return;
                        boolean isUpdate = false;
                        boolean isShow = false;
                        for (String s : paths) {
                            // Stops at the limit in the middle of the list; photos added earlier
                            // in the loop were already pushed to the grid, because the adapter is
                            // notified in each pass that added one.
                            if (Urls.size() >= 9) {
                                showToast("最多选择9张");
                                return;
                            }else if (!Urls.contains(Tool.getPath(s))) {
                                AddImage(Tool.getPath(s));
                                isUpdate = true;
                            } else if (!isShow) {
                                showToast("请勿添加重复照片");
                                isShow = true;
                            }
                            if (isUpdate) {
                                adapter.notifyDataSetChanged();
                                isUpdate = false;
                            }
                        }
                    }
                    break;
                case PickPhoto.CAMERA_REQUEST:
                    // 照相
                    AddImage(Tool.getPath(BPConfig.CAMERA_IMG_PATH + photoName));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private void AddImage(String s) {
        // A path already in Urls is not added there again, but listData gets it appended in every
        // case.
        if (!Urls.contains(s))
            Urls.add(s);
        listData.add(s);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源
                // Coordinates are kept as strings by appending "" to the double values.
                latitude = aMapLocation.getLatitude() + "";//获取纬度
                longitude = aMapLocation.getLongitude() + "";//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getCity();//城市
                tvAddress.setText(aMapLocation.getProvince() + "·" + aMapLocation.getCity());
                // Every successful fix, about once every two seconds, sends the coordinates to the
                // server; the reply is handled in onCompleteData under updatelng.
                new API(this).updatelng(latitude, longitude);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @OnClick(R.id.tv_release_message)
    public void onViewClicked() {
        String content = Tool.getTextViewContent(etContent);
        String address = Tool.getTextViewContent(tvAddress);
        // A post needs text or at least one photo; a null text together with an empty photo list
        // only shows a prompt.
        if (content == null && Urls.size() == 0) {
            initReturnBack("请输入发布内容");
        } else {
            content = (content == null ? "" : content);
            address = (address == null ? "" : address);
            // If either coordinate is still missing, both are sent as empty strings.
            if (latitude == null || longitude == null) {
                latitude = "";
                longitude = "";
            }
            loadingDialog.show();
            // With photos the paths are sent with a null stream and flag 0; without photos the raw
            // icon_dog resource is opened as a stream and sent with flag 1.
            if (Urls.size() > 0) {
                new API(this).releaseDynamic(latitude, longitude, content, address, 0, null, Urls);
            } else {
                InputStream is = this.getResources().openRawResource(R.raw.icon_dog);
                new API(this).releaseDynamic(latitude, longitude, content, address, 1, is, Urls);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client started in onCreate so no more fixes arrive after the screen
        // is gone.
        mlocationClient.onDestroy();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.updatelng:
                // A location update reply with any code other than "10000" shows the server
                // message; a success reply is silent.
                if (!base.getCode().equals("10000")) {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.releaseDynamic:
                // On success the screen closes; otherwise it stays open so the post can be sent
                // again.
                // Only the post's reply closes the loading dialog, not a location update's.
                closeLoadingDialog();
                if (base.getCode().equals("10000")) {
                    showToast("发布成功");
                    finishAnim();
                } else
                    showToast(base.getMsg());
                break;
        }
    }
}
