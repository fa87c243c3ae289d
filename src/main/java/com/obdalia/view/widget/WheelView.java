package com.obdalia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obdalia.view.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows visibleItems items of its adapter in a column with the current item in
 * the middle between two lines, the others fading towards the edges. Dragging or flinging turns
 * it; when it stops it settles on the item nearest the middle, and tapping an item makes it the
 * current one. Each change of the current item, by code or by hand, is told to the changing
 * listeners. The wheel does not wrap around.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Item height, in dp, while the adapter has given no item to measure. */
    private static final int DEFAULT_ITEM_HEIGHT = 40;
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /** How far, in pixels, the items are moved down from the current item being centred. */
    private int scrollingOffset;
    private float pendingScroll;
    private int itemHeight;
    /** The item views around the current one, drawn off-window; the first shows firstItem. */
    private final LinearLayout itemsLayout;
    private int firstItem;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    private boolean settling;

    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xF0FFFFFF, 0x60FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xF0FFFFFF, 0x60FFFFFF});

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Shows the adapter's items. The current item stays where it was when the new adapter has
     * it, and becomes 0 otherwise, without telling the listeners.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        stopScrolling();
        itemsLayout.removeAllViews();
        dataChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners, when it differs from the
     * current one; an index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount()) {
            return;
        }
        stopScrolling();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void dataChanged() {
        if (currentItem >= itemsCount()) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    // ---- items ----

    /**
     * Fills itemsLayout with the views of the items from half the wheel plus two above the
     * current item to as many below it, reusing the views it holds; places beyond the adapter's
     * items get empty views.
     */
    private void buildItems() {
        int count = itemsCount();
        int half = visibleItems / 2 + 2;
        firstItem = currentItem - half;
        int n = viewAdapter == null ? 0 : 2 * half + 1;
        for (int i = 0; i < n; i++) {
            int index = firstItem + i;
            View old = i < itemsLayout.getChildCount() ? itemsLayout.getChildAt(i) : null;
            View view = index >= 0 && index < count
                    ? viewAdapter.getItem(index, old, itemsLayout)
                    : viewAdapter.getEmptyItem(old, itemsLayout);
            if (view == null) {
                view = new View(getContext());
            }
            if (view != old) {
                if (old != null) {
                    itemsLayout.removeViewAt(i);
                }
                if (view.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                itemsLayout.addView(view, i);
            }
        }
        while (itemsLayout.getChildCount() > n) {
            itemsLayout.removeViewAt(n);
        }
    }

    private void layoutItems(int width) {
        buildItems();
        measureItems(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, Math.max(0, width), itemsLayout.getMeasuredHeight());
    }

    /**
     * Measures the item views and gives them all the height of the tallest, which becomes the
     * item height (an empty item can be lower than one with text).
     */
    private void measureItems(int widthSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int n = itemsLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            itemParams(itemsLayout.getChildAt(i)).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        itemsLayout.measure(widthSpec, unspecified);
        int max = 0;
        for (int i = 0; i < n; i++) {
            max = Math.max(max, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (max > 0) {
            itemHeight = max;
            for (int i = 0; i < n; i++) {
                itemParams(itemsLayout.getChildAt(i)).height = max;
            }
            itemsLayout.measure(widthSpec, unspecified);
        }
    }

    private static LinearLayout.LayoutParams itemParams(View child) {
        return (LinearLayout.LayoutParams) child.getLayoutParams();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        return (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItems();
        measureItems(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = Math.max(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth());
        int height = Math.max(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        // Items are read again on each draw, so changes to the adapter's data show.
        layoutItems(right - left);
        int h = getItemHeight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int top = center - h / 2 - (currentItem - firstItem) * h + scrollingOffset;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        canvas.translate(left, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        topShadow.setBounds(left, getPaddingTop(), right, center - h / 2);
        topShadow.draw(canvas);
        bottomShadow.setBounds(left, center + h / 2, right, getHeight() - getPaddingBottom());
        bottomShadow.draw(canvas);
        canvas.drawLine(left, center - h / 2, right, center - h / 2, linePaint);
        canvas.drawLine(left, center + h / 2, right, center + h / 2, linePaint);
    }

    // ---- scrolling ----

    /**
     * Moves the items by delta pixels (down when positive). The item nearest the middle becomes
     * the current one, and the wheel goes at most a third of an item past its first or last item.
     * Returns whether it stopped at an end.
     */
    private boolean doScroll(int delta) {
        int count = itemsCount();
        int h = getItemHeight();
        if (count == 0 || h <= 0) {
            return true;
        }
        int max = currentItem * h + h / 3;
        int min = -(count - 1 - currentItem) * h - h / 3;
        int offset = scrollingOffset + delta;
        boolean atEnd = offset > max || offset < min;
        scrollingOffset = Math.max(min, Math.min(max, offset));
        int shift = Math.round((float) scrollingOffset / h);
        if (shift != 0) {
            int old = currentItem;
            currentItem = Math.max(0, Math.min(count - 1, currentItem - shift));
            scrollingOffset -= (old - currentItem) * h;
            if (old != currentItem) {
                notifyChanged(old, currentItem);
            }
        }
        invalidate();
        return atEnd;
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = y - lastScrollY;
                lastScrollY = y;
                boolean atEnd = delta != 0 && doScroll(delta);
                if (atEnd && !settling) {
                    scroller.forceFinished(true);
                }
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!settling) {
                settle();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * Turns the wheel back so that the current item sits exactly in the middle.
     */
    private void settle() {
        if (scrollingOffset != 0) {
            settling = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
            postOnAnimation(animation);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        settling = false;
        invalidate();
    }

    /**
     * Stops any turning at once, with the current item centred.
     */
    private void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(animation);
        scrollingOffset = 0;
        pendingScroll = 0;
        finishScrolling();
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            pendingScroll -= distanceY;
            int delta = (int) pendingScroll;
            pendingScroll -= delta;
            doScroll(delta);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            settling = false;
            lastScrollY = 0;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postOnAnimation(animation);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int h = getItemHeight();
            int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            int index = currentItem + Math.round((e.getY() - center - scrollingOffset) / h);
            setCurrentItem(index);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            removeCallbacks(animation);
            settling = false;
            pendingScroll = 0;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        // A lifted finger without a fling leaves the wheel to settle.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animation);
        scroller.forceFinished(true);
    }
}
