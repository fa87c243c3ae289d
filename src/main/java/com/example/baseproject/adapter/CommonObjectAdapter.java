/*
 * Each row comes from the callback, which gets the whole list, the position and the recycled view,
 * so it can reuse rows; item ids are just positions.
 */
package com.example.baseproject.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's list (kept by reference, so notifyDataSetChanged shows its
 * changes) whose rows the callback makes.
 */
public class CommonObjectAdapter extends BaseAdapter {
    private List<Object> data;
    private CommonAdapterCallBack commonAdapterCallBack;

    public CommonObjectAdapter(List<Object> data) {
        this.data = data;
    }

    public void setCommonAdapterCallBack(CommonAdapterCallBack commonAdapterCallBack) {
        this.commonAdapterCallBack = commonAdapterCallBack;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // No such guard here; the position must be below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Used without a null check, so the callback must be set before the list draws.
        return commonAdapterCallBack.getItemView(data, position, convertView, parent);
    }

    public interface CommonAdapterCallBack {
        View getItemView(List<Object> data, int position, View convertView, ViewGroup parent);
    }
}
