/*
 * Shows a volunteer card built from the signed-in user's profile and lets the user share a picture
 * of it. onCreate requests the profile, and onCompleteData fills in the avatar, name, serial
 * number and appeal text when the FindUserByRegId result arrives. Pressing share renders
 * linearSharing into a bitmap. savePicture writes that bitmap as a JPEG into the image cache
 * folder and records it in myCaptureFile, then calls showShare, which hands the file to the share
 * panel. myCaptureFile is the state passed from saving to sharing, so showShare depends on
 * savePicture having run first.
 */
package com.obdalia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CircleImageView;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SharingActivity extends BaseActivity {


    @BindView(R.id.riv_Head_sharing)
    CircleImageView rivHead;
    @BindView(R.id.tv_name_sharing)
    TextView tvName;
    @BindView(R.id.tv_name_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_name_content)
    TextView tvContent;
    @BindView(R.id.linear_sharing)
    LinearLayout linearSharing;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    /**
     * Holds the JPEG most recently written by savePicture; showShare reads it, and it is replaced
     * on every share press that yields a bitmap.
     */
    private File myCaptureFile;
    /**
     * Drawing cache of linearSharing taken on the last share press.
     */
    Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);
        ButterKnife.bind(this);
        // The profile arrives later in onCompleteData under FindUserByRegId, so the card views
        // stay as laid out until then.
        new API(this).FindUserByRegId();

    }
    /**
     * Acts only on the FindUserByRegId result and only when its code is "10000"; any other code or
     * API id leaves the card as laid out. The first list item is cast to UserInfo.
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI){
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")){
                    UserInfo userInfo= (UserInfo) listData.get(0);
                    if (userInfo.getHeadimg() != null && !userInfo.getHeadimg().equals("")) {
                        // The avatar target is a fifth of the screen width and half that tall, for
                        // example 216 by 108 on a 1080-pixel screen, center-cropped, with the
                        // placeholder shown while loading or on error.
                        int width= (int) (Config.SCREEN_WIDTH*0.2);
                        Picasso.with(this)
                                .load(API.API_FILES+userInfo.getHeadimg())
                                .placeholder(R.mipmap.placehold)
                                .error(R.mipmap.placehold)
                                .resize(width, (int) (width*0.5))
                                .centerCrop()
                                .into(rivHead);
                    }else {
                        // A null or empty avatar path shows the placeholder directly instead of
                        // loading a URL.
                        rivHead.setImageResource(R.mipmap.placehold);
                    }
                    tvName.setText("我是公益志愿者:"+userInfo.getNikename());
                    // The id is wrapped in a font tag so that Html.fromHtml colours only the
                    // number orange.
                    String serialHtml="编号:<font color='#FD9E24'>"+ userInfo.getId()+"</font>";
                    tvSerialNumber.setText(Html.fromHtml(serialHtml));
                    tvContent.setText("希望大家能为我投票！");
                }
            break;
        }
    }

    /**
     * ll_line is bound to this handler but has no case below, so clicks on it do nothing.
     */
    @OnClick({R.id.tv_endorsement_cancel, R.id.tv_endorsement_share, R.id.ll_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_endorsement_cancel:
                finishAnim();
                break;
            case R.id.tv_endorsement_share:        //分享
                // Enabling the cache before buildDrawingCache makes getDrawingCache return the
                // card as it is currently drawn, and that bitmap is what gets saved and shared.
                linearSharing.setDrawingCacheEnabled(true);
                linearSharing.buildDrawingCache();
                bitmap = linearSharing.getDrawingCache();
                savePicture(bitmap);
                break;
        }
    }
    /**
     * 分享click
     */
    private void showShare() {
        // Both the image and its thumbnail are built from the saved file, and SCALE makes the
        // library shrink them by scaling when it compresses.
        UMImage imagelocal = new UMImage(this, myCaptureFile);
        imagelocal.setThumb(new UMImage(this, myCaptureFile));
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
        // Opens the share panel with four targets; the callback only reports success, failure or
        // cancel as toasts and logs the error.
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
        // A null bitmap only logs, so nothing is written and no share panel opens.
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
        } else {
            File folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));
            // Each save is named by the current millisecond, so repeated shares create new files
            // rather than overwrite one.
            myCaptureFile = new File(folder, System.currentTimeMillis() + ".jpg");

            try {
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                // Writes a JPEG at quality 90. The stream is flushed and closed inside the try, so
                // an IOException only prints its stack trace.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("tag", "保存成功!");
            // Sharing starts immediately after the write, in the same click.
            showShare();

        }
    }
    /**
     * Returns "" for null or empty input without touching the disk; otherwise creates any missing
     * directories and returns the path unchanged.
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
