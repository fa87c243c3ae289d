package com.obdalia.fragment;

import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * The list page that SimpleFragment_ViewBinding binds; no screen shows it.
 */
public class SimpleFragment extends BaseFragment {
    RefreshRecyclerView rvMyRedEnvelopes;
}
