package com.obdalia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalia.model.FriendsCircleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a friends-circle post, one line each: "A: text" for a comment by A, and
 * "B回复A: text" for B's reply to A (a reply names its author as user two). Tapping a line
 * reports it to the item click listener. Set the list, then call notifyDataSetChanged().
 */
public class CommentsView extends LinearLayout {
    private static final int NAME_COLOR = Color.parseColor("#576B95");
    private List<FriendsCircleInfo.ListBean.ReplyBean> list = new ArrayList<>();
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClick(int position, FriendsCircleInfo.ListBean.ReplyBean replyBean);
    }

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A null list shows no comments.
     */
    public void setList(List<FriendsCircleInfo.ListBean.ReplyBean> list) {
        this.list = list == null ? new ArrayList<FriendsCircleInfo.ListBean.ReplyBean>() : list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds one line per comment; the view is hidden while there are none.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(itemView(i, list.get(i)));
        }
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }

    private View itemView(final int position, final FriendsCircleInfo.ListBean.ReplyBean bean) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (TextUtils.isEmpty(bean.getReplyUserIdTwo())) {
            appendName(text, bean.getReplyUserNameOne());
        } else {
            appendName(text, bean.getReplyUserNameTwo());
            text.append("回复");
            appendName(text, bean.getReplyUserNameOne());
        }
        text.append(": ");
        if (bean.getResContent() != null) {
            text.append(bean.getResContent());
        }
        tv.setText(text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });
        return tv;
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
