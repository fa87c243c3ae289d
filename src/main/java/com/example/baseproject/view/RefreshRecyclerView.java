package com.example.baseproject.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.baseproject.adapter.RefreshViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list with pull-to-refresh and load-more. setAdapter gives the row layout and the
 * binder; setRefreshing(true) shows the indicator and asks the listener to refresh (as a pull
 * does); reaching the last row asks it to load more, once until new data or the end of a refresh
 * arrives. setData replaces the rows, addData appends.
 */
public class RefreshRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private RefreshViewAdapter adapter;
    private OnRefreshListener onRefreshListener;
    private boolean loadingMore;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Inside a ScrollView (no height limit) the list is as tall as its rows: SwipeRefreshLayout alone
     * would give the RecyclerView no height there, and no row would show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(getSuggestedMinimumHeight(),
                    recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(int layoutResId, RefreshViewAdapter.RefreshViewAdapterListener listener) {
        adapter = new RefreshViewAdapter(layoutResId, new ArrayList<Object>(), listener);
        recyclerView.setAdapter(adapter);
    }

    public RefreshViewAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows a copy of the list, so the caller may reuse its own. */
    public void setData(List<?> data) {
        loadingMore = false;
        if (adapter != null) adapter.setNewData(data == null ? new ArrayList<Object>() : new ArrayList<Object>(data));
    }

    public void addData(List<?> data) {
        loadingMore = false;
        if (data != null && adapter != null) {
            adapter.addData(new ArrayList<Object>(data));
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** true shows the indicator and, when it was not showing, asks the listener to refresh. */
    public void setRefreshing(boolean refreshing) {
        boolean was = swipeRefreshLayout.isRefreshing();
        swipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing && !was) {
            refresh();
        } else if (!refreshing) {
            loadingMore = false;
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    private void refresh() {
        loadingMore = false;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (loadingMore || onRefreshListener == null || adapter == null || swipeRefreshLayout.isRefreshing()
                || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (adapter.getItemCount() > 0 && last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            onRefreshListener.onLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
