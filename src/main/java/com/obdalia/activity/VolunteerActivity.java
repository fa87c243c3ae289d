/*
 * Collects a volunteer application on one screen and sends it. On create it asks for the user's
 * profile and the organization list. The replies come back to onCompleteData, keyed by whichAPI,
 * and fill the form fields and the default organization. The profile reply also builds the
 * certificate dialog. Taps reach onViewClicked, which opens the date picker, the city dialog or
 * the organization picker, or runs setView to check the form and send both the profile update and
 * the application. A successful application shows the certificate dialog, whose share button saves
 * it as a JPEG through savePicture and opens the share panel with that file in showShare.
 */
package com.obdalia.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.model.OrganizationInfo;
import com.obdalia.model.OrganizationInfoByOrgName;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The bound fields below are filled by ButterKnife.bind(this) in onCreate, so no code may touch
 * them before that call.
 */
public class VolunteerActivity extends BaseActivity {


    @BindView(R.id.cb_AutoRescue_volunteer)
    CheckBox cbAutoRescueVolunteer;
    @BindView(R.id.cb_Public_welfare_rescue_volunteer)
    CheckBox cbRescueVolunteer;
    @BindView(R.id.et_Application_reasons)
    EditText etApplicationReasons;
    @BindView(R.id.ed_nike_volunteer)
    EditText edNike;
    @BindView(R.id.rb_male_volunteer)
    RadioButton rbMale;
    @BindView(R.id.rb_female_volunteer)
    RadioButton rbFemale;
    @BindView(R.id.radioGroup_sex_volunteer)
    RadioGroup radioGroupSex;
    @BindView(R.id.tv_age_volunteer)
    TextView tvAge;
    @BindView(R.id.ed_autograph_volunteer)
    EditText edAutograph;
    @BindView(R.id.tv_Present_address_volunteer)
    TextView tvPresentAddress;
    @BindView(R.id.ed_Detailed_address_volunteer)
    EditText edDetailedAddress;
    @BindView(R.id.ed_industry_volunteer)
    EditText edIndustry;
    @BindView(R.id.ed_company_volunteer)
    EditText edCompany;
    @BindView(R.id.ed_Occupation_volunteer)
    EditText edOccupation;
    @BindView(R.id.ed_hobby_volunteer)
    EditText edHobby;
    @BindView(R.id.tv_addorganization_volunteer)
    TextView tvAddorganization;
    @BindView(R.id.sl_volunteer_main)
    ScrollView slVolunteerMain;

    /**
     * Id passed to showDialog and matched in onCreateDialog; any other id makes onCreateDialog
     * return null.
     */
    final int DATE_DIALOG = 1;
    /**
     * Set only by mdateListener. mMonth keeps the picker's zero-based month, so the third month is
     * stored as 2.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String age;
    private String province;
    private String city;
    private String area;
    /**
     * Filled from the reasons field each time setView runs, including runs that fail a check.
     */
    private String reason;
    private CityDialog cityDialog;
    private String addressText;
    /**
     * Type code string built by setView; it stays as last set when a later check fails.
     */
    private String volunteerTypes;
    /**
     * Organization id as a string, from the first item of the organization reply or from the
     * picker result, whichever arrives last. Null if neither has arrived.
     */
    private String organizedId;
    /**
     * Newest certificate dialog. It is replaced on every successful profile reply, shown after a
     * successful application and dismissed in onDestroy.
     */
    private Dialog dialog;
    /**
     * Last certificate image written; savePicture sets it before it calls showShare, which reads
     * it.
     */
    private File myCaptureFile;
    private String curYear;
    /**
     * Set to 1 just before the city dialog opens; the confirm callback acts only on 1.
     */
    private int addressType;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer);
        ButterKnife.bind(this);
        // Read before init, which uses it to hide one of the two type checkboxes.
        type = getIntent().getStringExtra("type");
        // Shown before the two requests; onCompleteData closes it on the first reply of any kind.
        loadingDialog.show();
        // Each of these replies is handled in onCompleteData under its whichAPI case.
        new API(this).FindUserByRegId();
        new API(this).selectOrganizationAll(1);
        // On API 19 and up, the scroll view's bottom margin tracks how much of the window is
        // covered at the bottom, so the form can still scroll above it.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int screenHeight = decorView.getRootView().getHeight();
                    // Example: a root 1920 pixels high whose visible frame ends at 1100 gives a
                    // bottom margin of 820.
                    int heightDifference = screenHeight - rect.bottom;
                    // This cast requires the ScrollView's parent to be a LinearLayout. Any other
                    // parent throws ClassCastException on every layout pass. A relayout is asked for
                    // only when the margin changes, so the passes settle.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slVolunteerMain.getLayoutParams();
                    if (params.bottomMargin != heightDifference) {
                        params.setMargins(0, 0, 0, heightDifference);
                        slVolunteerMain.requestLayout();
                    }
                }
            });
        }
        // Runs after binding, since init sets visibility and listeners on bound views.
        init();
    }

    /**
     * Sets the title, shows or hides the two type checkboxes by type, and routes the city dialog's
     * confirmed choice into the address fields.
     */
    public void init() {
        title.setText("志愿者申请");
        // A missing extra is treated as "", so both checkboxes stay visible. "1" hides
        // cbAutoRescueVolunteer and "2" hides cbRescueVolunteer.
        if (type == null) {
            type = "";
        }
        if (type.equals("1")) {
            cbAutoRescueVolunteer.setVisibility(View.GONE);
        } else {
            cbAutoRescueVolunteer.setVisibility(View.VISIBLE);
        }
        if (type.equals("2")) {
            cbRescueVolunteer.setVisibility(View.GONE);
        } else {
            cbRescueVolunteer.setVisibility(View.VISIBLE);
        }
        // One city dialog for the activity, shown again on each tap of the address field.
        cityDialog = new CityDialog(this);
        cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
            @Override
            public void onConfirmClick(String address, String province, String city, String area) {
                // Only applies while addressType is 1, which onViewClicked sets before opening the
                // dialog. province, city and area stay null until a city is confirmed, and setView
                // sends them as they are.
                if (addressType == 1) {
                    addressText = address;
                    tvPresentAddress.setText(address);
                    VolunteerActivity.this.province = province;
                    VolunteerActivity.this.city = city;
                    VolunteerActivity.this.area = area;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Android calls this the first time showDialog(DATE_DIALOG) runs and keeps the dialog it
     * returns for later calls, so the start date is set only once.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                //后三个参数为默认选定的日期
                dialog = new DatePickerDialog(this, mdateListener, 2017, 11, 1);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Fills the date fields and the label. Example: year Y, month index 2 and day 5 show as Y-3-5,
     * with no zero padding.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            //monthOfYear 从0开始
            tvAge.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    };

    /**
     * Dispatches each reply by whichAPI, and only code "10000" counts as success. The loading
     * dialog is closed first, whatever the reply.
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.selectOrganization:
                if (base.getCode().equals("10000")) {
                    // Needs a non-empty list; its first item becomes the default organization
                    // until the picker returns another.
                    OrganizationInfo organizationInfo = (OrganizationInfo) listData.get(0);
                    OrganizationInfo.ListBean listBean = organizationInfo.getList().get(0);
                    organizedId = "" + listBean.getId();
                    tvAddorganization.setText(listBean.getOrganizaname());
                }
                break;
            case API.whichAPI.updateUserInfo:
                if (base.getCode().equals("10000")) {
                    // A successful update fetches the profile again, which refills the form and
                    // rebuilds the certificate dialog.
                    new API(this).FindUserByRegId();
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.FindUserByRegId://个人信息
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    // The certificate dialog is built here, before any application is sent, so the
                    // applyUser case can show it straight away.
                    volunteerServiceCertificate(userInfo);
                    // A nickname made of "Lg" plus the phone number is not shown, so the user
                    // types a name. Example: phone 123 with nickname Lg123 leaves the field empty.
                    if (userInfo.getNikename().equals("Lg" + userInfo.getPhone())) {
                        edNike.setText("");
                    } else {
                        edNike.setText(userInfo.getNikename());
                    }
                    // Sex "0" leaves the group unchecked. Otherwise sex n checks the group's child
                    // n-1, so "1" checks the first button and "2" the second.
                    if (!userInfo.getSex().equals("0"))
                        radioGroupSex.check(radioGroupSex.getChildAt(Integer.parseInt(userInfo.getSex()) - 1).getId());
                    // An empty birthday or "0-0-0" leaves the label blank, which setView then
                    // sends as "".
                    if (userInfo.getBirthday().equals("") || userInfo.getBirthday().equals("0-0-0")) {
                        tvAge.setText("");
                    } else {
                        tvAge.setText(userInfo.getBirthday());
                    }
                    edAutograph.setText(userInfo.getUserSignature());
                    String presentAddress = userInfo.getProvinceName() + userInfo.getCityName() + userInfo.getAreaName();
                    if (presentAddress == null) {
                        tvPresentAddress.setText("");
                    } else {
                        if (userInfo.getProvinceName() == null) {
                            userInfo.setProvinceName("");
                        }
                        if (userInfo.getCityName() == null) {
                            userInfo.setCityName("");
                        }
                        if (userInfo.getAreaName() == null) {
                            userInfo.setAreaName("");
                        }
                        // Built again after null parts are set to "", so a missing city or area
                        // adds nothing to the shown text.
                        String regionText = userInfo.getProvinceName() + userInfo.getCityName() + userInfo.getAreaName();
                        tvPresentAddress.setText(regionText);
                    }
                    // The remaining profile fields are copied straight into their edit texts.
                    edDetailedAddress.setText(userInfo.getAddress());
                    edIndustry.setText(userInfo.getIndustry());
                    edCompany.setText(userInfo.getCompanyName());
                    edOccupation.setText(userInfo.getJob());
                    edHobby.setText(userInfo.getHobby());
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.applyUser://申请志愿者
                if (base.getCode().equals("10000")) {
                    // The certificate dialog exists only once a profile reply has succeeded;
                    // without it only the toast shows.
                    if (dialog != null) {
                        dialog.show();
                    }
                    showToast("恭喜您已申请完成,请等待审核!");
                } else {
                    showToast(base.getMsg());
                }
                break;
            default:
                break;
        }
    }

    //志愿者证书
    private void volunteerServiceCertificate(UserInfo userInfo) {
        // The buttons act on this dialog, even after a later reply builds the next one.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        // Stored so the applyUser case and onDestroy reach the newest dialog.
        this.dialog = dialog;
        dialog.setContentView(R.layout.volunteer_service_certificate);
        ImageView imageView = dialog.findViewById(R.id.iv_head_volunteer);
        TextView textView = dialog.findViewById(R.id.tv_name_volunteer);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(userInfo.getNikename())) {
            textView.setText(userInfo.getNikename());
        }
        // Without a head image path, the layout's own image stays in place.
        if (!TextUtils.isEmpty(userInfo.getHeadimg())) {
            // The image URL is API_FILES followed by the stored path; the placeholder shows while
            // loading and on error.
            Picasso.with(this).load(API.API_FILES + userInfo.getHeadimg())
                    .error(R.mipmap.placehold)
                    .placeholder(R.mipmap.placehold).into(imageView);
        }
        // The time shown is taken when the dialog is built, which is when the profile reply
        // arrives.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(System.currentTimeMillis());
        tvContent.setText("     于" + sdf.format(date) + "成为公益救援志愿者，愿你在成为志愿者的日子里，能够帮助他人的同时快乐自己。");
        // The back key doesn't close it; it closes through its two buttons or when onDestroy
        // dismisses it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_volunteer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the certificate also ends the activity.
                dialog.dismiss();
                finishAnim();
            }
        });
        dialog.findViewById(R.id.tv_volunteer_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache of llShare is the certificate image to share. savePicture
                // writes it to a file and then starts the share.
                LinearLayout llShare = dialog.findViewById(R.id.ll_share_volunteer);
                llShare.setDrawingCacheEnabled(true); //开启截图
                llShare.buildDrawingCache();//获取获取截屏
                Bitmap bitmap = llShare.getDrawingCache();//转为bitmap
                savePicture(bitmap);
                // Dismissed after savePicture returns, by which time the share panel has been
                // asked to open.
                dialog.dismiss();
            }
        });
    }

    /**
     * 分享必须为文件
     */
    private void showShare() {
        // Both the image and its thumbnail read myCaptureFile, so savePicture must set it first.
        UMImage imagelocal = new UMImage(VolunteerActivity.this, myCaptureFile);
        UMImage thumb = new UMImage(VolunteerActivity.this, myCaptureFile);
        imagelocal.setThumb(thumb);
        //压缩格式设置
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        // Only a successful share ends the activity; a failure or cancel shows a toast and leaves
        // it open.
        new ShareAction(this)
                .withMedia(imagelocal)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast(" 分享成功");
                        finishAnim();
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
                }).open();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the certificate dialog if it is still showing, so its window does not outlive
        // the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the image cache folder, named by the current
     * time in milliseconds such as 12345.jpg, then opens the share panel. A null bitmap returns
     * before any file or share.
     */
    public void savePicture(Bitmap bm) {
        Log.i("tag", "savePicture: ---------");
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
            return;
        }
        // checkDirPath creates the folder tree when it is missing.
        File folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));

        myCaptureFile = new File(folder, System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos = null;
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("tag", "保存成功!");
        showShare();
    }


    /***
     * 确保目录存在
     */
    private static String checkDirPath(String dirPath) {
        // A null or empty path returns "" without touching the file system.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dirPath;
    }


    /**
     * Reads the form, builds the type code, then checks the name, address and detailed address in
     * that order. The first check that fails shows its message and nothing is sent; if all pass,
     * both requests are sent.
     */
    public void setView() {
        String nike = Tool.getTextViewContent(edNike);
        String autograph = Tool.getTextViewContent(edAutograph);
        String detailedAddress = Tool.getTextViewContent(edDetailedAddress);
        String industry = Tool.getTextViewContent(edIndustry);
        String company = Tool.getTextViewContent(edCompany);
        String occupation = Tool.getTextViewContent(edOccupation);
        String hobby = Tool.getTextViewContent(edHobby);
        // The checked radio index plus one, so the first child maps to 1, matching how the
        // FindUserByRegId case selects sex.
        int sex = Tool.getCheckedRadioButtonIndex(radioGroupSex) + 1;
        reason = Tool.getTextViewContent(etApplicationReasons);
        // Sent as the label text: "" when unset, otherwise the profile value or the Y-M-D text the
        // picker wrote.
        String birthday = tvAge.getText().toString();

        // Type codes sent: both boxes give "2,7", the rescue box alone gives "7", and
        // cbAutoRescueVolunteer alone gives "2".
        if (cbAutoRescueVolunteer.isChecked() && cbRescueVolunteer.isChecked()) {
            volunteerTypes = "2,7";
        } else if (cbRescueVolunteer.isChecked()) {
            volunteerTypes = "7";
        } else if (cbAutoRescueVolunteer.isChecked()) {
            volunteerTypes = "2";
        } else {
            // With no type box checked, this returns before any field check.
            initReturnBack("请至少选择一个志愿者");
            return;
        }
        if (nike == null || nike.trim().equals("")) {//昵称
            initReturnBack("请输入您的姓名");
        } else if (tvPresentAddress == null || tvPresentAddress.getText().toString().trim().equals("")) {//现居住地址
            initReturnBack("请重新选择您的现居住地址");
        } else if (detailedAddress == null || detailedAddress.trim().equals("")) {//详细地址
            initReturnBack("请输入您的详细地址");
        } else {
            // The profile update and the application are sent together, each with its own image
            // stream. The first response closes the loading dialog.
            loadingDialog.show();
            InputStream iconStream = getResources().openRawResource(R.raw.icon_dog);
            new API(this).updateUserInfo(nike, sex, birthday, autograph, province, city, area, detailedAddress, industry, company, occupation, iconStream, hobby, 1);
            new API(this).applyUser(reason, volunteerTypes, nike, sex, birthday, autograph, province, city, area, detailedAddress, industry, company, occupation, hobby, organizedId, getResources().openRawResource(R.raw.icon_dog));
        }

    }


    /**
     * One handler for all four bound click targets, chosen by view id.
     */
    @OnClick({R.id.tv_age_volunteer, R.id.tv_Present_address_volunteer, R.id.tv_addorganization_volunteer, R.id.tv_exit_volunteer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_age_volunteer://显示年龄
                showDialog(DATE_DIALOG);
                break;
            case R.id.tv_Present_address_volunteer://现居住地址
                addressType = 1;
                cityDialog.show();
                break;
            case R.id.tv_addorganization_volunteer://添加组织
                Intent intent = new Intent(this, SelectOrganizationActivity.class);
                // The picker also gets the request code, under its "types" extra.
                intent.putExtra("types", Constant.SELECTCARD_REQUEST);
                // SELECTCARD_REQUEST must match the request code checked in onActivityResult.
                goActivityForResult(intent, Constant.SELECTCARD_REQUEST);
                break;
            case R.id.tv_exit_volunteer://点击提交申请
                // Submitting goes through setView's checks before anything is sent.
                setView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects data to be non-null whenever the result code is SELECTCARD_RESULT. Styles 1 and 2
        // put different ListBean types under the same "organization" key, and any other style is
        // ignored.
        if (requestCode == Constant.SELECTCARD_REQUEST && resultCode == Constant.SELECTCARD_RESULT) {
            int style = data.getIntExtra("style", 0);
            if (style == 1) {
                OrganizationInfo.ListBean listBean = (OrganizationInfo.ListBean) data.getSerializableExtra("organization");
                // Replaces the default organization taken from the list reply.
                organizedId = "" + listBean.getId();
                tvAddorganization.setText(listBean.getOrganizaname());
            }
            if (style == 2) {
                OrganizationInfoByOrgName.ListBean listBean = (OrganizationInfoByOrgName.ListBean) data.getSerializableExtra("organization");
                organizedId = "" + listBean.getId();
                tvAddorganization.setText(listBean.getOrganizaname());
            }
        }
    }
}
