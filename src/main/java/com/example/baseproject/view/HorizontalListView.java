package com.example.baseproject.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles that scrolls sideways. The selected title is drawn in the text colour
 * (setTextColor), the others in grey; a tap selects a title and tells the listener its index.
 */
public class HorizontalListView extends HorizontalScrollView {
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private final LinearLayout container;
    private int selectedColor = Color.parseColor("#E8541E");
    private int horizontalPadding = 30;
    private int verticalPadding = 20;
    private int selected = 0;
    private btnListener listener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Colour value of the selected title. */
    public void setTextColor(int color) {
        this.selectedColor = color;
        refresh();
    }

    /** Space around each title: horizontal and vertical padding in pixels. */
    public void setInterval(int horizontal, int vertical) {
        this.horizontalPadding = horizontal;
        this.verticalPadding = vertical;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    /** Shows one title per entry, the first selected. */
    public void setData(List<String> titles, btnListener listener) {
        this.listener = listener;
        container.removeAllViews();
        selected = 0;
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnclick(index, true);
                }
            });
            container.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        refresh();
    }

    /** Selects a title and scrolls it into view; with notify the listener hears of it. */
    public void setOnclick(int index, boolean notify) {
        if (index < 0 || index >= container.getChildCount()) {
            return;
        }
        selected = index;
        refresh();
        final View child = container.getChildAt(index);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
            }
        });
        if (notify && listener != null) {
            listener.btnOnclick(index);
        }
    }

    public int getSelected() {
        return selected;
    }

    private void refresh() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selected ? selectedColor : NORMAL_COLOR);
        }
    }

    public interface btnListener {
        void btnOnclick(int no);
    }
}
