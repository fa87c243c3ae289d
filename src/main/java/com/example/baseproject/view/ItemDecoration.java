/*
 * Draws a filled line under each row of a RecyclerView. getItemOffsets reserves dividerHeight
 * pixels below every row, and onDraw paints a rectangle into that gap for every child on screen,
 * from the left padding plus leftInset to the right padding. The paint's colour can change at any
 * time through setColor.
 */
package com.example.baseproject.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line between the rows of a vertical list: dividerHeight pixels high, starting leftInset
 * pixels from the left edge, in a colour set by setColor (light grey by default).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final int leftInset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemDecoration(int dividerHeight, int leftInset) {
        this.dividerHeight = dividerHeight;
        this.leftInset = leftInset;
        paint.setColor(Color.parseColor("#FFDDDDDD"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every row, the last one included, so a line never overlaps the
        // next row.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The left edge adds leftInset to the padding, and the right edge stops at the right
        // padding.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line follows the child's bottom margin and translationY, so it moves with a row
            // while the row animates. For example, bottom 200, margin 8 and translation 0 draw
            // from 208 to 208+dividerHeight.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
