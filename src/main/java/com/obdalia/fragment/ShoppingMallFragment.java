package com.obdalia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdalia.R;
import com.example.baseproject.base.BaseFragment;

/**
 * MainActivity's shopping mall tab. The app has no mall address or mall call, so the tab says the
 * mall is not open yet.
 */
public class ShoppingMallFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return BindView(inflater.inflate(R.layout.fragment_shopping_mall, container, false));
    }
}
