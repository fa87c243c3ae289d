/*
 * Shows one rescue request fetched by the "id" intent extra. When the "type" extra is 2, it also
 * shows the rescuer's profile with a follow toggle and an endorsement certificate flow. Every
 * server reply comes back through onCompleteData, which branches on whichAPI: rescue details fill
 * the views and the photo grid, FindUserByRegId opens the certificate dialog, and addOrDelFriends
 * records the outcome in isSuccess. The certificate's share button captures the dialog layout as a
 * bitmap, savePicture writes it to a JPEG, and showShare opens the share panel on that file. The
 * fields name, isSuccess and myCaptureFile carry state from one of these steps to a later one.
 */
package com.obdalia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.example.baseproject.BPApplication;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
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
import java.util.ArrayList;
import java.util.List;

public class RescueInformationActivity extends BaseActivity {

    @BindView(R.id.tv_rescue_list_address)
    TextView tvRescueListAddress;
    @BindView(R.id.iv_rescue_list_headimg)
    ImageView ivRescueListHeadimg;
    @BindView(R.id.iv_rescue_list_sex)
    ImageView ivRescueListSex;
    @BindView(R.id.tv_rescue_list_nikename)
    TextView tvRescueListNikename;
    @BindView(R.id.tv_rescue_list_day_num)
    TextView tvRescueListDayNum;
    @BindView(R.id.tv_rescue_list_rescueNum)
    TextView tvRescueListRescueNum;
    @BindView(R.id.tv_rescue_list_receive_praise)
    TextView tvRescueListReceivePraise;
    @BindView(R.id.tv_rescue_list_browse)
    TextView tvRescueListBrowse;
    @BindView(R.id.tv_rescue_list_follow)
    TextView tvRescueListFollow;
    @BindView(R.id.tv_rescue_list_fans)
    TextView tvRescueListFans;
    @BindView(R.id.tv_rescue_list_signature)
    TextView tvRescueListSignature;
    @BindView(R.id.iv_sex_information)
    ImageView ivSex;
    @BindView(R.id.iv_rescue_list_is_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_name_information)
    TextView tvName;
    @BindView(R.id.tv_phone_information)
    TextView tvPhone;
    @BindView(R.id.tv_License_plate_number_information)
    TextView tvLicensePlateNumber;
    @BindView(R.id.tv_Vehicle_color_information)
    TextView tvVehicleColor;
    @BindView(R.id.tv_License_plate_model_information)
    TextView tvLicensePlateModel;
    @BindView(R.id.tv_Rescue_notes_information)
    TextView tvRescueNotes;
    @BindView(R.id.tv_Detailed_position_information)
    TextView tvDetailedPosition;
    @BindView(R.id.tv_Reason_information)
    TextView tvReason;
    @BindView(R.id.tv_position_information)
    TextView tvPosition;
    @BindView(R.id.mygridview_information1)
    MyGridView mygridview1;
    /**
     * Despite its id, this view is a plain ImageView that shows the rescue-success photo loaded in
     * onCompleteData.
     */
    @BindView(R.id.mygridview_information2)
    ImageView ivSuccessImg;
    /**
     * Rescuer profile block, hidden for type 1 and shown for type 2. Its tap listener is only
     * attached once a rescue response for type 2 has been handled.
     */
    @BindView(R.id.linear_informationl)
    LinearLayout linear;
    /**
     * Endorsement button that starts the FindUserByRegId request. The reply to that request builds
     * and shows the certificate dialog.
     */
    @BindView(R.id.tv_login_login)
    Button btnEndorsement;
    /**
     * The adapter wraps the same list instance that onCompleteData clears and refills, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private CommonObjectAdapter adapter;
    /**
     * Holds image paths relative to API.API_FILES, one grid cell per entry.
     */
    private List<Object> list;
    /**
     * Drawing-cache snapshot of the certificate layout, taken when the share button is pressed.
     */
    Bitmap bitmap;
    /**
     * Rescue id from the intent, or 0 when the extra is absent.
     */
    int listBeanId;
    /**
     * Written by savePicture and read by showShare, so a share always uses the most recently saved
     * capture.
     */
    private File myCaptureFile;
    /**
     * 1 hides the profile and endorsement button, and 2 shows them. Any other value, including the
     * default 0, keeps the layout's own visibility.
     */
    private int type;
    /**
     * Rescuer nickname stored by the type 2 branch of onCompleteData and inserted into the
     * certificate text.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_information);
        ButterKnife.bind(this);
        listBeanId=getIntent().getIntExtra("id",0);
        type=getIntent().getIntExtra("type",0);
        if (type==1){
            linear.setVisibility(View.GONE);
            btnEndorsement.setVisibility(View.GONE);
        }else {
            if (type==2){
                linear.setVisibility(View.VISIBLE);
                btnEndorsement.setVisibility(View.VISIBLE);
            }
        }
        // onResume also runs right after onCreate, so the first display sends this request twice.
        // Each reply refills the same views.
        new API(this).selectRescueByRescueId(listBeanId+"");
        // Creates the list and adapter that the selectRescueByRescueId handler fills and notifies.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the rescue on every return to this screen, so the follow state and counters
        // come from the server again.
        new API(this).selectRescueByRescueId(listBeanId+"");
    }

    public void init() {
        title.setText("救援详情");
        list = new ArrayList<>();
        adapter = new CommonObjectAdapter(list);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> data, int position, View convertView, ViewGroup parent) {
                // A new item view is inflated on every call, and convertView is not reused.
                View view = getLayoutInflater().inflate(R.layout.item_photos, null);
                ImageView img = view.findViewById(R.id.img_photo);
                // Three square cells per row. For example, a screenWidth of 1080 gives (1080 - 6)
                // / 3 = 358 px per side.
                int size = (screenWidth - 6) / 3;
                String path = API.API_FILES + (String) data.get(position);
                Picasso.with(RescueInformationActivity.this).load(path).centerCrop().resize(size, size).into(img);
                return view;
            }
        });
        mygridview1.setAdapter(adapter);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectRescueByRescueId:
                // Only code "10000" updates the screen. Any other code leaves the views as they
                // were.
                if (base.getCode().equals("10000")) {
                    // Only the first element of listData is read. The sex value 1 picks the male
                    // icon, 2 the female icon, and any other value keeps the current icon.
                    RescueInformation rescueInformation= (RescueInformation) listData.get(0);
                    //姓名
                    tvName.setText(rescueInformation.getRescuerName());
                    //性别
                    if (rescueInformation.getSex()==1){
                        ivSex.setImageResource(R.mipmap.male_icon);
                    }else if(rescueInformation.getSex()==2){
                        ivSex.setImageResource(R.mipmap.femal_icon);
                    }

                    //电话
                    tvPhone.setText(rescueInformation.getPhone());
                    //车牌号+车辆颜色+车型
                    if (rescueInformation.getVehicleinfo()==null||rescueInformation.getVehicleinfo().equals("")){
                        tvLicensePlateNumber.setText("");
                        tvVehicleColor.setText("");
                        tvLicensePlateModel.setText("");
                    }else {
                        String vehicleInfo=rescueInformation.getVehicleinfo();
                        // The vehicle info is comma-separated as plate, colour and model. For
                        // example, "A12345,white,SUV" fills all three fields, while "A12345" sets
                        // the plate and clears colour and model.
                        String result []=vehicleInfo.split(",");
                        tvLicensePlateNumber.setText(result[0]);
                        if (result.length>1){
                            tvVehicleColor.setText(result[1]);
                        }else {
                            tvVehicleColor.setText("");
                        }
                        if (result.length>2){

                            tvLicensePlateModel.setText(""+result[2]);
                        }else {
                            tvLicensePlateModel.setText("");
                        }
                    }

                    //救援说明
                    tvRescueNotes.setText(rescueInformation.getDescribes());
                    //详细位置
                    tvDetailedPosition.setText(rescueInformation.getDetailedAddress());
                    //救援事由
                    tvReason.setText(rescueInformation.getContent());
                    //救援地址
                    tvPosition.setText(rescueInformation.getAddress());
                    //需要救援图片
                    String pic=rescueInformation.getImage();
                    // Each comma-separated entry becomes one grid cell. For example, "a.jpg,b.jpg"
                    // gives two cells.
                    String[] pics=pic.split(",");
                    // Clearing first keeps repeated responses, such as the one after onResume,
                    // from appending duplicate photos.
                    list.clear();
                    for (int i = 0; i < pics.length; i++) {
                        list.add(pics[i]);
                    }
                    adapter.notifyDataSetChanged();
                    //救援成功图片
                    String path=API.API_FILES+rescueInformation.getSuccessImg();
                    // Square side of 20% of Config.SCREEN_WIDTH, for example 216 px at 1080. The
                    // same size is reused for the rescuer's head image below.
                    int size= (int) (Config.SCREEN_WIDTH*0.2);
                    Picasso.with(this).load(path).resize(size,(int) (size*1.0)).centerCrop().into(ivSuccessImg);

                    //查看个人资料
                    if (type==2){
                        // The listeners below capture this bean and rescueInformation, so they
                        // read and update this response's objects.
                        RescueInformation.RescuerUserBean rescuerUserBean = rescueInformation.getRescuerUser();
                        //头像
                        if (rescuerUserBean.getHeadimg() == null || rescuerUserBean.getHeadimg().equals("")) {
                            // A null or empty head image path shows the default image without a
                            // network load.
                            ivRescueListHeadimg.setImageResource(R.mipmap.login_dog);
                        } else {
                            Picasso.with(this).load(API.API_FILES + rescuerUserBean.getHeadimg()).error(R.mipmap.login_dog).placeholder(R.mipmap.login_dog).resize(size, (int) (size * 1.0)).centerCrop().into(ivRescueListHeadimg);
                        }
                        //昵称
                        tvRescueListNikename.setText(rescuerUserBean.getNikename());
                        //性别
                        if (rescuerUserBean.getSex() == 1) {
                            ivRescueListSex.setImageResource(R.mipmap.male_icon);
                        }  else {
                            ivRescueListSex.setImageResource(R.mipmap.femal_icon);
                        }
                        // The certificate dialog reads this field later, so the certificate only
                        // gets a real nickname after a type 2 response has been handled.
                        name=rescuerUserBean.getNikename();
                        //注册时间
                        String createTime = rescuerUserBean.getCreatetime();
                        long currentTime = System.currentTimeMillis();//当前时间毫秒数
                        long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);//转换为毫秒数
                        // Integer division truncates to whole days. For example, an account
                        // created 3.5 days ago shows 3, and one created under a day ago leaves the
                        // text unchanged because day is 0.
                        long day = (currentTime - createTimeMillis) / (24 * 3600 * 1000);//多少天
                        if (day > 0) {
                            tvRescueListDayNum.setText("注册" + day + "天");
                        }
                        //地址
                        tvRescueListAddress.setText(rescuerUserBean.getProvinceName() + "·" + rescuerUserBean.getCityName());

                        //签名
                        tvRescueListSignature.setText(rescuerUserBean.getUserSignature());

                        //累计救援
                        tvRescueListRescueNum.setText(rescuerUserBean.getRescueNum() + "次");
                        //获得点赞
                        tvRescueListReceivePraise.setText(rescuerUserBean.getLikesNum()+"");
                        //关注
                        tvRescueListFollow.setText(rescuerUserBean.getFollowNum()+"");
                        //粉丝
                        tvRescueListFans.setText(rescuerUserBean.getFansNum()+"");
                        //浏览
                        tvRescueListBrowse.setText(rescuerUserBean.getBrowseNum()+"");

                        // Re-assigned on every response, so a tap always opens the comments for
                        // the rescuer from the latest data.
                        linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(RescueInformationActivity.this,RescueUserCommentActivity.class);
                                intent.putExtra("id",rescuerUserBean.getId());
                                goActivity(intent);
                            }
                        });
                        //关注
                        if (rescueInformation.getIsFollow().equals("0")) {
                            ivFollow.setImageResource(R.mipmap.no_follow);
                        } else if (rescueInformation.getIsFollow().equals("1")) {
                            ivFollow.setImageResource(R.mipmap.guanzhured);
                        } else {
                            ivFollow.setImageResource(R.mipmap.no_follow);
                        }
                        // An isFollow of "1" shows the followed icon, and "0" or any other value
                        // shows the not-followed icon. Each tap sends addOrDelFriends and then
                        // flips the local state.
                        ivFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new API(RescueInformationActivity.this).addOrDelFriends(rescuerUserBean.getId());
                                // isSuccess holds the outcome of the most recent addOrDelFriends
                                // response and starts out true. Only the local icon and counters
                                // are flipped here; the server count is not re-read.
                                if (isSuccess) {
                                    int followNum = rescuerUserBean.getFollowNum();
                                    int fansCount = rescuerUserBean.getFansNum();

                                    // Example: with 5 fans and isFollow "0", a tap sets the
                                    // followed icon, stores "1" and shows 6 fans. A second tap
                                    // reverses this to 5.
                                    if (rescueInformation.getIsFollow().equals("0")) {
                                        ivFollow.setImageResource(R.mipmap.guanzhured);
                                        rescueInformation.setIsFollow("1");
                                        fansCount = fansCount + 1;
                                        tvRescueListFans.setText(fansCount + "");
                                        rescuerUserBean.setFansNum(fansCount);
                                        // When the rescuer is the logged-in user, following
                                        // changes that user's own follow count too, so both
                                        // counters move together.
                                        if (rescuerUserBean.getId() == CDApplication.getUserInfo().getId()) {
                                            followNum = followNum + 1;
                                            tvRescueListFollow.setText(followNum + "");
                                            rescuerUserBean.setFollowNum(followNum);
                                        }
                                    } else if (rescueInformation.getIsFollow().equals("1")) {
                                        ivFollow.setImageResource(R.mipmap.no_follow);
                                        rescueInformation.setIsFollow("0");
                                        fansCount = fansCount - 1;
                                        tvRescueListFans.setText(fansCount + "");
                                        rescuerUserBean.setFansNum(fansCount);
                                        if (rescuerUserBean.getId() == CDApplication.getUserInfo().getId()) {
                                            // Keeps the displayed follow count from going below
                                            // zero when unfollowing.
                                            if (followNum > 0) {
                                                followNum = followNum - 1;
                                                tvRescueListFollow.setText(followNum + "");
                                            } else {
                                                followNum = 0;
                                                tvRescueListFollow.setText(followNum + "");
                                            }
                                            rescuerUserBean.setFollowNum(followNum);
                                        }

                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    // The dialog is built from the logged-in user's info, with the rescuer's
                    // nickname taken from name. It is kept in certificateDialog.
                    certificateDialog=endorsementCertificate(userInfo);
                    certificateDialog.show();
                }

                break;

            case API.whichAPI.addOrDelFriends:
                if (base.getCode().equals("10000")) {
                    // The same success toast appears whether the request followed or unfollowed,
                    // because the reply does not say which one happened.
                    showToast("关注成功");
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    showToast(base.getMsg());
                }
                break;

        }
    }

    /**
     * Both ids are bound, but only the endorsement button has a case here. Taps on the profile
     * block go to the listener set in onCompleteData.
     */
    @OnClick({R.id.tv_login_login, R.id.linear_informationl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_login:
                //获取用户信息后显示代言证书
                new API(this).FindUserByRegId();
                break;
        }
    }
    /**
     * Starts true, so the first follow tap flips the local state before any addOrDelFriends reply
     * has arrived.
     */
    boolean isSuccess=true;
    private Dialog certificateDialog=null;
    public Dialog endorsementCertificate(UserInfo userInfo) {
        // Full-screen dialog. Together with setCancelable(false), it can only be closed by its
        // cancel or share button.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.endorsement_certificate);
        ImageView imageView= dialog.findViewById(R.id.iv_head_endorsement);
        TextView textView= dialog.findViewById(R.id.tv_name_endorsement);
        TextView tvContent= dialog.findViewById(R.id.tv_content_endorsement);
        // An empty nickname leaves the layout's default text in place.
        if (!TextUtils.isEmpty(userInfo.getNikename())){
            textView.setText(userInfo.getNikename());
        }

        if (TextUtils.isEmpty(userInfo.getHeadimg())) {
            imageView.setImageResource(R.mipmap.placehold);
        } else {
            Picasso.with(this).load(API.API_FILES + userInfo.getHeadimg()).into(imageView);
        }
        // The leading non-breaking spaces indent the paragraph, and the font tag, rendered by
        // Html.fromHtml, shows the rescuer's name in red.
        String certificateHtml="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;我非常感谢公益救援志愿者:<font color='#ff0000'>"+name+"</font>,前来救援我，我非常愿意为公益代言！";
        tvContent.setText(Html.fromHtml(certificateHtml));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_endorsement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The screen is finished only when BPApplication.activity has this class's simple
                // name.
                if ("RescueInformationActivity".equals(BPApplication.activity.getClass().getSimpleName())) {
                    BPApplication.activity.finish();//关闭救援详情页面
                }
            }
        });
        dialog.findViewById(R.id.tv_endorsement_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout llShare= dialog.findViewById(R.id.ll_share_endorsement);
                // Enabling and building the drawing cache turns the already-drawn share layout
                // into a bitmap. If no cache is produced, savePicture gets null and returns
                // without sharing.
                llShare.setDrawingCacheEnabled(true);
                llShare.buildDrawingCache();
                bitmap = llShare.getDrawingCache();
                // Saving must finish before showShare runs, because the share reads myCaptureFile.
                // The dialog is dismissed once that has been started.
                savePicture(bitmap);
                dialog.dismiss();
            }
        });

        return dialog;

    }

    private void showShare() {

        // Depends on savePicture having just set myCaptureFile. The same file is used as both the
        // image and its thumbnail.
        UMImage imagelocal = new UMImage(this, myCaptureFile);
        imagelocal.setThumb(new UMImage(this, myCaptureFile));//设置缩略图
        //压缩文件
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
        // The share panel offers four platforms. The callback only shows a toast for each outcome
        // and logs errors under the "fenxiang" tag.
        new ShareAction(this).withMedia(imagelocal)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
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
                        Log.d("fenxiang", "" + throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast(" 分享取消");
                    }

                })
                .open();


    }
    public void savePicture(Bitmap bm) {
        Log.i("tag", "savePicture: ---------");
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
            return;
        } else {
            // checkDirPath creates the cache image directory if it is missing, so the new file has
            // a parent folder.
            File folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));
            // A millisecond timestamp name gives each capture its own file, so earlier captures
            // are not overwritten.
            myCaptureFile = new File(folder,System.currentTimeMillis() + ".jpg");
            try {
                if (!myCaptureFile.exists()) {
                        myCaptureFile.createNewFile();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                // JPEG at quality 90 through a buffered stream, which is flushed and closed before
                // sharing.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("tag", "保存成功!");

            showShare();
        }
    }


    /**
     * 检查文件路径，不存在则创建
     */
    private static String checkDirPath(String dirPath) {
        // A null or empty path is returned as "". Any other path is returned unchanged after its
        // directories are created if they did not exist.
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = "";
        } else {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dirPath;
    }
}
