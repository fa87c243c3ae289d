// Stand-in for the labels library (com.donkingliang.labels.LabelsView): a ViewGroup that lays out
// one TextView per label in wrapping rows. Tapping a label reports it to the OnLabelClickListener
// and, as the select type says (NONE, SINGLE, MULTI up to maxSelect, 0 = no limit), toggles its
// selected state (selected labels are drawn orange on white text).
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private OnLabelClickListener clickListener;

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here the AttributeSet only goes on to ViewGroup. No select type, maximum selection, text
     * size or label colour is read from the layout, unlike the library's LabelsView, which applies
     * its own XML attributes in its constructor.
     */
    public LabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int dp(float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()));
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        data.clear();
        selected.clear();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T item = labels.get(i);
            TextView label = new TextView(getContext());
            // Size, padding, text colours and the rounded orange or grey backgrounds are fixed
            // here for every label. The library's LabelsView takes these from its attributes and
            // setters instead.
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            label.setText(provider.getLabelText(label, i, item));
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, Color.DKGRAY}));
            label.setBackground(background());
            final int position = i;
            label.setOnClickListener(v -> onLabelTapped((TextView) v, position));
            data.add(item);
            addView(label);
        }
    }

    private StateListDrawable background() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, shape(Color.rgb(253, 158, 36)));
        states.addState(new int[]{}, shape(Color.rgb(238, 238, 238)));
        return states;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(14));
        return d;
    }

    private void onLabelTapped(TextView label, int position) {
        if (selectType != SelectType.NONE) {
            if (label.isSelected()) {
                setSelected(position, false);
            } else if (selectType == SelectType.SINGLE) {
                for (Integer p : new ArrayList<>(selected)) setSelected(p, false);
                setSelected(position, true);
            } else if (maxSelect <= 0 || selected.size() < maxSelect) {
                setSelected(position, true);
            }
        }
        if (clickListener != null) {
            clickListener.onLabelClick(label, data.get(position), position);
        }
    }

    private void setSelected(int position, boolean on) {
        getChildAt(position).setSelected(on);
        selected.remove(Integer.valueOf(position));
        if (on) selected.add(position);
    }

    public void setSelectType(SelectType type) {
        selectType = type == null ? SelectType.NONE : type;
        if (selectType == SelectType.NONE) {
            for (Integer p : new ArrayList<>(selected)) setSelected(p, false);
        }
    }

    /** Most labels selectable at once in MULTI mode; 0 or less means no limit. */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > inner) {
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > inner) {
                y += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
