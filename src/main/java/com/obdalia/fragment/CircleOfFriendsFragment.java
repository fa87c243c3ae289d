/*
 * Shows a paged feed of circle posts with likes and comments, the signed-in user's name and
 * avatar, and a cover image the user can replace. Views are bound first, then a profile request
 * and the feed list with refresh and load-more are set up, all calls going through API. Every
 * reply comes back through onCompleteData, which dispatches on whichAPI. Row listeners copy the
 * tapped post and its views into fields, so a later reply updates the right row and the send
 * button knows what to post. The cover image comes from a popup that opens the camera or gallery
 * after a storage permission check, and onActivityResult decodes the returned file into ivDynamic.
 */
package com.obdalia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.ReleaseMessageActivity;
import com.obdalia.activity.UserInfoActivity;
import com.obdalia.constat.Config;
import com.obdalia.constat.Constant;
import com.obdalia.model.FriendsCircleInfo;
import com.obdalia.model.FriendsCircleReply;
import com.obdalia.model.UserInfo;
import com.obdalia.net.API;
import com.obdalia.view.CircleTransform;
import com.obdalia.view.CommentsView;
import com.obdalia.view.LikesView;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.config.BPConfig;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Leans on BaseFragment for BindView, showToast, goActivity, goActivityForResult and the
 * onCompleteData callback that the API requests made with this fragment report back to.
 */
public class CircleOfFriendsFragment extends BaseFragment {


    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.rv_circle_of_friend)
    RefreshRecyclerView rvCircleOfFriend;
    @BindView(R.id.et_content_friend)
    EditText etContentFriend;
    @BindView(R.id.line_friend_circle)
    LinearLayout lineFriendCircle;
    Unbinder unbinder;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.iv_headimg_circle)
    ImageView ivHeadimgCircle;
    private File tempFile;
    /**
     * 1-based page last requested; a pull refresh resets it to 1, a reply for page 1 replaces the
     * list and a reply for a later page is appended.
     */
    private int page = 1;
    /**
     * Total page count from the last feed reply; load-more asks again only while count > page, so
     * with count 3 pages 2 and 3 are fetched and then it stops, and at 0 before any reply no extra
     * page is asked for.
     */
    private int count = 0;
    private static final int REQUEST_CAPTURE = 106;
    private static final int REQUEST_PICK = 107;
    /**
     * File path of the last camera or gallery image shown in ivDynamic.
     */
    private String pic;
    /**
     * This field, give, isLike, listBean and likes are filled when a like icon is tapped and read
     * back by the giveLikes reply to update that row.
     */
    LikesView lvGive;
    ImageView give;
    /**
     * Like state of the tapped post before the request: 0 makes the reply add a like, any other
     * value makes it remove one.
     */
    int isLike = 0;
    FriendsCircleInfo.ListBean listBean;
    /**
     * Reply target, set when a comment line is tapped and sent with a type "2" reply.
     */
    String commentUserId,  commentId;
    /**
     * Post being commented on, set by both the comment icon and a tap on a comment line.
     */
    int friendsCircleId;
    List<FriendsCircleInfo.ListBean.LikesBean> likes;

    /**
     * Permission request codes, matched in onRequestPermissionsResult; they differ from the
     * activity codes 106 and 107.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 108;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 109;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout goes through the base class's BindView before ButterKnife fills the
        // annotated fields; the returned unbinder is released in onDestroyView.
        View view = BindView(inflater.inflate(R.layout.fragment_cricle_of_friends, container, false));
        unbinder = ButterKnife.bind(this, view);
        // The profile is fetched only for a signed-in user; its reply reaches setUserInfo.
        if (CDApplication.getUserInfo() != null) {
            new API(this).FindUserByRegId();
        }
        // Sets up the list and puts it into the refreshing state.
        setView();
        return view;
    }

    /**
     * Fills the header from the profile reply; an empty avatar path falls back to a bundled image,
     * otherwise the path is appended to API.API_FILES and drawn through CircleTransform.
     */
    public void setUserInfo(UserInfo user) {
        tvCircleName.setText(user.getNikename());
        if (!TextUtils.isEmpty(user.getHeadimg())) {
            Picasso.with(getActivity()).load(API.API_FILES + user.getHeadimg()).transform(new CircleTransform(getActivity())).into(ivHeadimgCircle);
        } else {
            ivHeadimgCircle.setImageResource(R.mipmap.my_red_head);
        }
    }

    private void setView() {
        rvCircleOfFriend.setAdapter(R.layout.item_friend_circle, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // Each row keeps its own post; a tap on its like icon hands the post and the row's
                // views to the fields that case 100031 updates.
                final FriendsCircleInfo.ListBean listBean = (FriendsCircleInfo.ListBean) object;
                holder.setText(R.id.tv_name_friend, listBean.getUserNikename());
                holder.setText(R.id.tv_content_friend, listBean.getContent());
                ImageView head = holder.getView(R.id.iv_heading_friend);
                // Avatar side is 15% of screen width, for example 162 px on a 1080 px wide screen,
                // cropped to a square before rounding.
                int size = (int) (Config.SCREEN_WIDTH * 0.15);
                if (TextUtils.isEmpty(listBean.getUserHeadimg())) {
                    Picasso.with(getActivity()).load(R.mipmap.placehold).resize(size, size).centerCrop().transform(new CircleTransform(getActivity())).into(head);

                } else {
                    Picasso.with(getActivity()).load(API.API_FILES + listBean.getUserHeadimg()).resize(size, size).centerCrop().transform(new CircleTransform(getActivity())).into(head);
                }
                long time;
                String timeInfo = "";
                // createtime must match the pattern yyyy-MM-dd HH:mm:ss to give a meaningful
                // millisecond value.
                long createTime = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", listBean.getCreatetime());
                long currentTime = System.currentTimeMillis();
                // Elapsed whole minutes, truncated by integer division: 150 seconds gives 2.
                time = (currentTime - createTime) / 1000 / 60;
                // Buckets: 0 gives a just-now label, 1 to 59 a minutes label, 60 to 1439 whole
                // hours (150 gives 2), 1440 and above whole days (3000 gives 2). A negative value,
                // from a creation time later than the device clock, matches no branch and leaves
                // the text empty.
                if (time == 0) {
                    timeInfo = "刚刚";
                } else if (time > 0 && time < 60) {
                    timeInfo = time + "分钟前";
                } else if (time == 60) {
                    timeInfo = "1小时前";
                } else if (time > 60 && time < 1440) {
                    timeInfo = time / 60 + "小时前";
                } else if (time == 1440) {
                    timeInfo = "1天前";
                } else if (time > 1440) {
                    long days = time / 1440;
                    if (days > 0) {
                        timeInfo += days + "天前";
                    }
                }
                holder.setText(R.id.tv_date_friend, timeInfo);
                // give is a field, so after binding it points at the most recently bound row's
                // icon; the click handler below resets it to the tapped view.
                give = holder.getView(R.id.iv_give_friend);
                if (listBean.getIsLike() == 1) {
                    give.setImageResource(R.mipmap.personal_dizhi);
                } else {
                    give.setImageResource(R.mipmap.likes);
                }
                give.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies this row's post, icon, likes view and like list into the fields
                        // before sending, so the giveLikes reply changes this row and not the last
                        // bound one.
                        CircleOfFriendsFragment.this.listBean = listBean;
                        give = (ImageView) v;
                        lvGive = holder.getView(R.id.lv_give_people_friend);
                        isLike = listBean.getIsLike();
                        likes = listBean.getLikes();
                        new API(CircleOfFriendsFragment.this).giveLikes(listBean.getId(), "2");
                    }
                });
                // The likes strip shows the post's own list object, which the giveLikes reply
                // later changes in place.
                lvGive = holder.getView(R.id.lv_give_people_friend);
                lvGive.setList(listBean.getLikes());
                lvGive.notifyDataSetChanged();

                // Opens the input bar for a top-level comment: the default hint set here is what
                // onViewClicked checks to send type "1".
                holder.setOnClickListener(R.id.iv_comment_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lineFriendCircle.setVisibility(View.VISIBLE);
                        friendsCircleId = listBean.getId();
                        etContentFriend.requestFocus();
                        etContentFriend.setHint("请输入评论内容");
                        Tool.showSoftInputFromWindow(getActivity(), etContentFriend);
                    }
                });
                CommentsView commentsView = holder.getView(R.id.commentView);
                commentsView.setList(listBean.getReply());
                commentsView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, FriendsCircleInfo.ListBean.ReplyBean replyBean) {
                        // With no second user id the reply targets the first user and also records
                        // the reply id; otherwise it targets the second user. Either way the hint
                        // leaves its default, which makes the send button post a type "2" reply.
                        if (TextUtils.isEmpty(replyBean.getReplyUserIdTwo())) {
                            commentUserId = "" + replyBean.getReplyUserIdOne();
                            friendsCircleId = listBean.getId();
                            commentId = "" + replyBean.getReplyId();
                            etContentFriend.setHint("回复" + replyBean.getReplyUserNameOne());
                        } else {
                            commentUserId = replyBean.getReplyUserIdTwo();
                            friendsCircleId = listBean.getId();
                            etContentFriend.setHint("回复" + replyBean.getReplyUserNameTwo());
                        }
                        lineFriendCircle.setVisibility(View.VISIBLE);
                        etContentFriend.requestFocus();
                        Tool.showSoftInputFromWindow(getActivity(), etContentFriend);

                    }
                });
                commentsView.notifyDataSetChanged();

            }
        });
        rvCircleOfFriend.addItemDecoration(new ItemDecoration(1, 80));
        rvCircleOfFriend.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh always starts again from page 1.
                page = 1;
                if (CDApplication.getUserInfo() != null) {
                    new API(CircleOfFriendsFragment.this).selectFriendsCircle(page, "");
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more needs a signed-in user, and page is raised only when the request is
                // actually sent.
                if (count > page) {
                    if (CDApplication.getUserInfo() != null) {
                        page++;
                        new API(CircleOfFriendsFragment.this).selectFriendsCircle(page, "");
                    }
                }
            }
        });
        rvCircleOfFriend.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment re-requests the profile and sets the list refreshing, but
        // only for a signed-in user.
        if (CDApplication.getUserInfo() != null) {
            new API(CircleOfFriendsFragment.this).FindUserByRegId();
            rvCircleOfFriend.setRefreshing(true);
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The refresh indicator stops for every reply, whatever its kind or result.
        if (rvCircleOfFriend != null) {
            rvCircleOfFriend.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        // Every reply below is shown in views that unbind has cleared after onDestroyView.
        if (rvCircleOfFriend == null) {
            return;
        }
        switch (whichAPI) {
            case API.whichAPI.selectFriendsCircle:
                // 10000 is the success code in every case below; any other code shows the server
                // message, except for the profile lookup, which ignores failures.
                if (base.getCode().equals("10000")) {
                    FriendsCircleInfo circleInfo = (FriendsCircleInfo) listData.get(0);
                    // Saved so onLoadMore can tell whether another page exists.
                    count = circleInfo.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(circleInfo.getList());
                    if (page == 1) {
                        rvCircleOfFriend.setData(list);
                    } else {
                        rvCircleOfFriend.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.FindUserByRegId:
                if (base.getCode().equals("10000")) {
                    UserInfo userInfo = (UserInfo) listData.get(0);
                    setUserInfo(userInfo);
                }
                break;
            case API.whichAPI.saveFriendsCircleReply:
                if (base.getCode().equals("10000")) {
                    FriendsCircleReply friendsCircleReply = (FriendsCircleReply) listData.get(0);
                    // After a successful comment the bar closes, the hint returns to its default
                    // so the next send is a top-level comment, and the list is set refreshing.
                    lineFriendCircle.setVisibility(View.GONE);
                    etContentFriend.setText("");
                    etContentFriend.setHint("请输入评论内容");
                    rvCircleOfFriend.setRefreshing(true);
                    Tool.dismissSoftInputFromWindow(etContentFriend);
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.giveLikes:
                if (base.getCode().equals("10000")) {
                    // Updates the tapped row locally instead of reloading: a like adds an entry
                    // with the signed-in user's id and nickname to the shared likes list, an
                    // unlike removes entries carrying that id, and the icon and strip are redrawn.
                    if (isLike == 0) {
                        listBean.setIsLike(1);
                        give.setImageResource(R.mipmap.personal_dizhi);
                        FriendsCircleInfo.ListBean.LikesBean likesBean = new FriendsCircleInfo.ListBean.LikesBean();
                        likesBean.setLikeUserId(CDApplication.getUserInfo().getId());
                        likesBean.setLikeUserNikename(CDApplication.getUserInfo().getNikename());
                        likes.add(likesBean);
                        lvGive.setList(likes);
                        lvGive.notifyDataSetChanged();
                        showToast("点赞成功");
                    }else {
                        listBean.setIsLike(0);
                        give.setImageResource(R.mipmap.likes);
                        for (int i =0;i<likes.size();i++) {
                            if (likes.get(i).getLikeUserId()==CDApplication.getUserInfo().getId()) {
                                likes.remove(i);
                            }
                        }
                        lvGive.setList(likes);
                        lvGive.notifyDataSetChanged();
                        showToast("取消点赞");
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why onCompleteData checks
        // rvCircleOfFriend first.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_dynamic, R.id.iv_publish_dynamics, R.id.iv_commit_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dynamic:
                // A user who is not signed in is sent to login and the hosting activity is
                // finished, for both this button and publish.
                if (CDApplication.getUserInfo() == null) {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                    getActivity().finish();
                } else {
                    changeBackground();
                }
                break;
            case R.id.iv_publish_dynamics:
                if (CDApplication.getUserInfo() == null) {
                    goActivityForResult(new Intent(getActivity(), LoginActivity.class), Constant.LOGIN_REQUEST);
                    getActivity().finish();
                } else {
                    goActivity(ReleaseMessageActivity.class);
                }
                break;
            case R.id.iv_commit_friend:
                String content = Tool.getTextViewContent(etContentFriend);
                // The hint decides what is sent: the default hint sends a top-level comment (type
                // "1") with empty user and comment ids, any other hint a reply (type "2") to
                // commentUserId and commentId.
                if (content != null && etContentFriend.getHint().equals("请输入评论内容")) {
                    new API(CircleOfFriendsFragment.this).saveFriendsCircleReply("", friendsCircleId, "", content, "1");
                }
                if (content != null && !etContentFriend.getHint().equals("请输入评论内容")) {
                    new API(CircleOfFriendsFragment.this).saveFriendsCircleReply(commentUserId, friendsCircleId, commentId, content, "2");
                }
                // With no content the bar closes and the keyboard hides without a request.
                if (content == null) {
                    lineFriendCircle.setVisibility(View.GONE);
                    Tool.dismissSoftInputFromWindow(etContentFriend);
                }
                break;
        }
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel choices, dimming the window to half
     * opacity until it is dismissed.
     */
    private void changeBackground() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow, null);
        TextView btnCamera = view.findViewById(R.id.btn_camera);
        TextView btnPhoto = view.findViewById(R.id.btn_photo);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow;

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        View parent = getActivity().getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The same params object is reused in the dismiss listener to restore full opacity.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The camera needs write permission; when it is asked for, the camera starts from
                // onRequestPermissionsResult once it is granted. The popup is dismissed either
                // way.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请1个权限
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The gallery needs read permission, with the same request-then-callback flow as
                // the camera.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请1个权限
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }

                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to the EXTRA_OUTPUT target, so the result is read from
                    // tempFile set in gotoCamera and not from data.
                    Uri uri = Uri.fromFile(tempFile);
                    //将图片设置到imageview
                    pic = UserInfoActivity.getRealFilePathFromUri(getActivity(), uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(pic);
                    ivDynamic.setImageBitmap(bitMap);
                }
                break;
            case REQUEST_PICK://调用相册后返回
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns a content URI in data, which is turned into a file path
                    // before decoding.
                    Uri uri = data.getData();
                    pic = UserInfoActivity.getRealFilePathFromUri(getActivity(), uri);
                    Bitmap bitMap = BitmapFactory.decodeFile(pic);
                    // 将图片显示到imageView中
                    ivDynamic.setImageBitmap(bitMap);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code maps back to the action that asked for it: write permission leads to
        // the camera, read permission to the gallery. A request cut short has empty results.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {// 读取手机储存权限申请返回
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    /**
     * 打开系统图库
     */
    private void gotoPhoto() {
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), REQUEST_PICK);
    }

    /**
     * 打开系统相机
     */
    private void gotoCamera() {
        // Each shot gets a new file named after the current millisecond time, in a folder created
        // on demand.
        tempFile = new File(checkDirPath(BPConfig.CAMERA_IMG_PATH),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 下面这句指定调用相机拍照后的照片存储的路径
            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Returns the path unchanged after creating any missing directories; an empty path is returned
     * as an empty string without touching the file system.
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
