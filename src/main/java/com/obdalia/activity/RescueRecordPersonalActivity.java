/*
 * Shows the personal rescue-record screen as two swipeable pages, with a tab strip linked to a
 * ViewPager. onCreate inflates the layout, binds the tab and pager fields, sets the title, and
 * then calls init. init builds the two fragments, hands them to the pager adapter, records the
 * selected page in index, and attaches the tabs last so their labels can be set.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdalia.R;
import com.obdalia.fragment.MyReceivedRescueRecordFragment;
import com.obdalia.fragment.MyRescueRecordFragment;
import com.example.baseproject.adapter.MyFragmentPagerAdapter;
import com.example.baseproject.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>个人救援记录<br>
 * 
 */
public class RescueRecordPersonalActivity extends BaseActivity {
    @BindView(R.id.tab_rescue_record_personal)
    TabLayout tabRescueRecordPersonal;
    @BindView(R.id.vv_rescue_record_personal)
    ViewPager vvRescueRecordPersonal;
    MyRescueRecordFragment myRescueRecordFragment;
    MyReceivedRescueRecordFragment myReceivedRescueRecordFragment;
    MyFragmentPagerAdapter adapter;
    private int index=0;
    List<Fragment> fragmentList=new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_record_personal);
        // Binding has to follow setContentView because the fields are looked up in the inflated
        // layout, and it has to come before init, which dereferences them.
        ButterKnife.bind(this);
        title.setText("救援记录");
        init();
    }
    private void init(){
        String tabTitles []={"已接救援","我的救援"};
        myRescueRecordFragment=new MyRescueRecordFragment();
        myReceivedRescueRecordFragment=new MyReceivedRescueRecordFragment();
        // The order of insertion fixes the page order: page 0 holds received rescues and page 1
        // holds own rescues, matching the order of tabTitles.
        fragmentList.add(myReceivedRescueRecordFragment);
        fragmentList.add(myRescueRecordFragment);
        adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        vvRescueRecordPersonal.setAdapter(adapter);
        // With a limit of 2 and only two pages, both fragments stay created when the user swipes
        // between them.
        vvRescueRecordPersonal.setOffscreenPageLimit(fragmentList.size());
        vvRescueRecordPersonal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // index is updated only when the page actually changes.
                if(index!=position){
                    index=position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vvRescueRecordPersonal.setCurrentItem(index);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom texts below must be
        // set after it; getTabAt(0) and getTabAt(1) rely on the list holding exactly two
        // fragments.
        tabRescueRecordPersonal.setupWithViewPager(vvRescueRecordPersonal);
        tabRescueRecordPersonal.getTabAt(0).setText(tabTitles[0]);
        tabRescueRecordPersonal.getTabAt(1).setText(tabTitles[1]);
    }
}
