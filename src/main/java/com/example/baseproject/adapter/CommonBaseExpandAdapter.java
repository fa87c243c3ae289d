/*
 * Answers the expandable list from two lists held by reference: counts and items come from
 * groupData and childData, and ids are positions. The callback makes the rows and is given the
 * whole lists together with the positions. Changes to the lists show after notifyDataSetChanged.
 */
package com.example.baseproject.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * An expandable list adapter over the caller's lists (kept by reference): group i is
 * groupData[i], its children childData[i]. The callback makes the rows.
 */
public class CommonBaseExpandAdapter extends BaseExpandableListAdapter {
    private List<Object> groupData;
    private List<List<Object>> childData;
    private CommonAdapterCallBack adapterCallBack;

    public CommonBaseExpandAdapter(List<Object> groupData, List<List<Object>> childData) {
        this.groupData = groupData;
        this.childData = childData;
    }

    public void setAdapterCallBack(CommonAdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    @Override
    public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list, or one shorter than the groups, counts as a group with no children.
        if (childData == null || groupPosition >= childData.size() || childData.get(groupPosition) == null) {
            return 0;
        }
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no guard, so the positions must lie within the counts
        // above.
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when items move; false tells the list not to rely on
        // them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The callback is used without a null check, so it must be set before the list draws.
        return adapterCallBack.getGroupView(groupData, groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return adapterCallBack.getChildView(childData, groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface CommonAdapterCallBack {
        View getGroupView(List<Object> data, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

        View getChildView(List<List<Object>> data, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
    }
}
