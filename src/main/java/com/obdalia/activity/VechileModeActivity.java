/*
 * Fetches car brands with their models and shows them in an expandable list, with brand names as
 * groups and model entries as children. onCreate sends the Car request. onCompleteData parses the
 * reply into parentList and childList, which the adapter reads directly, and then tells the
 * adapter to redraw. When the screen was opened with type SELECTCARD_REQUEST, tapping a model
 * sends its text back to the caller and closes the screen.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obdalia.R;
import com.obdalia.constat.Constant;
import com.obdalia.model.VechileMode;
import com.obdalia.net.API;
import com.example.baseproject.adapter.CommonBaseExpandAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VechileModeActivity extends BaseActivity {
    @BindView(R.id.expan_vechile_mode)
    ExpandableListView expan;
    /**
     * parentList and childList are handed to the adapter by reference. They are cleared and
     * refilled in place, never reassigned. childList entry i holds the children of group i.
     */
    List<Object> parentList;
    List<List<Object>> childList;
    CommonBaseExpandAdapter adapter;
    /**
     * Mode taken from the launching intent. It is 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vechile_mode);
        ButterKnife.bind(this);
        // Only type SELECTCARD_REQUEST makes a child tap return a result. Any other value leaves
        // the tap without effect.
        type = getIntent().getIntExtra("type", 0);
        new API(this).Car();
        init();
    }

    public void init() {
        title.setText("选择车型");
        parentList = new ArrayList<>();
        childList = new ArrayList<>();
        adapter = new CommonBaseExpandAdapter(parentList, childList);
        adapter.setAdapterCallBack(new CommonBaseExpandAdapter.CommonAdapterCallBack() {
            @Override
            public View getGroupView(List<Object> data, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // Inflates the header layout only when there is no recycled view to reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(VechileModeActivity.this).inflate(R.layout.layout_vechilemode_head, parent, false);
                }
                TextView tvHead = convertView.findViewById(R.id.tv_head);
                // Group text is the entry's toString. For the brand names added in onCompleteData,
                // that is the name itself.
                tvHead.setText(data.get(groupPosition).toString());
                return convertView;
            }

            @Override
            public View getChildView(List<List<Object>> data, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.layout_vechilemode_body, parent, false);
                }
                TextView tvBody = convertView.findViewById(R.id.tv_body);
                // Children have to be VechileModeSon objects, as onCompleteData adds them. Any
                // other type would fail this cast.
                VechileMode.VechileModeSon model = (VechileMode.VechileModeSon) data.get(groupPosition).get(childPosition);
                tvBody.setText(model.getType());
                return convertView;
            }
        });
        expan.setAdapter(adapter);
        expan.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                VechileMode.VechileModeSon model = (VechileMode.VechileModeSon) childList.get(groupPosition).get(childPosition);
                // Car and type are joined by one space, so car "X" with type "Y" gives "X Y".
                String modelText =model.getCar()+" "+model.getType();
                if (type == Constant.SELECTCARD_REQUEST) {
                    Intent intent = new Intent();
                    intent.putExtra("card", modelText);
                    // Returns the text under "card" with result code SELECTCARD_RESULT, then
                    // closes.
                    setResult(Constant.SELECTCARD_RESULT, intent);
                    finish();
                }
                // Returning false leaves the click unconsumed, whatever the value of type.
                return false;
            }
        });
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.Car:
                try {
                    // The reply's raw text has to be a JSON object whose "result" key holds an
                    // array of brands. Otherwise the exception lands in the catch and the list is
                    // not redrawn.
                    String result = new JSONObject(base.getResultMsg()).getString("result");
                    List<VechileMode> list = JSON.parseArray(result, VechileMode.class);
                    // Both lists are cleared together so that group i and childList entry i stay
                    // paired. If an exception occurs after this point, they can be left partly
                    // filled without a redraw.
                    parentList.clear();
                    childList.clear();
                    for (VechileMode vechileMode : list) {
                        parentList.add(vechileMode.getName());
                        List<Object> children = new ArrayList<>();
                        // Each group gets its own list holding the parsed son entries. A null son
                        // list throws into the catch.
                        children.addAll(vechileMode.getSon());
                        childList.add(children);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
