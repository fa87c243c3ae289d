/*
 * Edits the signed-in user's profile. onCreate fills the form from the cached user and asks the
 * server for a fresh copy. showUser copies a user into the views and, until the province id is
 * known, looks up the region ids by name. Taps pick a head image (through a picker and then a crop
 * screen), a birthday or a region, and the save click sends every field through updateUserInfo.
 * onCompleteData chains the replies: a successful update sets saved and fetches the user again,
 * and each successful fetch is cached and then either redraws the form or, after a save, closes
 * the screen.
 */
package com.obdalia.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.model.Region;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.util.Tool;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

/**
 * 个人资料: shows the user's data and saves the changes through updateUserInfo. A saved change is
 * read back with FindUserByRegId and becomes CDApplication's user (and the stored login), so the
 * personal centre and the other screens show it.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The picked image goes to the crop screen first, and only the crop result, under
     * REQUEST_CROP, sets headPath.
     */
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP = 102;

    private ImageView ivHead;
    private TextView tvPhone, tvBirthday, tvRegion;
    private EditText edNike, edSignature, edAddress, edIndustry, edCompany, edJob, edHobby;
    private RadioGroup rgSex;
    /**
     * Built lazily by cityDialog(). Callers go through that method, which returns null while the
     * region tables are empty.
     */
    private CityDialog cityDialog;
    /** The cropped new head image; null keeps the old one. */
    private String headPath;
    /**
     * These region ids are sent on save. They are set by the picker or found by name from the
     * user's data, and stay null when nothing matches.
     */
    private String provinceId, cityId, areaId;
    /** True from a successful save until the user is read back. */
    private boolean saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        title.setText("个人资料");
        ivHead = findViewById(R.id.iv_head_user_info);
        tvPhone = findViewById(R.id.tv_phone_user_info);
        tvBirthday = findViewById(R.id.tv_birthday_user_info);
        tvRegion = findViewById(R.id.tv_region_user_info);
        edNike = findViewById(R.id.ed_nike_user_info);
        edSignature = findViewById(R.id.ed_signature_user_info);
        edAddress = findViewById(R.id.ed_address_user_info);
        edIndustry = findViewById(R.id.ed_industry_user_info);
        edCompany = findViewById(R.id.ed_company_user_info);
        edJob = findViewById(R.id.ed_job_user_info);
        edHobby = findViewById(R.id.ed_hobby_user_info);
        rgSex = findViewById(R.id.rg_sex_user_info);
        ivHead.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvRegion.setOnClickListener(this);
        findViewById(R.id.tv_save_user_info).setOnClickListener(this);
        // The stored user shows at once; the server's copy replaces it when it arrives.
        if (CDApplication.getUserInfo() != null) {
            showUser(CDApplication.getUserInfo());
            // The dialog is closed in onCompleteData, which handles this reply.
            loadingDialog.show();
            new API(this).FindUserByRegId();
        }
    }

    private void showUser(UserInfo u) {
        tvPhone.setText(u.getPhone());
        // "Lg" + phone is the name given at sign-up, which the user has yet to replace.
        edNike.setText(("Lg" + u.getPhone()).equals(u.getNikename()) ? "" : u.getNikename());
        // Any other sex value leaves neither button checked.
        if ("1".equals(u.getSex())) {
            rgSex.check(R.id.rb_male_user_info);
        } else if ("2".equals(u.getSex())) {
            rgSex.check(R.id.rb_female_user_info);
        }
        String birthday = u.getBirthday();
        // Null and the unset value 0-0-0 both show as empty. The date picker then falls back to
        // its defaults.
        tvBirthday.setText(birthday == null || birthday.equals("0-0-0") ? "" : birthday);
        edSignature.setText(u.getUserSignature());
        // The names are joined with no separator, and text() turns missing parts into empty
        // strings.
        tvRegion.setText(text(u.getProvinceName()) + text(u.getCityName()) + text(u.getAreaName()));
        edAddress.setText(u.getAddress());
        edIndustry.setText(u.getIndustry());
        edCompany.setText(u.getCompanyName());
        edJob.setText(u.getJob());
        edHobby.setText(u.getHobby());
        // A head image picked in this session is not overwritten by the server's copy.
        if (headPath == null && u.getHeadimg() != null && !u.getHeadimg().equals("")) {
            Picasso.with(this).load(API.API_FILES + u.getHeadimg()).placeholder(R.mipmap.placehold)
                    .error(R.mipmap.placehold).into(ivHead);
        }
        // The lookup runs only while provinceId is null, so a later showUser cannot undo a region
        // chosen in the dialog.
        if (provinceId == null) {
            findRegionIds(u);
        }
    }

    /** The region picker, made once; null while the region tables are still empty. */
    private CityDialog cityDialog() {
        if (cityDialog == null) {
            try {
                // A RuntimeException here is taken to mean the region tables are not yet filled.
                // The field stays null, so the next call tries again.
                cityDialog = new CityDialog(this);
            } catch (RuntimeException e) {
                // The region tables are filled by LoadService after start-up.
                return null;
            }
            cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
                @Override
                public void onConfirmClick(String address, String itemA, String itemB, String itemC) {
                    tvRegion.setText(address);
                    provinceId = itemA;
                    cityId = itemB;
                    areaId = itemC;
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
        return cityDialog;
    }

    private static String text(String s) {
        // Keeps a null name from appearing as the text "null" in the joined region.
        return s == null ? "" : s;
    }

    /**
     * The user's data names the region but not its ids, which the update sends (an empty id clears
     * it); they are looked up by name in the region tables that the city dialog loads.
     */
    private void findRegionIds(UserInfo u) {
        // Leaves the ids unset when the user has no province, or when the dialog, and so the
        // tables, is not available.
        if (TextUtils.isEmpty(u.getProvinceName()) || cityDialog() == null) {
            return;
        }
        // The loop does not break, so the last province with a matching name wins.
        for (Region p : CityDialog.mProvinceDatas) {
            if (p.getName() != null && p.getName().equals(u.getProvinceName())) {
                provinceId = p.getId();
            }
        }
        // The city and the area are each searched only within the list under the id found one
        // level up. A missing list or name gives null through idByName.
        cityId = idByName(CityDialog.mCityDatasMap.get(provinceId), u.getCityName());
        areaId = idByName(CityDialog.mDistrictDatasMap.get(cityId), u.getAreaName());
    }

    /**
     * Returns the id of the first region whose name equals the given name exactly, or null for a
     * null list or no match.
     */
    private static String idByName(List<Region> regions, String name) {
        if (regions != null) {
            for (Region r : regions) {
                if (r.getName() != null && r.getName().equals(name)) {
                    return r.getId();
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_user_info:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(pick, "请选择图片"), REQUEST_PICK);
                break;
            case R.id.tv_birthday_user_info:
                Calendar c = Calendar.getInstance();
                // These defaults apply when the label is empty or malformed. The month is
                // zero-based, as DatePickerDialog expects.
                int year = 1990, month = 0, day = 1;
                // For example, 1988-5-20 gives year 1988, month 4 and day 20. For 1988-x-20, the
                // year is already set before the parse fails, so the result is 1988, month 0, day
                // 1.
                String[] ymd = tvBirthday.getText().toString().split("-");
                if (ymd.length == 3) {
                    try {
                        year = Integer.parseInt(ymd[0]);
                        month = Integer.parseInt(ymd[1]) - 1;
                        day = Integer.parseInt(ymd[2]);
                    } catch (NumberFormatException ignored) {
                    }
                }
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        // The month arrives zero-based and is written one-based without padding,
                        // so June 1st 1990 becomes 1990-6-1.
                        tvBirthday.setText(y + "-" + (m + 1) + "-" + d);
                    }
                }, year, month, day);
                // Dates after today cannot be chosen.
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_region_user_info:
                // cityDialog() builds the dialog when needed. A null result means the region
                // tables are still empty, so a message is shown instead.
                if (cityDialog() != null) {
                    cityDialog.show();
                } else {
                    showToast("地区数据加载中，请稍后再试");
                }
                break;
            case R.id.tv_save_user_info:
                save();
                break;
        }
    }

    private void save() {
        String nike = Tool.getTextViewContent(edNike);
        // The nickname is the only field that save() requires.
        if (nike == null) {
            initReturnBack("请输入昵称");
            return;
        }
        // 1 male, 2 female, 0 unset: the first radio button is 1.
        int sex = Tool.getCheckedRadioButtonIndex(rgSex) + 1;
        loadingDialog.show();
        // isImg 1 sends the new head image; 0, with no file, keeps the old one.
        new API(this).updateUserInfo(nike, sex, Tool.getTextViewContent(tvBirthday), Tool.getTextViewContent(edSignature),
                provinceId, cityId, areaId, Tool.getTextViewContent(edAddress), Tool.getTextViewContent(edIndustry),
                Tool.getTextViewContent(edCompany), Tool.getTextViewContent(edJob), headPath,
                Tool.getTextViewContent(edHobby), headPath == null ? 0 : 1);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The dialog is closed for every reply; the update branch reopens it for the follow-up
        // fetch.
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.updateUserInfo:
                if (base.getCode().equals("10000")) {
                    // Marks the next FindUserByRegId reply as the end of a save, so it closes the
                    // screen instead of redrawing the form.
                    saved = true;
                    loadingDialog.show();
                    new API(this).FindUserByRegId();
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.FindUserByRegId:
                // Every successful fetch updates both the cached user and the stored login,
                // whether it follows a save or the start of the screen.
                if (base.getCode().equals("10000") && listData.size() > 0) {
                    UserInfo u = (UserInfo) listData.get(0);
                    CDApplication.setUserInfo(u);
                    LoginManager.saveObject(this, u);
                    if (saved) {
                        showToast("保存成功");
                        finishAnim();
                    } else {
                        showUser(u);
                    }
                } else if (saved) {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            // Type 1: the head image is cut square.
            Intent clip = new Intent(this, ClipImageActivity.class);
            clip.putExtra("type", 1);
            clip.setData(data.getData());
            // The cropped image comes back to this method under REQUEST_CROP.
            startActivityForResult(clip, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // Only the cropped file is kept. It is shown at once and uploaded on save.
            headPath = getRealFilePathFromUri(this, data.getData());
            ivHead.setImageBitmap(BitmapFactory.decodeFile(headPath));
        }
    }

    /** The file path of a Uri, as the rescue screen reads it. */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        return InTheRescueActivity.getRealFilePathFromUri(context, uri);
    }
}
