/*
 * Turns push messages into on-screen prompts and runs the server calls that follow them, through
 * one shared instance whose static activity field is refreshed on each getInstance call.
 * sendMessage branches on the message title: some titles first ask the server, and onCompleteData
 * shows the prompt only if the reply passes a check; a sign-in elsewhere signs the user out; any
 * other title is shown at once through initReturnBack. The pending fields carry a message across
 * that server round trip. After a rescue completes, the requester rates the rescuer. Two replies
 * counted in certificateAnswers trigger a user lookup, and its reply builds an endorsement
 * certificate that can be saved as a JPEG and shared.
 */
package com.obdalia.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.activity.DetailsOfTheRescueActivity;
import com.obdalia.activity.InTheRescueActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.MapActivity;
import com.obdalia.model.EvaluationLabel;
import com.obdalia.model.RescueInformation;
import com.obdalia.model.RescueState;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.donkingliang.labels.LabelsView;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.model.LoginManager;
import com.example.baseproject.net.SNRequestDataListener;
import com.example.baseproject.util.CustomDialog;
import com.example.baseproject.util.DialogStringInfo;
import com.lljjcoder.citylist.Toast.ToastUtils;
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

/**
 * - 消息推送方法
 * - 处理消息推送后的响应
 * - 处理服务端各种主动事件
 */
public class MassageManager implements SNRequestDataListener {
    /**
     * Created on the first getInstance call and then reused, so all dialog fields and counters
     * below are shared by every caller.
     */
    private static MassageManager manager;
    /**
     * Reassigned from CDApplication.activity on each getInstance call, so dialogs and intents use
     * whichever activity was current at the latest call.
     */
    private static Activity activity;
    protected Dialog dialogMessage;
    /**
     * Counts pushes since the last reset. It is reset to 0 by the left button, and by the right
     * button after a nearby-rescue prompt, where its value picks the screen to open.
     */
    private static int msgnumber = 0;
    protected Dialog dialogQuery;
    /**
     * Holds the drawing cache of the certificate's share layout, captured when the share button is
     * pressed.
     */
    Bitmap bitmap;
    protected Dialog evaluationDialog;
    private String name;
    private int certificateAnswers;//证书前需要的应答数（评价、救援者）
    private LabelsView labelsView;
    /**
     * Comma-joined texts of the selected evaluation labels, sent with the evaluation; selecting
     * labels A and B gives "A,B," with a trailing comma.
     */
    private String labels = "";
    /**
     * Reused for every label click and emptied before each rebuild.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Written by savePicture and read by showShare, so a save must come before each share.
     */
    private File myCaptureFile;//分享图片

    /**
     * Returns the shared instance and points activity at the application's current activity on
     * every call.
     */
    public static MassageManager getInstance() {
        if(manager == null) {
            manager = new MassageManager();
        }
        activity = CDApplication.activity;
        return manager;
    }

    /**
     * The title, content and id below hold the push while a server check runs, because the reply
     * reaches onCompleteData without the message; its handlers read them back to build the prompt.
     */
    String pendingTitle = "";//标题
    String pendingContent = "";//内容
    int pendingId = 0;//接救援ID
    /**
     * 消息推送方法
     */
    public void sendMessage(String title, String content, int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //如果弹窗正在显示
                if (dialogMessage != null && dialogMessage.isShowing() && !title.equals("有人在另一台设备上登录")) {
                    // While a prompt is on screen, later pushes are only counted, not shown; a
                    // sign-in elsewhere still signs out. The count decides where the right button
                    // goes.
                    msgnumber++;
                } else {
                    // Counted before branching, so the first push after a reset leaves msgnumber
                    // at 1.
                    msgnumber++;
                    // A nearby-rescue push is only shown if selectRescueDataByType later reports
                    // status 0.
                    if (title.equals("附近有人需要救援")) {//志愿者
                        pendingTitle = title;
                        pendingContent = content;
                        pendingId = id;
                        //判断是否有人接救援
                        new API(MassageManager.this).selectRescueDataByType();
                    } else if (title.equals("接救援")) {
                        pendingTitle = title;
                        pendingContent = content;
                        pendingId = id;
                        // The id is passed as a decimal string, e.g. 42 becomes "42"; the reply
                        // handler then decides whether to show the prompt.
                        new API(MassageManager.this).selectRescueByRescueId(id + "");
                    } else if (title.equals("志愿者到达")) {
                        pendingTitle = title;
                        pendingContent = content;
                        pendingId = id;
                        new API(MassageManager.this).selectRescueByRescueId(id + "");
                    } else if (title.equals("有人在另一台设备上登录")) {//下线
                        // The dialog cannot be cancelled, so its button is the only way out, and
                        // that button leads to LoginActivity. The user info and stored login are
                        // cleared as soon as the dialog is shown, not when the button is clicked.
                        dialogQuery = new Dialog(activity, R.style.dialog03);
                        dialogQuery.setContentView(R.layout.dialog_queryss);
                        dialogQuery.setCancelable(false);
                        dialogQuery.findViewById(R.id.tv_cancel_dialog_querys).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogQuery.dismiss();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                        dialogQuery.show();
                        CDApplication.setUserInfo(null);
                        LoginManager.clear(activity);
                    } else {
                        // Every other title, including rescue complete, is shown directly with two
                        // buttons.
                        initReturnBack(title, content, id, 2);
                    }
                }

            }
        });
    }

    /**
     * //通用弹窗
     *
     * @param title
     * @param content
     * @param id
     * @param buttonNum
     */
    private void initReturnBack(String title, String content, int id, int buttonNum) {
        if (dialogMessage != null && dialogMessage.isShowing()) {
            dialogMessage.dismiss();
        }
        DialogStringInfo dialogInfo = new DialogStringInfo() {
            @Override
            public void LeftBtnClick(View v) {
                dialogMessage.dismiss();
                // Going back to the main screen clears the pending count.
                msgnumber = 0;
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void RightBtnClick(View v, String string) {
                dialogMessage.dismiss();
                // The right button's action depends on the title captured when this prompt was
                // built, not on the latest push.
                if (title.equals("附近有人需要救援")) {
                    // Exactly one pending push opens that rescue by id. Two or more open the
                    // rescue details screen without an id.
                    if (msgnumber == 1) {
                        // The simple class name check keeps the same screen from being opened on
                        // top of itself.
                        if (!"InTheRescueActivity".equals(activity.getClass().getSimpleName())) {
                            Intent intent = new Intent(activity, InTheRescueActivity.class);
                            intent.putExtra("id", id + "");
                            activity.startActivity(intent);
                        }
                    } else {
                        if (!"DetailsOfTheRescueActivity".equals(activity.getClass().getSimpleName())) {
                            Intent intent = new Intent(activity, DetailsOfTheRescueActivity.class);
                            activity.startActivity(intent);
                        }

                    }
                    // Reset only on this branch; for other titles the count keeps growing until
                    // the left button is pressed.
                    msgnumber = 0;
                } else if (title.equals("接救援")) {
                    if (!"MapActivity".equals(activity.getClass().getSimpleName())) {
                        Intent intent = new Intent(activity, MapActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (title.equals("志愿者到达")) {
                    if (!"MapActivity".equals(activity.getClass().getSimpleName())) {
                        Intent intent = new Intent(activity, MapActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (title.equals("救援完成")) {
                    // Starts the evaluation flow unless the current screen is MainActivity. The
                    // label list is requested first, and this question dialog is built here but
                    // shown only from the label reply.
                    if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                        //获取评价标签列表
                        new API(MassageManager.this).selectEvaluateLabel();
                        //弹出求助者评价的弹窗
                        dialogQuery = new Dialog(activity, R.style.dialog03);
                        dialogQuery.setContentView(R.layout.dialog_querys);
                        dialogQuery.findViewById(R.id.tv_cancel_dialog_querys).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelling the question opens the evaluation dialog, so "cancel"
                                // here leads into rating the rescuer.
                                evaluationDialog.show();
                                dialogQuery.dismiss();
                            }
                        });
                        dialogQuery.findViewById(R.id.tv_confirm_dialog_querys).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogQuery.dismiss();
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                        // Built alongside the question dialog; its labelsView is the view the
                        // selectEvaluateLabel reply fills.
                        evaluationDialog = new Dialog(activity, R.style.dialog03);
                        evaluationDialog.setContentView(R.layout.dialog_pingjia);

                        labelsView = evaluationDialog.findViewById(R.id.labels);
                        evaluationDialog.setCancelable(true);
                        EditText reason = evaluationDialog.findViewById(R.id.ed_evaluate_dialog);
                        evaluationDialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                evaluationDialog.dismiss();
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                        evaluationDialog.findViewById(R.id.bt_complete_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This local content shadows the push content captured by the
                                // listener.
                                String content = reason.getText().toString();//评价内容
                                //未填写评价内容时使用默认评价
                                if (TextUtils.isEmpty(content)) {
                                    content = "志愿者很热心，非常感谢";
                                }
                                if (TextUtils.isEmpty(labels)) {
                                    labels = "";
                                }
                                // Reset before the two requests, so the certificate lookup waits
                                // for both fresh replies.
                                certificateAnswers = 0;
                                new API(MassageManager.this).selectRescueByRescueId(id + "");
                                // Once both this lookup and userEvaluation have answered, in either order,
                                // FindUserByRegId goes out; its reply builds and shows the certificate.
                                new API(MassageManager.this).userEvaluation(id + "", content, labels);
                                evaluationDialog.dismiss();
                            }
                        });
                    }
                }
            }
        };

        dialogInfo.setTitle(title);//标题
        // The content string becomes the dialog's body text.
        dialogInfo.setContent(content);//内容
        //按钮数量
        if (buttonNum==1) {
            dialogMessage = CustomDialog.SingleBtnStringDialog(activity, dialogInfo);
        } else if (buttonNum == 2) {
            dialogMessage = CustomDialog.TwoBtnStringDialog(activity, dialogInfo);
        }
        //弹出弹窗，去除错误
        if (activity != null && !activity.isFinishing()) {
            dialogMessage.show();
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        switch (whichAPI) {
            //个人信息
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")) {
                    // The first list element is read as the user's profile, and the certificate
                    // built from it is kept in certificateDialog.
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    certificateDialog = endorsementCertificate(userInfo);
                    certificateDialog.show();
                }
                break;
            // 状态（判断是否有人接救援)
            case API.whichAPI.selectRescueDataByType:
                if (base.getCode().equals("10000")) {
                    RescueState rescueState = (RescueState) listData.get(0);
                    // Status 0 is the case in which the nearby-rescue prompt is shown; any other
                    // status drops the push silently.
                    if (rescueState.getStatus() == 0) {
                        initReturnBack(pendingTitle, pendingContent, pendingId, 2);
                    }
                }
                break;
            //接救援的主体
            case API.whichAPI.selectRescueByRescueId:
                if (base.getCode().equals("10000")) {
                    RescueInformation rescueInformation = (RescueInformation) listData.get(0);
                    // The evaluation submit path also requests this record, and the final branch
                    // stores the rescuer's nickname in name, which the endorsement certificate reads.
                    if ("接救援".equals(pendingTitle)) {
                        // 会有人接救援的弹窗
                        if (!TextUtils.isEmpty(rescueInformation.getRescuerid() + "") && CDApplication.getUserInfo().getId() != rescueInformation.getRescuerid()) {
                            initReturnBack(pendingTitle, pendingContent, pendingId, 2);
                        }
                    } else if ("志愿者到达".equals(pendingTitle)) {
                        // 会有志愿者到达的弹窗
                        if (rescueInformation.getStatus() == 3 && !TextUtils.isEmpty(rescueInformation.getRescuerid() + "") && CDApplication.getUserInfo().getId() != rescueInformation.getRescuerid()) {
                            initReturnBack(pendingTitle, pendingContent, pendingId, 2);
                        }
                    } else {
                        name = rescueInformation.getRescuerUser().getNikename();
                        // Pre-increment means whichever of the two replies arrives second sees 2.
                        // For example, the evaluation reply gives 1, then the record reply gives 2
                        // and sends the lookup.
                        if (++certificateAnswers == 2) {
                            new API(this).FindUserByRegId();
                        }
                    }

                }
                break;
            //评价
            case API.whichAPI.userEvaluation:
                if (base.getCode().equals("10000")) {
                    if (++certificateAnswers == 2) {
                        new API(this).FindUserByRegId();
                    }
                } else {
                    // A failed evaluation shows the server message and leaves the counter short of
                    // 2, so no certificate follows.
                    ToastUtils.showShortToast(activity, base.getMsg());
                }
                break;
            //评价标签
            case API.whichAPI.selectEvaluateLabel:
                if (base.getCode().equals("10000")) {
                    // The reply items are cast into a typed list that the label provider and the
                    // click listener both index.
                    ArrayList<EvaluationLabel> labelList = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        EvaluationLabel evaluationLabel = (EvaluationLabel) listData.get(i);
                        labelList.add(evaluationLabel);
                    }
                    labelsView.setLabels(labelList, new LabelsView.LabelTextProvider<EvaluationLabel>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, EvaluationLabel data) {
                            return data.getLabel();
                        }
                    });
                    labelsView.setSelectType(LabelsView.SelectType.MULTI);
                    labelsView.setMaxSelect(0);
                    // The question dialog appears only once the labels have loaded into the
                    // evaluation dialog.
                    dialogQuery.show();
                    labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(TextView label, Object data, int position) {
                            // The text is rebuilt from the full current selection on each click,
                            // so deselecting a label also removes it from labels; getSelectLabels
                            // returns positions into labelList.
                            stringBuilder.setLength(0);
                            for (int selected : labelsView.getSelectLabels()) {
                                stringBuilder.append(labelList.get(selected).getLabel()).append(",");
                            }
                            labels = stringBuilder.toString();
                        }
                    });
                }
                break;
            default:
                break;
        }


    }

    /**
     * Errors are ignored, so a failed request shows no prompt and, in the evaluation flow, no
     * certificate.
     */
    @Override
    public void onError(Exception e, int whichAPI) {

    }


    /**
     * Holds the most recently built certificate dialog.
     */
    private Dialog certificateDialog = null;

    //代言证书弹窗
    public Dialog endorsementCertificate(UserInfo userInfo) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.endorsement_certificate);
        ImageView imageView = dialog.findViewById(R.id.iv_head_endorsement);//头像
        TextView textView = dialog.findViewById(R.id.tv_name_endorsement);//昵称
        TextView tvContent = dialog.findViewById(R.id.tv_content_endorsement);
        if (!TextUtils.isEmpty(userInfo.getNikename())) {
            textView.setText(userInfo.getNikename());
        }
        // With no avatar path a placeholder image is used; otherwise the path is appended to
        // API.API_FILES and loaded by Picasso.
        if (TextUtils.isEmpty(userInfo.getHeadimg())) {
            imageView.setImageResource(R.mipmap.placehold);
        } else {
            Picasso.with(activity).load(API.API_FILES + userInfo.getHeadimg()).into(imageView);
        }
        // Plain spaces collapse in HTML, so eight &nbsp; entities give a visible first-line
        // indent. The rescuer name is inserted unescaped inside a red font tag.
        String html = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;我非常感谢公益救援志愿者:" + "<font color='#ff0000'>" + name + "</font>" + ",前来救援我，我非常愿意为公益代言！";
        tvContent.setText(Html.fromHtml(html));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_endorsement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing the certificate also finishes the current screen, but only when it is
                // MapActivity.
                if ("MapActivity".equals(activity.getClass().getSimpleName())) {
                    activity.finish();
                }
            }
        });
        dialog.findViewById(R.id.tv_endorsement_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the share layout as a bitmap through the drawing cache. savePicture
                // then writes it to myCaptureFile before showShare reads that file.
                LinearLayout llShare = dialog.findViewById(R.id.ll_share_endorsement);
                llShare.setDrawingCacheEnabled(true);
                llShare.buildDrawingCache();
                bitmap = llShare.getDrawingCache();
                savePicture(bitmap);
                dialog.dismiss();
                showShare();
            }
        });
        return dialog;
    }

    /**
     * 分享
     */
    private void showShare() {
        // The saved file serves as both the image and its thumbnail, with SCALE compression. The
        // share panel lists four targets, and a successful share finishes the current activity
        // before showing its toast.
        UMImage imagelocal = new UMImage(activity, myCaptureFile);//本地文件添加到umImage中

        UMImage thumb = new UMImage(activity, myCaptureFile);
        imagelocal.setThumb(thumb);//缩略图
        imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(activity)
                .withMedia(imagelocal)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.finish();
                        Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                }).open();
    }

    /**
     * 保存方法
     */
    public void savePicture(Bitmap bm) {
        // Writes the bitmap as a JPEG at quality 90 into the cache image folder, named from
        // System.currentTimeMillis() plus ".jpg". A null bitmap only logs and leaves myCaptureFile
        // unchanged.
        Log.i("tag", "savePicture: ---------");
        if (bm == null) {
            Log.i("tag", "savePicture: --图片为空--");
        } else {
            //首先保存图片
            File folder = new File(checkDirPath(BPConfig.CACHE_IMG_PATH));
            myCaptureFile = new File(folder, System.currentTimeMillis() + ".jpg");
            try {
                if (!myCaptureFile.exists()) {
                    myCaptureFile.createNewFile();
                }

                // An IOException from creating or writing the file is printed, and the method
                // returns normally.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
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
     * 检测路径是否存在，不存在则创建
     */
    private static String checkDirPath(String dirPath) {
        // An empty path is returned as "" without touching the disk. Otherwise the directories are
        // created if missing, and the same path is returned so it can be used inline.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return dirPath;
    }
}
