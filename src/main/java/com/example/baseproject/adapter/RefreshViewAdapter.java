/*
 * Adapts a BaseQuickAdapter list of arbitrary items and hands each item's binding to a listener
 * supplied by the caller, so one adapter class can serve any row layout.
 */
package com.example.baseproject.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefreshViewAdapter extends BaseQuickAdapter<Object> {
    private RefreshViewAdapterListener listener;

    public RefreshViewAdapter(int layoutResId, List<Object> data, RefreshViewAdapterListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every bind goes through the listener with no null check, so the constructor must receive
        // a non-null one.
        listener.setHolder(baseViewHolder, item);
    }

    public static interface RefreshViewAdapterListener {
        public void setHolder(BaseViewHolder baseViewHolder, Object item);
    }

    @Override
    public void addData(List<Object> newData) {
        super.addData(newData);
    }

}
