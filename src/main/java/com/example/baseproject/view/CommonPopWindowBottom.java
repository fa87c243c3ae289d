/*
 * Builds a full-screen popup that lists items as HTML-formatted titles, with an optional header
 * view, and reports item taps by position to a callback. The constructor inflates the layout, list
 * data builds the adapter, and showPopWindow wires the ListView and opens a new PopupWindow on
 * each call. Header and adapter settings only take effect on the next showPopWindow. close
 * dismisses the window and drops the reference.
 */
package com.example.baseproject.view;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.baseproject.R;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.adapter.CommonObjectAdapter.CommonAdapterCallBack;
import com.example.baseproject.model.ListViewItem;

import java.util.List;

public class CommonPopWindowBottom {
    private Activity activity;
    private PopupWindow popupWindow;
    private List<Object> listData;
    private CommonObjectAdapter commonObjectAdapter;
    private CommonPopWindow.ICommonPopWindowCallBack commonPopWindowCallBack;
    private ListView listView;
    private View popupWindowView;
    private boolean isShowHeader;
    //获取ListView的HeaderView，便于HeaderView乱动
    private View headerView;
    /**
     * Only inflates the layout, so the adapter stays null until setListData or
     * setCommonObjectAdapter is called before showing.
     */
    public CommonPopWindowBottom(Activity activity) {
        this.activity = activity;
        initView();
    }
    public CommonPopWindowBottom(Activity activity, List<Object> listData) {
        this.activity = activity;
        initView();
        // Must be assigned before initAdapter, which reads listData when it builds the adapter.
        this.listData = listData;
        initAdapter();
    }

    public void setListData(List<Object> listData) {
        this.listData = listData;
        initAdapter();
    }

    /**
     * Each call replaces the adapter, but the ListView only receives it in showPopWindow, so a
     * popup already on screen keeps its old one.
     */
    private void initAdapter() {
        commonObjectAdapter = new CommonObjectAdapter(listData);
        commonObjectAdapter
                .setCommonAdapterCallBack(new CommonAdapterCallBack() {
                    // Shared across getItemView calls and reassigned on every call, either to a
                    // new holder or to the one tagged on the recycled view.
                    ViewHolder holder;

                    @Override
                    public View getItemView(List<Object> data, int position,
                                            View convertView, ViewGroup parent) {
                        // Every element of the list must be a ListViewItem, or this cast throws
                        // ClassCastException.
                        ListViewItem item = (ListViewItem) data.get(position);
                        if (convertView == null) {
                            convertView = activity.getLayoutInflater().inflate(
                                    R.layout.item_listview_popup_window_textview,
                                    null);
                            holder = new ViewHolder();
                            holder.textView = (TextView) convertView
                                    .findViewById(R.id.item_listview_popup_window_textview_name);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        // The title is parsed as HTML, so markup such as bold tags is rendered
                        // rather than shown as text.
                        holder.textView
                                .setText(Html.fromHtml(item.getTitle()));

                        return convertView;
                    }

                    class ViewHolder {
                        TextView textView;
                    }

                });
    }

    private void initView() {
        /* 加载PopWindow的布局 */
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        popupWindowView = layoutInflater.inflate(R.layout.popup_common_bottom,
                null);
        // The popup fills the screen, so a tap on any part of this root view that no child handles
        // closes the window.
        popupWindowView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {// 点击空白区域关闭窗口
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void showPopWindow() {
        listView = (ListView) popupWindowView
                .findViewById(R.id.popup_common_bottom_listivew);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The position comes straight from the ListView and counts header rows, so with a
                // header shown the first data item arrives as 1 rather than 0.
                if (commonPopWindowCallBack != null) {
                    commonPopWindowCallBack.onCommonPopWindowItemClick(position);
                }
            }
        });
        if(headerView!=null){
            // Removing first keeps repeated showPopWindow calls from stacking the same header. It
            // also lets isShowHeader set to false hide a header that an earlier show added.
            if(listView.getHeaderViewsCount()>0){
                listView.removeHeaderView(headerView);
            }
            if(isShowHeader){
                listView.addHeaderView(headerView);
            }
        }

        listView.setAdapter(commonObjectAdapter);

        // A fresh window is created on every call, and close and the root click handler act on the
        // latest one.
        popupWindow = new PopupWindow(popupWindowView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(
                R.drawable.toumin));
        // animation动画
        popupWindow.setAnimationStyle(0);
        // 必须要设置
        popupWindow.setFocusable(true);
        // Centred on the activity's decor view with zero offsets, and the match-parent size makes
        // it cover the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);

    }

    public void close() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulling makes a second close a no-op, and it also makes the root click handler do
            // nothing until the next show.
            popupWindow = null;
        }
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public void setShowHeader(boolean isShowHeader) {
        this.isShowHeader = isShowHeader;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces the adapter that initAdapter built. A later setListData will overwrite this one
     * again.
     */
    public void setCommonObjectAdapter(CommonObjectAdapter commonObjectAdapter) {
        this.commonObjectAdapter = commonObjectAdapter;
    }

    public void setCommonPopWindowCallBack(CommonPopWindow.ICommonPopWindowCallBack commonPopWindowCallBack) {
        this.commonPopWindowCallBack = commonPopWindowCallBack;
    }
}
