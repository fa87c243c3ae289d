/*
 * Runs the daily check-in screen: it shows this month's check-in counts, performs the check-in and
 * builds a poster that can be shared. onCreate asks for storage permission and requests both the
 * poster data and the month summary, and onCompleteData stores or displays each result according
 * to its API id. The main button either checks in or, once today is checked, fetches the profile,
 * and that profile result opens the poster dialog. continuous, joinNum, headContent, sloganContent
 * and imgUrl are filled from earlier results and read when the poster is built. myCaptureFile
 * carries the saved poster image into showShare.
 */
package com.obdalia.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.MonthSign;
import com.obdalia.model.ShareSign;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CircleImageView;
import com.example.baseproject.BPApplication;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.util.PermissionManager;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.tv_Monthly_sign_activity)
    TextView tvMonthlySign;
    @BindView(R.id.tv_Continuous_sign_activity)
    TextView tvContinuousSign;
    @BindView(R.id.tv_Sign_in_activity)
    TextView tvSignIn;
    /**
     * Current month from 1 to 12, sent with both month queries and again after a check-in.
     */
    private int month;
    /**
     * Poster texts kept from earlier results until endorsementCertificate reads them; they stay
     * null until those results arrive.
     */
    private String continuous,joinNum,headContent,sloganContent,imgUrl;
    /**
     * Stays 0 until insertSign succeeds, then stays 1 for the rest of the activity's life; while
     * it is 1, each month summary result also offers the share prompt.
     */
    private int type;
    /**
     * Holds the most recent poster dialog built from a profile result.
     */
    private Dialog posterDialog = null;
    /**
     * Image cache folder, set again on each save.
     */
    File folder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        // Calendar.MONTH counts from 0, so adding 1 turns March into 3.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        title.setText("每日签到");
        PermissionManager.Granted(SignInActivity.this,PermissionManager.STORAGE);
        new API(this).selectSignIn(month);
        new API(this).selectMonthSign(month);
    }


    @OnClick(R.id.tv_Sign_in_activity)
    public void onViewClicked() {
        // The button label doubles as state. selectMonthSign sets the share label when today is
        // already checked, so a click then fetches the profile for the poster; any other label
        // triggers a check-in.
        if (tvSignIn.getText().equals("分享签到海报")){
            new API(this).FindUserByRegId();
        }else {
            new API(this).insertSign();
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Runs before the base-class handling, for every result.
        checkDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectMonthSign:  //本月签到情况
                if (base.getCode().equals("10000")) {
                    MonthSign monthSign = (MonthSign) listData.get(0);
                    // continuous is also set by the poster data (selectSignIn), so the poster
                    // shows whichever of the two results arrived last.
                    continuous=monthSign.getConCheckNum()+"";
                    tvMonthlySign.setText("本月已签到" + monthSign.getCheckNum() + "天");
                    tvContinuousSign.setText("已连续签到" + monthSign.getConCheckNum() + "天");
                    // getIsCheck equal to 1 switches the button to sharing; any other value keeps
                    // it as the check-in button.
                    if (monthSign.getIsCheck() == 1) {
                        tvSignIn.setText("分享签到海报");
                    } else {
                        tvSignIn.setText("签  到");
                    }
                    // Only after a check-in in this activity does the refreshed summary offer a
                    // share dialog. Its right button fetches the profile, which leads to the
                    // poster.
                    if (type == 1) {
                        initReturnBack("签到完成", "是否分享", new DialogStringInfo(false) {
                            @Override
                            public void LeftBtnClick(View view) {
                                dialogMessage.dismiss();
                            }

                            @Override
                            public void RightBtnClick(View v, String vv) {
                                new API(SignInActivity.this).FindUserByRegId();
                                dialogMessage.dismiss();
                            }
                        }, 2);
                    }
                }
                break;
            case API.whichAPI.insertSign:  //签到结果
                // On "10000" the summary is requested again so the counts and button label
                // refresh, and type makes that result show the share prompt; other codes show the
                // server message.
                if (base.getCode().equals("10000")){
                    showToast("签到成功");
                    type = 1;
                    new API(this).selectMonthSign(month);
                }else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectSignIn:  //签到海报数据
                // Only stores the values; nothing is shown until a poster is built.
                if (base.getCode().equals("10000")){
                    ShareSign shareSign= (ShareSign) listData.get(0);
                    joinNum = shareSign.getJoinnum();
                    headContent=shareSign.getContent();
                    continuous=shareSign.getDaynum();
                    sloganContent=shareSign.getSlogancontent();
                    imgUrl=shareSign.getImgurl();
                }else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.FindUserByRegId:   //获取个人信息
                if (base.getCode().equals("10000")){
                   UserInfo userInfo= (UserInfo) listData.get(0);
                    // The poster uses the profile plus joinNum, headContent, sloganContent, imgUrl
                    // and continuous, which were stored from earlier results.
                    posterDialog = endorsementCertificate(userInfo);
                    posterDialog.show();
                }
                break;
        }
    }
    /**
     * Drawing cache of the poster's share area from the last share press.
     */
    Bitmap bitmap;
    /**
     * JPEG most recently written by savePicture, read by showShare.
     */
    private File myCaptureFile;
    /**
     * 签到海报弹窗
     */
    public Dialog endorsementCertificate(UserInfo userInfo) {
        // Each call builds a new full-screen dialog, fills it from userInfo and the stored poster
        // fields and wires up its cancel and share buttons; the caller shows it.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.layout_signin);
        TextView tvMonth=dialog.findViewById(R.id.tv_signin_mouth);
        TextView tvDay=dialog.findViewById(R.id.tv_signin_day);
        TextView tvTime=dialog.findViewById(R.id.tv_time_signin);
        TextView tvTimes=dialog.findViewById(R.id.tv_times_signin);
        TextView tvOccupation=dialog.findViewById(R.id.tv_Occupation_ratio_singnin);
        TextView tvContent=dialog.findViewById(R.id.tv_content_singnin);
        TextView tvHeadContent=dialog.findViewById(R.id.tv_headcontent_singnin);
        CircleImageView ivHead=dialog.findViewById(R.id.riv_Head_singnin);
        ImageView ivBackground=dialog.findViewById(R.id.img_bangroud_signin);
        if (userInfo.getHeadimg() != null && !userInfo.getHeadimg().equals("")) {
            // The avatar is square at a fifth of the screen width, for example 216 by 216 on a
            // 1080-pixel screen.
            int width= (int) (Config.SCREEN_WIDTH*0.2);
            Picasso.with(this)
                    .load(API.API_FILES+userInfo.getHeadimg())
                    .placeholder(R.mipmap.placehold)
                    .error(R.mipmap.placehold)
                    .resize(width, (int) (width*1))
                    .centerCrop()
                    .into(ivHead);
        }else {
            ivHead.setImageResource(R.mipmap.placehold);
        }
        // Month and day are zero-padded, so the text has fixed positions: 03月07日09:05 splits into
        // 03月, 07日 and 09:05 by the three substrings below.
        SimpleDateFormat format=new SimpleDateFormat("MM月dd日HH:mm");
        Date date=new Date(System.currentTimeMillis());
        String dateText=format.format(date);
        tvMonth.setText(dateText.substring(0,3));
        tvDay.setText(dateText.substring(3,6));
        tvTime.setText(dateText.substring(6,dateText.length()));
        tvTimes.setText("连续签到"+continuous+"天");
        tvOccupation.setText(joinNum);
        tvContent.setText(sloganContent);
        tvHeadContent.setText(headContent);

        // The background is sized to the screen width by 1.6 times that, 1080 by 1728 for example,
        // and fitted inside without cropping; the bundled image shows while loading or on error.
        int posterWidth= Config.SCREEN_WIDTH;
        Picasso.with(this)
                .load(API.API_FILES+imgUrl)
                .error(R.mipmap.aaa2)
                .placeholder(R.mipmap.aaa2)
                .resize(posterWidth, (int) (posterWidth*1.6))
                .centerInside()
                .into(ivBackground);
        // Back cannot close the poster, so only its two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_endorsement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishes the activity the application tracks only if its class name is
                // SignInActivity, which closes the check-in screen along with the poster.
                if ("SignInActivity".equals(BPApplication.activity.getClass().getSimpleName())) {
                    BPApplication.activity.finish();
                }
            }
        });
        //分享
        dialog.findViewById(R.id.tv_endorsement_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout shareArea= dialog.findViewById(R.id.ll_share_endorsement);
                // The picture is taken from the poster's share area, not the whole dialog.
                shareArea.buildDrawingCache();
                bitmap = shareArea.getDrawingCache();
                savePicture(bitmap);
                // Disabling the cache after the save releases the cached bitmap; the image has
                // already been written to the file by then.
                shareArea.setDrawingCacheEnabled(false);
                dialog.dismiss();
                // Sharing runs after the dialog closes and reads the myCaptureFile that
                // savePicture set just above.
                showShare();
            }
        });
        return dialog;

    }

    /**
     * 分享click
     */
    private void showShare() {
        // Same share setup as the volunteer card: image and thumbnail come from the saved file and
        // are scaled when shrunk.
        UMImage imagelocal = new UMImage(this, myCaptureFile);
        imagelocal.setThumb(new UMImage(this, myCaptureFile));
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(imagelocal)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast(" 分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, final Throwable throwable) {

                        showToast(" 分享失败");
                        Log.d("fenxiang", ""+throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        showToast(" 分享取消");
                    }
                }).open();
    }
    /** 保存图片 */
    public void savePicture(Bitmap bm) {
        Log.i("tag", "savePicture: ---------");
        // A null bitmap only logs, and nothing is written.
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
        } else {
            folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));
            // Names the file by the current millisecond; unlike the volunteer card screen, this
            // method does not start sharing itself, because the dialog's share button calls
            // showShare.
            myCaptureFile = new File(folder, System.currentTimeMillis() + ".jpg");

            try {
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                // Writes a JPEG at quality 90; an IOException only prints its stack trace.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("tag", "保存成功!");

        }
    }
    /**
     * Returns "" for null or empty input; otherwise creates any missing directories and returns
     * the path unchanged.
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

}
