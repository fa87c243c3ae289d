package com.obdalia.view.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel view.
 */
public interface WheelViewAdapter {
    /**
     * 返回条目数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * 获取项目视图
     *
     * @param index       该条目的基于零的索引
     * @param convertView 要重用的可回收视图，或无
     * @param parent      可以附加视图的父wheel
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取无项目视图，该视图代表该项目数之外的项目范围。视图被重用，以确保wheel用数据填充屏幕几乎是恒定的。
     *
     * @param convertView 要重用的可回收视图，或无
     * @param parent      可以附加视图的父wheel
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the obj.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered.
     *
     * @param observer the obj.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
