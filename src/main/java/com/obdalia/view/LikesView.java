package com.obdalia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdalia.model.FriendsCircleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who liked a friends-circle post, as one line of nicknames ("♥ A, B, C"). Set the
 * list, then call notifyDataSetChanged(); the view is hidden while nobody has liked the post.
 */
public class LikesView extends TextView {
    private static final int NAME_COLOR = Color.parseColor("#576B95");
    private List<FriendsCircleInfo.ListBean.LikesBean> list = new ArrayList<>();

    public LikesView(Context context) {
        super(context);
    }

    public LikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null list shows nobody.
     */
    public void setList(List<FriendsCircleInfo.ListBean.LikesBean> list) {
        this.list = list == null ? new ArrayList<FriendsCircleInfo.ListBean.LikesBean>() : list;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder text = new SpannableStringBuilder("\u2665 ");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            String name = list.get(i).getLikeUserNikename();
            int start = text.length();
            text.append(name == null ? "" : name);
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }
}
