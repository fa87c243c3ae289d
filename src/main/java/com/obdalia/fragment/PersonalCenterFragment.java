/*
 * Personal center screen. It has a header (avatar, nickname, sex icon, signature, phone), a
 * do-not-disturb switch and entries that open other activities. onCreateView requests the user
 * profile and the current vote; onResume requests the profile again whenever a user is logged in.
 * Every reply reaches onCompleteData, which fills the header, sets the switch from the profile or
 * a status update, and records voteId and type from the vote. onViewClicked sends users who are
 * not logged in to LoginActivity; otherwise it opens the entry for the tapped view, using type and
 * voteId for the activities entry.
 */
package com.obdalia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.activity.AlreadyJoinedOrganizationActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MyOrganizationsActivity;
import com.obdalia.activity.NearbyActivity;
import com.obdalia.activity.ParticipateActivities;
import com.obdalia.activity.RescueRecordPersonalActivity;
import com.obdalia.activity.SetUpActivity;
import com.obdalia.activity.SignInActivity;
import com.obdalia.activity.UserInfoActivity;
import com.obdalia.activity.VehicleManagementActivity;
import com.obdalia.constat.Config;
import com.obdalia.constat.Constant;
import com.obdalia.model.StatusUpdate;
import com.obdalia.model.UserInfo;
import com.obdalia.model.Vote;
import com.obdalia.net.API;
import com.obdalia.view.CircleImageView;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PersonalCenterFragment extends BaseFragment {
    //个人信息
    @BindView(R.id.riv_Head_portrait)
    CircleImageView rivHeadPortrait;
    @BindView(R.id.tv_login_personal)
    TextView tvLoginPersonal;
    @BindView(R.id.tv_nike_name_personal)
    TextView tvNikeNamePersonal;
    @BindView(R.id.img_sex_personal)
    ImageView imgSex;
    @BindView(R.id.tv_autograph_personal)
    TextView tvAutograph;
    @BindView(R.id.img_setting_personal)
    ImageView imgSetting;
    @BindView(R.id.linear_login_personal)
    LinearLayout linearLoginPersonal;
    @BindView(R.id.tv_Participate_activities_personal)
    TextView tvParticipate;
    @BindView(R.id.switch_status)
    Switch switchStatus;
    @BindView(R.id.tv_phone_personal)
    TextView tvPhonePersonal;
    @BindView(R.id.linear_notice_personal)
    LinearLayout linearnotice;
    /**
     * Id of the open vote, sent as the "voteid" extra. It is set only when a selectVote reply has
     * isNo 1.
     */
    private int voteId;
    Unbinder unbinder;
    private View view;
    /**
     * 1 after a selectVote reply with isNo 1, otherwise 2. It starts at 2, so the activities entry
     * reports the activity as not open until a reply says otherwise.
     */
    private int type = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = BindView(inflater.inflate(R.layout.fragment_personal_center, container, false));
        unbinder = ButterKnife.bind(this, view);
        // Whichever reply reaches onCompleteData first closes this dialog, whatever API it
        // answers.
        loadingDialog.show();
        // onResume also requests the profile when a user is logged in, so opening the screen while
        // logged in sends this request twice.
        new API(PersonalCenterFragment.this).FindUserByRegId();
        // The toggle request is sent only when logged in. Its reply then sets the checked state
        // from the server's isDisturb value.
        switchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CDApplication.getUserInfo() != null) {
                    //设置免打扰
                    new API(PersonalCenterFragment.this).updateUserStatusByUserId();
                }

            }
        });
        // The reply sets type and voteId, which the activities entry reads.
        new API(PersonalCenterFragment.this).selectVote();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity after a login shows the profile
        // area and refreshes it.
        if (CDApplication.getUserInfo() == null) {//用户未登录
            tvLoginPersonal.setVisibility(View.VISIBLE);
            linearLoginPersonal.setVisibility(View.GONE);
        } else {//用户已经登录
            linearLoginPersonal.setVisibility(View.VISIBLE);
            tvLoginPersonal.setVisibility(View.GONE);
            //用户信息显示
            new API(PersonalCenterFragment.this).FindUserByRegId();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.img_setting_personal, R.id.layout_user_info_personal, R.id.tv_Participate_activities_personal, R.id.tv_notice_personal, R.id.tv_Nearby_Volunteer_personal, R.id.tv_Nearby_people_personal, R.id.tv_login_personal, R.id.tv_Rescue_record_personal, R.id.tv_Sign_in_personal, R.id.tv_notice_voice_personal, R.id.tv_organization_personal, R.id.tv_manager_personal})
    public void onViewClicked(View view) {
        // While logged out, every listed view, including settings, opens LoginActivity for a
        // result with Constant.LOGIN_REQUEST instead of its own screen.
        if (CDApplication.getUserInfo() == null) {//用户未登录
            goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
        } else {
            switch (view.getId()) {
                case R.id.layout_user_info_personal://编辑用户信息
                    goActivity(UserInfoActivity.class);
                    break;
                case R.id.tv_Participate_activities_personal://参与活动
                    // type 1 opens ParticipateActivities with the vote id. type 2 only passes
                    // "活动暂未开启" to initReturnBack.
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), ParticipateActivities.class);
                        intent.putExtra("voteid", voteId);
                        startActivity(intent);
                    } else if (type == 2) {
                        initReturnBack("活动暂未开启");
                    }
                    break;
                case R.id.tv_Rescue_record_personal://救助记录
                    goActivity(RescueRecordPersonalActivity.class);
                    break;
                case R.id.tv_Sign_in_personal://签到
                    goActivity(SignInActivity.class);
                    break;
                case R.id.tv_notice_voice_personal://通知提示音
                    // From Android 8.0 (API 26), the app's own notification settings page opens
                    // directly. Older versions open the app details settings page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 8.0手机以上
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getApplication().getPackageName());
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                        // 8.0手机以下
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(localIntent);
                    }
                    break;
                // This case runs only while logged in, because the check above sends logged-out
                // taps to LoginActivity first.
                case R.id.tv_login_personal://未登录
                    goActivity(LoginActivity.class);
                    break;
                case R.id.tv_Nearby_people_personal://附近的人
                    // Both nearby entries open NearbyActivity: "type" 1 for nearby people and 2
                    // for nearby volunteers.
                    Intent intent1 = new Intent(getActivity(), NearbyActivity.class);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);
                    break;
                case R.id.tv_Nearby_Volunteer_personal://附近志愿者
                    Intent intent2 = new Intent(getActivity(), NearbyActivity.class);
                    intent2.putExtra("type", 2);
                    startActivity(intent2);
                    break;
                case R.id.tv_organization_personal:
                    goActivity(AlreadyJoinedOrganizationActivity.class);
                    break;
                case R.id.img_setting_personal://设置
                    goActivity(SetUpActivity.class);
                    break;
                case R.id.tv_notice_personal://通知
                    goActivity(MyOrganizationsActivity.class);
                    break;
                case R.id.tv_manager_personal://车辆管理
                    goActivity(VehicleManagementActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // Runs for every reply, so the dialog opened in onCreateView closes on the first reply
        // that arrives.
        closeLoadingDialog();
        // The views are unbound after onDestroyView; a later reply is dropped.
        if (rivHeadPortrait == null) {
            return;
        }
        switch (whichAPI) {
            case API.whichAPI.FindUserByRegId://获取用户信息
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    int status = userInfo.getStatus();
                    // Status 1 checks the switch and status 2 unchecks it; any other value leaves
                    // the switch as it is.
                    if (status == 1) {
                        switchStatus.setChecked(true);
                    } else if (status == 2) {
                        switchStatus.setChecked(false);
                    }
                    // Identity is matched as a substring, so any identity text containing "4"
                    // shows the notice row. This code only ever makes the row visible.
                    if (userInfo.getIdentity().contains("4")) {
                        linearnotice.setVisibility(View.VISIBLE);
                    }
                    tvPhonePersonal.setText(userInfo.getPhone());//用户手机号
                    tvNikeNamePersonal.setText(userInfo.getNikename());
                    tvAutograph.setText(userInfo.getUserSignature());
                    // Sex "1" shows the male icon; any other text shows the female icon.
                    if (userInfo.getSex().equals("1")) {
                        imgSex.setImageResource(R.mipmap.male_icon);
                    } else {
                        imgSex.setImageResource(R.mipmap.femal_icon);
                    }
                    // A null or empty path shows placehold with no load. Otherwise, with
                    // SCREEN_WIDTH at 1080, the avatar is cropped to a 216 by 216 square.
                    if (userInfo.getHeadimg() != null && !userInfo.getHeadimg().equals("")) {
                        int size = (int) (0.2 * Config.SCREEN_WIDTH);
                        Picasso.with(getActivity()).load(API.API_FILES + userInfo.getHeadimg()).error(R.mipmap.placehold).placeholder(R.mipmap.placehold).resize(size, size * 1).centerCrop().into(rivHeadPortrait);
                    } else {
                        rivHeadPortrait.setImageResource(R.mipmap.placehold);
                    }
                }
                break;
            case API.whichAPI.updateUserStatusByUserId:
                if (base.getCode().equals("10000")) {
                    StatusUpdate statusUpdate = (StatusUpdate) listData.get(0);
                    // isDisturb 1 checks the switch and shows "免打扰已开启"; any other value unchecks
                    // it and shows "免打扰已关闭".
                    int disturb = statusUpdate.getIsDisturb();
                    if (disturb == 1) {
                        switchStatus.setChecked(true);
                        showToast("免打扰已开启");
                    } else {
                        switchStatus.setChecked(false);
                        showToast("免打扰已关闭");
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectVote:
                if (base.getCode().equals("10000")) {
                    Vote vote = (Vote) listData.get(0);
                    // isNo 1 stores the vote id and sets type to 1. Any other value sets type to 2
                    // and keeps the previous voteId. A reply with a code other than "10000" leaves
                    // both unchanged.
                    if (vote.getIsNo() == 1) {
                        voteId = vote.getId();
                        type = 1;
                    } else {
                        type = 2;
                    }
                }
                break;
        }
    }
}
