/*
 * Fetches the list of information types once per fragment instance and turns each into a
 * NewFragment page, shown in a ViewPager under a horizontal strip of type names. The request
 * starts in onCreate, so its reply can come before or after the view exists. setView runs from
 * onCreateView when titles are already loaded, or from onCompleteData when the views are already
 * bound. The shared index keeps the strip and the pager on the same position, and each side only
 * moves the other when the position really changes.
 */
package com.obdalia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.Information;
import com.obdalia.net.API;
import com.example.baseproject.adapter.MyFragmentPagerAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    /**
     * Filled together with titleList, one entry per type, so position i in both lists is the same
     * type for the pager and the title strip.
     */
    List<Fragment> fragmentList = new ArrayList<>();//Fragments集合

    private View view;

    private MyFragmentPagerAdapter adapter;

    @BindView(R.id.hlv_information)
    HorizontalListView hlvInformation;
    @BindView(R.id.vp_information)
    ViewPager vpInformation;
    Unbinder unbinder;

    private List<String> titleList = new ArrayList<>();
    /**
     * Selected position shared by both listeners; starting at 0 opens the first type, and each
     * listener skips the update when the new position equals it, so a change made by one side
     * doesn't echo back.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance rather than once per view; the reply arrives in
        // onCompleteData under selectInformationType.
        new API(this).selectInformationType();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = BindView(inflater.inflate(R.layout.fragment_information, container, false));
        unbinder = ButterKnife.bind(this, view);
        // A reply that came before this view (or for an earlier one) is shown now.
        if (!titleList.isEmpty()) {
            setView();
        }
        return view;
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        closeLoadingDialog();
        switch (whichAPI) {
            case API.whichAPI.selectInformationType:
                // Only code "10000" builds pages; any other code shows the server message and
                // leaves both lists as they are.
                if (base.getCode().equals("10000")) {
                    for (int i = 0; i < listData.size(); i++) {
                        Information info = (Information) listData.get(i);
                        NewFragment fragment = new NewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", info);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titleList.add(info.getName());
                    }
                    // setView touches the bound views; without them onCreateView shows the types.
                    if (vpInformation != null) {
                        setView();
                    }
                } else showToast(base.getMsg());
                break;
        }
    }

    private void setView() {

        hlvInformation.setTextColor(Config.APP_THEME_COLOR);
        hlvInformation.setInterval(30, 20);
        hlvInformation.setData(titleList, new HorizontalListView.btnListener() {
            @Override
            public void btnOnclick(int no) {
                if (index != no) {
                    index = no;
                    vpInformation.setCurrentItem(index);
                }
            }
        });


        // Child fragment manager because the pages are nested inside this fragment.
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        vpInformation.setAdapter(adapter);
        // The limit equals the page count, so with 5 types every page stays alive once created
        // instead of being dropped when swiped away.
        vpInformation.setOffscreenPageLimit(fragmentList.size());
        vpInformation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (index != position) {
                    index = position;
                    hlvInformation.setOnclick(index, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reapplies the stored index, so a recreated view opens on the last selected type.
        vpInformation.setCurrentItem(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is what makes the vpInformation null check in
        // onCompleteData work.
        unbinder.unbind();
    }
}
