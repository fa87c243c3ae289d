/*
 * Shows a volunteer's profile, chosen by the "id" intent extra, above a panel in R.id.main_fl that
 * switches between a rescue-record fragment and a comment fragment. onCreate binds views and calls
 * init, which requests the user details and shows the record fragment first. Responses come back
 * through onCompleteData, keyed by whichAPI. A details response fills the header through
 * initVolunteer, while like and follow responses flip the cached userDetails flags and counters
 * locally. Click handling either sends like or follow requests, or changes tab by clearing both
 * tab highlights with setView, highlighting one, and calling changeFgt, which tracks the shown
 * fragment in prePosition.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.fragment.VolunteerRescueCommentFragment;
import com.obdalia.fragment.VolunteerRescueRecordFragment;
import com.obdalia.model.UserDetails;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 志愿者信息
 */

public class RescueUserCommentActivity extends BaseActivity {

    @BindView(R.id.iv_rescue_user_comment_headimg)
    ImageView ivRescueUserCommentHeadimg;
    @BindView(R.id.tv_rescue_user_comment_nikename)
    TextView tvRescueUserCommentNikename;
    @BindView(R.id.iv_rescue_user_comment_sex)
    ImageView ivRescueUserCommentSex;
    @BindView(R.id.tv_rescue_list_day_number)
    TextView tvRescueListDayNum;
    @BindView(R.id.tv_rescue_user_address)
    TextView tvRescueListAddress;
    @BindView(R.id.tv_rescue_user_comment_signature)
    TextView tvRescueUserCommentSignature;
    @BindView(R.id.tv_rescue_user_comment_rescueNum)
    TextView tvRescueUserCommentRescueNum;
    @BindView(R.id.tv_rescue_user_comment_likesNum)
    TextView tvRescueUserCommentLikesNum;
    @BindView(R.id.tv_rescue_user_comment_followNum)
    TextView tvRescueUserCommentFollowNum;
    @BindView(R.id.line_rescue_user_comment_1)
    LinearLayout lineRescueUserComment1;
    @BindView(R.id.line_rescue_user_comment_2)
    LinearLayout lineRescueUserComment2;
    @BindView(R.id.tv_rescue_events)
    TextView tvRescueEvents;
    @BindView(R.id.tv_personal_evaluation)
    TextView tvPersonalEvaluation;
    @BindView(R.id.img_guanzhu)
    ImageView imgGuanzhu;


    VolunteerRescueCommentFragment rescueCommentFrg;
    VolunteerRescueRecordFragment rescueRecordFrg;
    /**
     * Index 0 is the record fragment and index 1 is the comment fragment; changeFgt takes
     * positions only from this range.
     */
    private Fragment []frg;
    ArrayAdapter adapter;
    /**
     * -1 means no fragment has been shown yet, so changeFgt has nothing to hide.
     */
    private int prePosition=-1;
    /**
     * Stays null until a successful details response arrives, so the like and follow handlers skip
     * their local updates before that.
     */
    UserDetails userDetails;
    int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_user_comment);
        ButterKnife.bind(this);
        title.setText("志愿者");
        // When the extra is missing, id is -1: init then sends no request and the fragments
        // receive no arguments.
        id= getIntent().getIntExtra("id",-1);
        init();



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化Fragment
     */
private void init(){
    frg=new Fragment[2];
    rescueRecordFrg=new VolunteerRescueRecordFragment();
    rescueCommentFrg=new VolunteerRescueCommentFragment();
    // Only a real id triggers the details request, and the same bundle is given to both fragments
    // as their arguments.
    if(id!=-1){
        new API(this).selectUserDetailsByUserId(id,1);
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
        rescueCommentFrg.setArguments(bundle);
        rescueRecordFrg.setArguments(bundle);
    }

    frg[0]=rescueRecordFrg;
    frg[1]=rescueCommentFrg;
    // The first call adds and shows the record fragment and sets prePosition to 0, and the record
    // tab is then highlighted to match.
    changeFgt(0);
    tvRescueEvents.setTextColor(ContextCompat.getColor(this, R.color.white));
    tvRescueEvents.setBackgroundResource(R.color.appThemeColor);
    getSupportFragmentManager().beginTransaction().replace(R.id.main_fl,rescueRecordFrg).commit();


}
    /**
     * Hides the fragment at prePosition, shows the one at curPosition (adding it on its first
     * use), commits, and remembers the new position. For example, going from 0 to 1 hides frg[0],
     * adds frg[1], and sets prePosition to 1. Asking for the position already shown does nothing.
     */
    public void changeFgt(int curPosition) {
        if (curPosition != prePosition) {
            FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
            if (prePosition != -1) {
                ft.hide(frg[prePosition]);
            }
            // The isAdded check keeps a fragment from being added a second time, since adding an
            // already-added fragment fails; later switches only hide and show.
            if (frg[curPosition].isAdded()) {
                ft.show(frg[curPosition]);
            } else {
                ft.add(R.id.main_fl, frg[curPosition]).show(frg[curPosition]);
            }
            ft.commit();
            prePosition = curPosition;
        }
    }
  public void initVolunteer(UserDetails userDetails){
        // A null argument leaves the header unchanged.
        if(userDetails!=null){
            tvRescueUserCommentNikename.setText(userDetails.getNikename());
            String createTime=userDetails.getCreatetime();
            long currentTime=System.currentTimeMillis();
            long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);
            // The elapsed milliseconds are divided by 86,400,000 with integer division, so an
            // account created 36 hours ago shows 1 day, and anything under 24 hours gives 0 and
            // leaves the label as it was.
            long days = (currentTime - createTimeMillis) / (24 * 60 * 60 * 1000);
            if(days>0){
                tvRescueListDayNum.setText("注册"+days+"天");
            }
            // An empty province hides the address line entirely. Otherwise the text is
            // province·city, with ·area added only when an area is present, for example "A·B·C".
            if(TextUtils.isEmpty(userDetails.getProvinceName())){
                tvRescueListAddress.setVisibility(View.GONE);
            }else{
                StringBuilder sb=new StringBuilder();
                sb.append(userDetails.getProvinceName()+"·"+userDetails.getCityName());
                if(!TextUtils.isEmpty(userDetails.getAreaName())){
                    sb.append("·"+userDetails.getAreaName());
                }

                tvRescueListAddress.setText(sb.toString());
            }
            tvRescueUserCommentSignature.setText(userDetails.getUserSignature());
            // Prepending "" turns the int into a string; TextView.setText(int) would treat the
            // number as a resource id.
            tvRescueUserCommentRescueNum.setText(""+userDetails.getRescueNum());
            tvRescueUserCommentLikesNum.setText(""+userDetails.getLikesNum());
            tvRescueUserCommentFollowNum.setText(""+userDetails.getFansNum());
            // 1 shows the followed icon and 0 shows the not-followed icon, and any other value
            // leaves the icon unchanged.
            if(userDetails.getIsFollew()==1){
                imgGuanzhu.setImageResource(R.mipmap.guanzhured);
            }else if(userDetails.getIsFollew()==0){
                imgGuanzhu.setImageResource(R.mipmap.no_follow);
            }
            // Only 1 selects the male icon; every other value shows the female icon.
            if(userDetails.getSex()==1){
                ivRescueUserCommentSex.setImageResource(R.mipmap.male_icon);
            }else{
                ivRescueUserCommentSex.setImageResource(R.mipmap.femal_icon);
            }
            // The avatar is 20% of the screen width and half that in height; with a 1080-pixel
            // screen it is 216 by 108, center-cropped, and login_dog is shown while loading and on
            // error.
            int width= (int) (Config.SCREEN_WIDTH*0.2);
            Picasso.with(this).load(API.API_FILES+userDetails.getHeadimg()).placeholder(R.mipmap.login_dog)
                    .error(R.mipmap.login_dog).resize(width,(int)(width*0.5)).centerCrop().into(ivRescueUserCommentHeadimg);
        }


  }
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI){
            case API.whichAPI.selectUserDetailsByUserId:
                if(base.getCode().equals("10000")){
                    // The details request is treated as returning one record, so only the first
                    // element is used.
                    userDetails= (UserDetails) listData.get(0);
                    initVolunteer(userDetails);
                }else{
                    showToast(base.getMsg());
                }

                break;
            case API.whichAPI.giveLikes://点赞
                if(base.getCode().equals("10000")){
                    if(userDetails!=null){
                        int likes=userDetails.getLikesNum();
                        // The like state is toggled locally from the cached isLike flag rather
                        // than refetched: for example, 5 likes with isLike 0 becomes 6 with isLike
                        // 1, and the next success brings it back to 5 and 0.
                        if(userDetails.getIsLike()==0){
                            likes++;
                            tvRescueUserCommentLikesNum.setText(""+likes);
                            userDetails.setLikesNum(likes);
                            userDetails.setIsLike(1);
                            showToast("点赞成功");
                        }else{
                            likes--;
                            tvRescueUserCommentLikesNum.setText(""+likes);
                            userDetails.setLikesNum(likes);
                            userDetails.setIsLike(0);
                            showToast("取消点赞");
                        }
                    }
                }else{
                    showToast(base.getMsg());
                }

                break;
            case API.whichAPI.addOrDelFriends:
                if(base.getCode().equals("10000")){
                    if(userDetails!=null){
                        int fansNum=userDetails.getFansNum();
                        // The follow state is toggled the same way, and the follow icon and fan
                        // count are changed together.
                        if(userDetails.getIsFollew()==0){
                            fansNum++;
                            userDetails.setIsFollew(1);
                            userDetails.setFansNum(fansNum);
                            tvRescueUserCommentFollowNum.setText(""+fansNum);
                            imgGuanzhu.setImageResource(R.mipmap.guanzhured);
                            showToast("关注成功");
                        }else{
                            fansNum--;
                            // The fan count is clamped so that a stale cached value can't go below
                            // zero.
                            if(fansNum<0){
                                fansNum=0;
                            }
                            userDetails.setIsFollew(0);
                            userDetails.setFansNum(fansNum);
                            imgGuanzhu.setImageResource(R.mipmap.no_follow);
                            tvRescueUserCommentFollowNum.setText(""+fansNum);
                            showToast("取消关注");
                        }


                    }

                }else{
                    showToast(base.getMsg());
                }

                break;


        }

    }

    @OnClick({R.id.tv_rescue_user_comment_likesNum, R.id.linear,R.id.tv_rescue_events, R.id.tv_personal_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rescue_user_comment_likesNum:
                new API(this).giveLikes(id,"4");
                break;
            case R.id.linear:
                new API(this).addOrDelFriends(id);
                break;
            case R.id.tv_rescue_events:
                // setView resets both labels first, so only the tapped tab stays highlighted.
                setView();
                tvRescueEvents.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvRescueEvents.setBackgroundResource(R.color.appThemeColor);
                changeFgt(0);
                break;
            case R.id.tv_personal_evaluation:
                setView();
                tvPersonalEvaluation.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvPersonalEvaluation.setBackgroundResource(R.color.appThemeColor);
                changeFgt(1);
                break;
        }
    }
    /**
     * Puts both tab labels back to black text on white, their unselected look.
     */
    private  void setView(){
        tvRescueEvents.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvRescueEvents.setBackgroundResource(R.color.white);
        tvPersonalEvaluation.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvPersonalEvaluation.setBackgroundResource(R.color.white);

    }


}
