/*
 * Join-organization screen: three tabs, one per organization category, each backed by its own
 * fragment in a ViewPager, plus a name search box. init builds the title and fragment lists in
 * matching order and must run before the pager adapter is created from them in onCreate. The
 * "types" intent extra is kept and forwarded to SelectOrganizationActivity when the search button
 * is tapped.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.adapter.MyPagerAdapters;
import com.obdalia.fragment.AutoRescueFragment;
import com.obdalia.fragment.CarFragment;
import com.obdalia.fragment.PublicWelfareFragment;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入组织界面
 */

public class OrganizationInfoActivity extends BaseActivity{
    @BindView(R.id.tablayout_main)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_main)
    ViewPager viewPager;
    @BindView(R.id.et_organization_by_name)
    EditText  etOrganizationByName;
    private List<String> mTitleList;//页卡标题集合
    private List<Fragment> mFragmentList;
    private String query;
    private int  type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_info);

        // Its value is only passed on to the search screen, not used here.
        type = getIntent().getIntExtra("types",0);
        ButterKnife.bind(this);
        init();
        // setupWithViewPager links tab selection to page swipes.
        viewPager.setAdapter(new MyPagerAdapters(getSupportFragmentManager(), mFragmentList,mTitleList));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void init() {
        title.setText("加入组织");
        mTitleList = new ArrayList<>();
        // Index i in the titles matches index i in mFragmentList, so both lists must be changed
        // together.
        mTitleList.add("汽车救援组织");
        mTitleList.add("公益活动组织");
        mTitleList.add("车友活动组织");
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new AutoRescueFragment());
        mFragmentList.add(new PublicWelfareFragment());
        mFragmentList.add(new CarFragment());
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(2)));
    }

    @OnClick(R.id.tv_organization_information_to)
    public void onViewClicked() {
        query = Tool.getTextViewContent(etOrganizationByName);
        Intent intent = new Intent(OrganizationInfoActivity.this,SelectOrganizationActivity.class);
        // Non-empty text sends style 2, otherwise style 1; query and types are passed in both
        // cases, query possibly empty or null.
        if (query != null && !query.equals("")) {
            intent.putExtra("style",2);
            intent.putExtra("query",query);
            intent.putExtra("types",type);
        } else {
            intent.putExtra("style",1);
            intent.putExtra("query",query);
            intent.putExtra("types",type);
        }
        startActivity(intent);
    }
}
