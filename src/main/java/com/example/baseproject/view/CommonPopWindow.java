/*
 * Shows a list of items in a PopupWindow under an anchor view. The items live in one list that the
 * adapter shares, so setData changes them in place. showPopWindow builds a new ListView and window
 * on each call, sets its width and height from the anchor and the item count, and reports taps and
 * dismissals to the single registered callback. close dismisses the window and clears the
 * reference to it.
 */
package com.example.baseproject.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.baseproject.R;
import com.example.baseproject.adapter.CommonObjectAdapter;
import com.example.baseproject.model.CommonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list under a view (a spinner's list): shows the titles of its items (CommonObject
 * titles, otherwise their text) and tells the callback the position tapped, then closes.
 */
public class CommonPopWindow {
    private final Activity activity;
    /**
     * This copy belongs to the popup, and the adapter is built on the same list, so setData clears
     * and refills it and then notifies. A new adapter is never needed.
     */
    private final List<Object> listData = new ArrayList<>();
    private final CommonObjectAdapter adapter;
    private PopupWindow popupWindow;
    private ICommonPopWindowCallBack commonPopWindowCallBack;

    public CommonPopWindow(Activity activity, List<Object> listData) {
        this.activity = activity;
        if (listData != null) {
            this.listData.addAll(listData);
        }
        adapter = new CommonObjectAdapter(this.listData);
        adapter.setCommonAdapterCallBack(new CommonObjectAdapter.CommonAdapterCallBack() {
            @Override
            public View getItemView(List<Object> data, int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when it is a TextView; otherwise bp_item_pop_window is
                // inflated. Because of the cast, that layout's root must be a TextView.
                TextView tv = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) activity.getLayoutInflater().inflate(R.layout.bp_item_pop_window, parent, false);
                Object item = data.get(position);
                tv.setText(item instanceof CommonObject ? ((CommonObject) item).getTitle() : String.valueOf(item));
                return tv;
            }
        });
    }

    /** Replaces the items shown. */
    public void setData(List<?> data) {
        listData.clear();
        if (data != null) {
            listData.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCommonPopWindowCallBack(ICommonPopWindowCallBack commonPopWindowCallBack) {
        this.commonPopWindowCallBack = commonPopWindowCallBack;
    }

    /** Opens the list under the anchor, as wide as it. */
    public void showPopWindow(View anchor) {
        ListView listView = (ListView) activity.getLayoutInflater().inflate(R.layout.bp_pop_window, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // close dismisses the window, and dismissing fires the onDismiss listener. So the
                // callback hears onDismiss("") before it hears the tapped position.
                close();
                if (commonPopWindowCallBack != null) {
                    commonPopWindowCallBack.onCommonPopWindowItemClick(position);
                }
            }
        });
        // A width of 0 means the anchor has not been laid out yet, and the window then wraps its
        // content instead.
        int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, activity.getResources().getDisplayMetrics());
        // More than five items limits the height to 240dp so the list scrolls. For example, six
        // items at density 3 get 720 px, while five or fewer items wrap.
        popupWindow = new PopupWindow(listView, width, listData.size() > 5 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        // A focusable window takes the back key, so the back key dismisses the window.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (commonPopWindowCallBack != null) {
                    // This runs on every dismissal (outside tap, back key or close), always with
                    // an empty message.
                    commonPopWindowCallBack.onDismiss("");
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing when no window is open. Clearing the field makes a second call do nothing too.
     */
    public void close() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public interface ICommonPopWindowCallBack {
        /** location: the position of the item tapped in the list given to setData. */
        void onCommonPopWindowItemClick(int location);

        void onDismiss(String msg);
    }
}
