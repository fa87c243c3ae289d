/*
 * Wheel adapter that displays the names from a Region list. getItemText returns the name at an
 * index, or null outside 0..size-1, and getItemsCount returns the list size. The type parameter T
 * plays no part, since items is always a Region list.
 */
package com.obdalia.view.widget.adapters;

import android.content.Context;

import com.obdalia.model.Region;

import java.util.List;

/**
 * 选择列表的适配器
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private List<Region> items;

    public ArrayWheelAdapter(Context context, List<Region> itemList) {
        super(context);
        this.items = itemList;
    }

    /**
     * 重写父方法
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            Region region = items.get(index);
            return region.getName();
        }
        return null;
    }

    /**
     * 重写父方法
     */
    @Override
    public int getItemsCount() {
        return items.size();
    }
}
