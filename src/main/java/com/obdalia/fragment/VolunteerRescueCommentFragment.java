/*
 * Shows one user's comments, each with its own nested list of replies, above an input row for
 * posting a comment or a reply. The `id` argument picks the user, and refresh and load-more call
 * `selectUserDetailsByUserId(id, page)`. `onCompleteData` fills the list and also handles the
 * results of saving a comment or a reply by clearing the input and refreshing. Tapping a comment
 * or a reply stores the reply target in `volunteerId`, `commentId` and `commentUserId` and changes
 * the input hint. The hint then decides in `onViewClicked` whether submit posts a new comment or a
 * reply. A global layout listener scrolls the root so the input row stays above the keyboard.
 */
package com.obdalia.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.UserDetails;
import com.obdalia.net.API;
import com.obdalia.util.Utility;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VolunteerRescueCommentFragment extends BaseFragment {


    @BindView(R.id.et_rescue_user_comment_content)
    EditText etRescueUserCommentContent;
    @BindView(R.id.iv_rescue_user_comment_commit)
    ImageView ivRescueUserCommentCommit;
    @BindView(R.id.line_rescue_user_comment_3)
    LinearLayout lineRescueUserComment3;
    @BindView(R.id.rv_rescue_user_comment_info)
    RefreshRecyclerView rvRescueUserCommentInfo;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;

    // scrolls the layout up so the input row stays visible above the soft keyboard
    public void addLayoutListener(final View main, final View scroll) {

        // The listener stays attached and runs on every layout pass of this view tree.
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                 @Override
                                                                 public void onGlobalLayout() {
                                                                     Rect rect = new Rect();
                                                                     main.getWindowVisibleDisplayFrame(rect);

                                                                     // Counts the height of the root that lies below the
                                                                     // visible window frame. More than 100 px is treated
                                                                     // as the keyboard being open.
                                                                     int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;

                                                                     if (mainInvisibleHeight > 100) {

                                                                         int[] location = new int[2];
                                                                         scroll.getLocationInWindow(location);
                                                                         // Scrolls by how far the input row's bottom lies
                                                                         // below the visible frame. For example, a row bottom
                                                                         // of 1900 and a `rect.bottom` of 1200 give a scroll
                                                                         // of 700.
                                                                         int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                                                                         main.scrollTo(0, scrollHeight);
                                                                     } else {
                                                                         // With the keyboard closed, the scroll is reset to
                                                                         // the top.
                                                                         main.scrollTo(0, 0);

                                                                     }

                                                                 }
                                                             }
        );

    }
    BaseAdapter adapter;
    private UserDetails userDetails;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.frg_volunteer_rescue_comment, container, false));
        unbinder = ButterKnife.bind(this, view);
        // An id of -1 means no "id" argument was given, and both refresh and load-more then return
        // without a request.
        id = getArguments().getInt("id", -1);

        // This must come after binding, since both views passed here are bound fields.
        addLayoutListener(mainRl,lineRescueUserComment3);
        setView();
        return view;
    }

    int id;

    /**
     * `count` takes the server's page total for comments, and `page` is the last page requested.
     */
    private int page = 1;
    private int count = 0;

    private void setView() {
        rvRescueUserCommentInfo.setAdapter(R.layout.item_rescue_user_comment, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final UserDetails.CommentBean.ListBean listBean = (UserDetails.CommentBean.ListBean) object;
                holder.setText(R.id.tv_rescue_comment_name, listBean.getComNikename());
                holder.setText(R.id.tv_rescue_comment_content, listBean.getComContent());

                ImageView ivSex = holder.getView(R.id.iv_rescue_comment_sex);
                // A sex value of 1 gets the male icon, and any other value gets the female icon.
                if (listBean.getComSex() == 1) {
                    ivSex.setImageResource(R.mipmap.male_icon);
                } else {
                    ivSex.setImageResource(R.mipmap.femal_icon);
                }

                ImageView ivHeadimg = holder.getView(R.id.iv_rescue_comment_headimg);
                // Both branches load into a square 15% of the screen width. An empty path loads
                // the local placeholder through Picasso.
                if (TextUtils.isEmpty(listBean.getComHeadimg())) {
                    int width = (int) (Config.SCREEN_WIDTH * 0.15);
                    Picasso.with(getContext())
                            .load(R.mipmap.placehold)
                            .resize(width, width)
                            .centerCrop()
                            .into(ivHeadimg);
                } else {
                    int width = (int) (Config.SCREEN_WIDTH * 0.15);
                    Picasso.with(getContext())
                            .load(API.API_FILES + listBean.getComHeadimg())
                            .error(R.mipmap.placehold)
                            .placeholder(R.mipmap.placehold)
                            .resize(width, width)
                            .centerCrop()
                            .into(ivHeadimg);
                }


                String comCreateTime;
                comCreateTime = "";
                long commentTime = Tool.getTimeMillis(
                        "yyyy-MM-dd HH:mm:ss", listBean.getComCreateTime());
                long currentTime = System.currentTimeMillis();
                // Integer division truncates, so 90 seconds counts as 1 minute.
                long sectionTime = (currentTime - commentTime) / 1000 / 60;//将时间转换为分钟
                // 0 minutes shows "just now". 1–59 minutes shows minutes, and exactly 60 shows one
                // hour. 61–1439 shows whole hours, and 1440 shows one day. Anything larger shows
                // days, hours and minutes. A negative value matches no branch and leaves the text
                // empty.
                if (sectionTime == 0) {
                    comCreateTime = "刚刚";
                } else if (sectionTime > 0 && sectionTime < 60) {
                    comCreateTime = sectionTime + "分钟前";
                } else if (sectionTime == 60) {
                    comCreateTime = "1小时前";
                } else if (sectionTime > 60 && sectionTime < 24 * 60) {
                    comCreateTime = sectionTime / 60 + "小时前";
                } else if (sectionTime == 24 * 60) {
                    comCreateTime = "1天前";
                } else if (sectionTime > 24 * 60) {
                    // For example, 1530 minutes gives day 1, hours 25 % 24 = 1 and minutes 30. A
                    // zero day or hour part is left out, but minutes are always appended.
                    long day = sectionTime / (24 * 60);//天
                    long hours = (sectionTime / 60) % 24;//时
                    long minutes = sectionTime % 60;//分
                    if (day > 0) {
                        comCreateTime += day + "天";
                    }
                    if (hours > 0) {
                        comCreateTime += hours + "小时";
                    }
                    comCreateTime += minutes + "分钟前";
                }
                holder.setText(R.id.tv_rescue_comment_minute, comCreateTime);
                holder.setOnClickListener(R.id.tv_rescue_comment_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply targets the loaded user's id and this comment and its author.
                        // The changed hint makes the next submit a reply.
                        volunteerId = userDetails.getId();
                        commentId = listBean.getComId();
                        commentUserId = listBean.getComUserId();
                        etRescueUserCommentContent.setHint("回复" + listBean.getComNikename());
                        etRescueUserCommentContent.requestFocus();
                        Tool.showSoftInputFromWindow(getActivity(), etRescueUserCommentContent);
                    }
                });
                // Each comment row gets its own adapter over its replies. Inflated rows are reused
                // through the `ViewHolder` kept in the view tag.
                adapter = new ArrayAdapter<UserDetails.CommentBean.ListBean.ReplyBean>(getContext(),
                        R.layout.item_text_resuce, listBean.getReply()) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        final UserDetails.CommentBean.ListBean.ReplyBean reply = listBean.getReply().get(position);
                        ViewHolder vh = null;
                        if (convertView == null) {
                            vh = new ViewHolder();
                            convertView = getLayoutInflater().inflate(R.layout.item_text_resuce, null);
                            vh.tvContent = convertView.findViewById(R.id.tv_rescue_comment_content_reply);
                            vh.tvName = convertView.findViewById(R.id.tv_rescue_comment_comName);
                            convertView.setTag(vh);
                        } else {
                            vh = (ViewHolder) convertView.getTag();
                        }
                        if (reply != null) {
                            vh.tvName.setText(reply.getReplyUserNameTwo() + "回复" + reply.getReplyUserNameOne() + ":");
                            vh.tvContent.setText(reply.getResContent());
                            vh.tvContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // For a reply tap, `volunteerId` takes reply user one and
                                    // `commentUserId` takes reply user two, while the parent
                                    // comment id is kept.
                                    volunteerId = reply.getReplyUserIdOne();
                                    commentId = listBean.getComId();
                                    commentUserId = reply.getReplyUserIdTwo();
                                    etRescueUserCommentContent.setHint("回复" + reply.getReplyUserNameTwo());
                                    Tool.showSoftInputFromWindow(getActivity(), etRescueUserCommentContent);
                                }
                            });
                        }
                        return convertView;
                    }
                };
                holder.setAdapter(R.id.lv_rescue_comment, adapter);
                Utility.setListViewHeightBasedOnChildren((ListView) holder.getView(R.id.lv_rescue_comment));
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(LinearLayoutManager.VERTICAL, 80);
        // The divider color is an opaque light grey, given in ARGB.
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvRescueUserCommentInfo.addItemDecoration(itemDecoration);
        rvRescueUserCommentInfo.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a user id, no request is made.
                if (id == -1) return;
                page = 1;
                new API(VolunteerRescueCommentFragment.this).selectUserDetailsByUserId(id,page);
            }

            @Override
            public void onLoadMore() {
                if (id == -1) return;
                // For example, a `count` of 3 allows pages 2 and 3 to be fetched one at a time.
                if (count > page) {
                    page++;
                    new API(VolunteerRescueCommentFragment.this).selectUserDetailsByUserId(id,page);
                }
            }
        });
        rvRescueUserCommentInfo.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The spinner stops first. The method then returns if the view was unbound after
        // `onDestroyView`.
        super.onCompleteData(listData, base, whichAPI);
        if (rvRescueUserCommentInfo != null){
            rvRescueUserCommentInfo.setRefreshing(false);
        }
        // The views are unbound after onDestroyView; a later reply is dropped.
        if (rvRescueUserCommentInfo == null) {
            return;
        }

        switch (whichAPI) {
            case API.whichAPI.selectUserDetailsByUserId:
                if (base.getCode().equals("10000")) {
                    // The first item of the reply is the `UserDetails`, and its comment page total
                    // becomes `count` for load-more.
                    userDetails = (UserDetails) listData.get(0);
                    count = userDetails.getComment().getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(userDetails.getComment().getList());

                    if (page == 1) {
                        rvRescueUserCommentInfo.setData(list);
                    } else {
                        rvRescueUserCommentInfo.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            // After a successful reply, the hint is set back to the default so the next submit is
            // a new comment. The input is then cleared and the keyboard hidden.
            case API.whichAPI.saveRescueUserReply:
                if (base.getCode().equals("10000")) {
                    etRescueUserCommentContent.setHint("请输入评论内容");
                    rvRescueUserCommentInfo.setRefreshing(true);
                    etRescueUserCommentContent.setText("");
                    Tool.dismissSoftInputFromWindow(etRescueUserCommentContent);
                }
                break;
            // After a successful comment, the list returns to its refreshing state and the input
            // is cleared. A failure shows the server's message.
            case API.whichAPI.saveRescueUserComment:
                if (base.getCode().equals("10000")) {
                    rvRescueUserCommentInfo.setRefreshing(true);
                    etRescueUserCommentContent.setText("");
                    Tool.dismissSoftInputFromWindow(etRescueUserCommentContent);
                } else {
                    showToast(base.getMsg());
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_rescue_user_comment_commit)

    public void onViewClicked() {
        // If the content is null, neither request is sent.
        String content = Tool.getTextViewContent(etRescueUserCommentContent);

        // the default hint means a new comment; any other hint means a reply
        if (content != null && etRescueUserCommentContent.getHint().equals("请输入评论内容")) {
            new API(this).saveRescueUserComment(id, content);
        }
        // A reply uses the ids stored by the last comment or reply tap.
        if (content != null && !etRescueUserCommentContent.getHint().equals("请输入评论内容")) {
            new API(this).saveRescueUserReply(volunteerId, commentUserId, commentId, content);
        }
    }

    /**
     * These are set only by the tap handlers, and until then they hold 0.
     */
    int volunteerId;
    int commentId;
    int commentUserId;

    /**
     * Caches the two text views of a reply row, so a recycled row skips `findViewById`.
     */
    static class ViewHolder {
        TextView tvContent;
        TextView tvName;
    }

    InputMethodManager imm = null;

}
