/*
 * Shows one rescue record with its threaded comments, and lets the user post a comment or a reply.
 * onCreate reads the record id and an optional serialized list bean from the intent. setViews
 * fills the header from that bean, and initData sets up a paged RefreshRecyclerView whose rows
 * each hold a ListView of replies. Responses arrive through onCompleteData, keyed by whichAPI,
 * which replaces or appends comment pages and turns refreshing back on after a successful post.
 * The send button picks comment or reply from the input's hint text, which the row tap handlers
 * change while storing the reply target in rescueId, commentId and commentUserId.
 */
package com.obdalia.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.RescueRecordById;
import com.obdalia.model.RescueRecordList;
import com.obdalia.net.API;
import com.obdalia.util.Utility;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RescueEventCommentActivity extends BaseActivity {
    InputMethodManager imm = null;
    @BindView(R.id.iv_headimg_rescue_event)
    ImageView ivHeadimgRescueEvent;
    @BindView(R.id.tv_reason_rescue_event)
    TextView tvReasonRescueEvent;
    @BindView(R.id.tv_rescue_status_rescue_event)
    TextView tvRescueStatusRescueEvent;
    @BindView(R.id.tv_time_rescue_event)
    TextView tvTimeRescueEvent;
    @BindView(R.id.tv_rescue_name_rescue_event)
    TextView tvRescueNameRescueEvent;
    @BindView(R.id.iv_rescue_sex_rescue_event)
    ImageView ivRescueSexRescueEvent;
    @BindView(R.id.et_rescue_event_comment_content)
    EditText etRescueEventCommentContent;
    @BindView(R.id.line_rescue_event_comment)
    LinearLayout lineRescueEventComment;
    @BindView(R.id.rv_rescue_event_comment_info)
    RefreshRecyclerView rvRescueEventCommentInfo;
    @BindView(R.id.main_rl_rescue_event)
    RelativeLayout mainRlRescueEvent;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_address_rescue_event)
    TextView tvAddressRescueEvent;
    @BindView(R.id.ll_hide_line)
    LinearLayout llHideLine;
    @BindView(R.id.tv_evaluate_rescue_event)
    TextView tvEvaluateRescueEvent;
    /**
     * id is -1 when the intent has no "id" extra, and that value disables both refresh and
     * load-more. page is the last requested page, starting at 1, and count is the total page count
     * from the latest response. rescueId, commentId and commentUserId are set only by tapping a
     * comment or reply, and are read only when sending a reply.
     */
    int id, page = 1, count = 0, rescueId, commentId, commentUserId;
    BaseAdapter adapter;
    RescueRecordById recordById;
    RescueRecordList.ListBean rescueRecordListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_event_comment);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        rescueRecordListBean = (RescueRecordList.ListBean) getIntent().getSerializableExtra("rescueRecordListBean");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The root and the bottom comment bar are passed so the bar can be scrolled above the soft
        // keyboard.
        addLayoutListener(mainRlRescueEvent, lineRescueEventComment);
        title.setText("救援评价");
        // setViews needs only the intent bean, so the header is filled before any comment data is
        // requested.
        setViews();
        initData();
    }

    private void initData() {
        rvRescueEventCommentInfo.setAdapter(R.layout.item_rescue_user_comment, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // Items are the entries of recordById.getComment().getList(), which onCompleteData
                // hands to the list.
                RescueRecordById.CommentBean.ListBean listBean = (RescueRecordById.CommentBean.ListBean) object;
                holder.setText(R.id.tv_rescue_comment_name, listBean.getComNikename());
                holder.setText(R.id.tv_rescue_comment_content, listBean.getComContent());
                ImageView ivSex = holder.getView(R.id.iv_rescue_comment_sex);
                // Only sex value 1 gets the male icon; every other value, including 0, gets the
                // female icon.
                if (listBean.getComSex() == 1) {
                    ivSex.setImageResource(R.mipmap.male_icon);
                } else {
                    ivSex.setImageResource(R.mipmap.femal_icon);
                }

                ImageView ivHeadimg = holder.getView(R.id.iv_rescue_comment_headimg);
                // The image box is 20% of screen width and half that high; with a 1080 px screen
                // it is 216 x 108, center-cropped.
                int size = (int) (Config.SCREEN_WIDTH * 0.2);
                Picasso.with(RescueEventCommentActivity.this).load(API.API_FILES + listBean.getComHeadimg())
                        .placeholder(R.mipmap.login_dog).error(R.mipmap.login_dog)
                        .resize(size, (int) (size * 0.5)).centerCrop().into(ivHeadimg);

                //发布距离现在时间长短＊时，＊分钟前
                String timeInfo = "";
                String createTime = listBean.getComCreateTime();
                long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);
                long currentTime = System.currentTimeMillis();
                // Integer division truncates, so 119 seconds old gives 1 minute and 59 seconds
                // gives 0.
                long minutes = (currentTime - createTimeMillis) / 1000 / 60;       //当前时间与发布时间相差的分钟数
                // Exactly 0 shows "刚刚", 1 to 59 show minutes, and 60 to 1439 show whole hours.
                // 1440 and above show days, hours and minutes. A negative difference, meaning a
                // create time later than now, matches no branch and leaves the text empty.
                if (minutes == 0) {
                    timeInfo = "刚刚";
                } else if (minutes > 0 && minutes < 60) {
                    timeInfo = minutes + "分钟前";
                } else if (minutes == 60) {
                    timeInfo = "1小时前";
                } else if (minutes > 60 && minutes < 1440) {
                    // Hours are truncated: 150 minutes gives 150 / 60 = 2, so "2小时前".
                    timeInfo = minutes / 60 + "小时前";
                } else if (minutes == 1440) {
                    timeInfo = "1天前";
                } else if (minutes > 1440) {
                    // For 1530 minutes: d = 1, h = 1530 / 60 % 24 = 25 % 24 = 1 and m = 30, giving
                    // "1天1小时30分钟前". Zero days or hours are left out, but minutes always appear.
                    long d = minutes / 1440;//天
                    long h = minutes / 60 % 24;//小时
                    long m = minutes % 60;//分钟
                    if (d > 0) {
                        timeInfo += d + "天";
                    }
                    if (h > 0) {
                        timeInfo += h + "小时";
                    }
                    timeInfo += m + "分钟前";
                }
                holder.setText(R.id.tv_rescue_comment_minute, timeInfo);

                holder.setOnClickListener(R.id.tv_rescue_comment_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a comment targets its author. The changed hint no longer equals
                        // the default prompt, which is what switches onViewClicked to sending a
                        // reply.
                        rescueId = id;
                        commentId = listBean.getComId();
                        commentUserId = listBean.getComUserId();
                        etRescueEventCommentContent.setHint("回复" + listBean.getComNikename());
                        Tool.showSoftInputFromWindow(RescueEventCommentActivity.this, etRescueEventCommentContent);
                    }
                });
                /*回复列表*/
                adapter = new ArrayAdapter<RescueRecordById.CommentBean.ListBean.ReplyBean>(RescueEventCommentActivity.this, R.layout.item_text_resuce, listBean.getReply()) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        final RescueRecordById.CommentBean.ListBean.ReplyBean replyBean = listBean.getReply().get(position);
                        ViewHolder vh;
                        // Recycled rows reuse the ViewHolder stored in the tag, which skips
                        // inflating and findViewById.
                        if (convertView == null) {
                            vh = new ViewHolder();
                            convertView = getLayoutInflater().inflate(R.layout.item_text_resuce, null);
                            vh.tvContent = convertView.findViewById(R.id.tv_rescue_comment_content_reply);
                            vh.tvName = convertView.findViewById(R.id.tv_rescue_comment_comName);
                            convertView.setTag(vh);//设置view对应的viewHolder
                        } else {
                            vh = (ViewHolder) convertView.getTag();
                        }
                        if (replyBean != null) {
                            // The "Two" user is shown as the one replying and the "One" user as
                            // the one replied to.
                            vh.tvName.setText(replyBean.getReplyUserNameTwo() + "回复" + replyBean.getReplyUserNameOne() + ":");
                            vh.tvContent.setText(replyBean.getResContent());
                            vh.tvContent.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rescueId = id;
                                            commentId = listBean.getComId();
                                            // Tapping a reply keeps the parent comment id but
                                            // targets the reply's author, the "Two" user, instead
                                            // of the comment author.
                                            commentUserId = replyBean.getReplyUserIdTwo();
                                            etRescueEventCommentContent.setHint("回复" + replyBean.getReplyUserNameTwo());
                                            Tool.showSoftInputFromWindow(RescueEventCommentActivity.this, etRescueEventCommentContent);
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

        ItemDecoration itemDecoration = new ItemDecoration(1, 80);
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvRescueEventCommentInfo.addItemDecoration(itemDecoration);
        rvRescueEventCommentInfo.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (id != -1) {
                    // Resetting to page 1 makes onCompleteData replace the list rather than append
                    // to it.
                    page = 1;
                    new API(RescueEventCommentActivity.this).selectRescueRecordAndCommentById(id, page);
                }
            }

            @Override
            public void onLoadMore() {
                if (id != -1) {
                    // count is the total number of pages. With count 3, load-more requests pages 2
                    // and then 3, and after that count > page fails and nothing is sent.
                    if (count > page) {
                        page++;
                        new API(RescueEventCommentActivity.this).selectRescueRecordAndCommentById(id, page);
                    }
                }
            }
        });
        // Page 1 is requested only from onRefresh, and this is the only place the activity
        // switches refreshing on at startup.
        rvRescueEventCommentInfo.setRefreshing(true);
    }

    public void setViews() {
        // The header row stays hidden unless the intent carried a list bean.
        llHideLine.setVisibility(View.GONE);
        if (rescueRecordListBean != null) {
            llHideLine.setVisibility(View.VISIBLE);
            tvReasonRescueEvent.setText(rescueRecordListBean.getContent().toString());
            tvRescueNameRescueEvent.setText(rescueRecordListBean.getRescuerName());
            tvAddressRescueEvent.setText(rescueRecordListBean.getAddress());
            tvEvaluateRescueEvent.setText(rescueRecordListBean.getRemarks());

            // The sizing matches the comment avatars, but this load sets no placeholder or error
            // image.
            int size = (int) (Config.SCREEN_WIDTH * 0.2);
            Picasso.with(this).load(API.API_FILES + rescueRecordListBean.getImage()).resize(size,
                    (int) (size * 0.5)).centerCrop().into(ivHeadimgRescueEvent);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Statuses 5 and 6 put their label in the time field instead of a duration.
            if (rescueRecordListBean.getStatus() == 5) {
                tvTimeRescueEvent.setText("救援失败");
            } else if (rescueRecordListBean.getStatus() == 6) {
                tvTimeRescueEvent.setText("取消救援");
            } else {
                Date d1 = null;
                try {
                    //计算接单与完成两时间的分钟差
                    d1 = df.parse(rescueRecordListBean.getReceiptTime());
                    Date d2 = df.parse(rescueRecordListBean.getCompleteTime());
                    // The difference is split into whole days, hours and minutes. For 90,000,000
                    // ms (25 h) that is days 1, hours 1 and minutes 0, shown as "1天1小时0分钟".
                    long diff = d2.getTime() - d1.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    tvTimeRescueEvent.setText((days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "") + minutes + "分钟");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (rescueRecordListBean.getSex() == 1) {
                ivRescueSexRescueEvent.setImageResource(R.mipmap.male_icon);
            } else {
                ivRescueSexRescueEvent.setImageResource(R.mipmap.femal_icon);
            }
            // Only statuses 2 to 6 set a label; any other value leaves the status text as the
            // layout defines it.
            if (rescueRecordListBean.getStatus() == 4) {
                tvRescueStatusRescueEvent.setText("救援完成");
            }
            if (rescueRecordListBean.getStatus() == 5) {
                tvRescueStatusRescueEvent.setText("救援失败");
            }
            if (rescueRecordListBean.getStatus() == 2 || rescueRecordListBean.getStatus() == 3) {
                tvRescueStatusRescueEvent.setText("救援中");
            }
            if (rescueRecordListBean.getStatus() == 6) {
                tvRescueStatusRescueEvent.setText("取消救援");
            }

        }

    }


    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The indicator is stopped for every response before the branch, so a failed request does
        // not leave it spinning.
        if (rvRescueEventCommentInfo != null) {
            rvRescueEventCommentInfo.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.addRescueRecordComment:
                if (base.getCode().equals("10000")) {
                    // After a comment is posted, refreshing is switched back on to reload the
                    // list. The hint is not touched, so the input stays in comment mode.
                    rvRescueEventCommentInfo.setRefreshing(true);
                    etRescueEventCommentContent.setText("");
                    Tool.dismissSoftInputFromWindow(etRescueEventCommentContent);
                } else {
                    showToast(base.getMsg());
                }
                break;


                case API.whichAPI.addRescueRecordReply:
                if (base.getCode().equals("10000")) {
                    // Restoring the default hint returns onViewClicked to comment mode. A reply
                    // with a code other than "10000" shows no message.
                    etRescueEventCommentContent.setHint("请输入评论内容");
                    rvRescueEventCommentInfo.setRefreshing(true);
                    etRescueEventCommentContent.setText("");
                    Tool.dismissSoftInputFromWindow(etRescueEventCommentContent);
                }
                break;
            case API.whichAPI.selectRescueRecordAndCommentById:
                if (base.getCode().equals("10000")) {
                    // The record is taken from the first element of listData; its comment block
                    // carries both the page count and the page's rows.
                    recordById = (RescueRecordById) listData.get(0);
                    /*总页数*/
                    count = recordById.getComment().getPages();
                    List<Object> list = new ArrayList<Object>();
                    list.clear();
                    list.addAll(recordById.getComment().getList());
                    // Page 1 replaces the shown rows, which covers both the first load and
                    // pull-to-refresh; later pages are appended.
                    if (page == 1) {
                        rvRescueEventCommentInfo.setData(list);
                    } else {
                        rvRescueEventCommentInfo.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;

        }

    }

    /**
     * Caches the two text views of one reply row, stored in the row's tag.
     */
    static class ViewHolder {
        TextView tvContent;
        TextView tvName;
    }

    //解决软键盘弹出时布局被挤压的问题，参数1：根布局，参数2：最下方不需要隐藏的布局
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // rect.bottom is the lowest visible pixel of the window, so whatever the
                        // soft keyboard covers lies below it.
                        main.getWindowVisibleDisplayFrame(rect);
                        int mainInvisibleHeight = main.getRootView().getHeight()
                                - rect.bottom;
                        // A gap over 100 px is taken as the keyboard being open.
                        if (mainInvisibleHeight > 100) {// 键盘弹出了
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location);
                            // For example, with rect.bottom 1100 and the bar at y 1700 and 120 px
                            // high: (1700 + 120) - 1100 = 720, so the root scrolls up 720 px to
                            // show the bar's bottom edge.
                            int scrollHeight = (location[1] + scroll.getHeight())
                                    - rect.bottom;
                            main.scrollTo(0, scrollHeight);
                        } else {
                            // Once the keyboard closes, the scroll offset is reset so the layout
                            // returns to its normal position.
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }


    @OnClick(R.id.iv_rescue_event_comment_commit)
    public void onViewClicked() {

        // A null result means nothing is sent at all.
        String content = Tool.getTextViewContent(etRescueEventCommentContent);
        if (content != null) {
            // The hint text is the mode switch: the default prompt sends a new comment on the
            // record id, and any other hint sends a reply. For a non-null content exactly one of
            // the two branches runs.
            if (etRescueEventCommentContent.getHint().equals("请输入评论内容")) {
                new API(this).addRescueRecordComment(id, content);

            }
        }
        if (content != null) {
            if (!etRescueEventCommentContent.getHint().equals("请输入评论内容")) {
                // The reply uses the ids stored by the last comment or reply tap, not the current
                // record id.
                new API(this).addRescueRecordReply(rescueId, commentUserId, commentId, content);
            }
        }
    }
}
