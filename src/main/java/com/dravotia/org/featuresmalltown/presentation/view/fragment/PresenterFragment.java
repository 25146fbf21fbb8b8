/*
 * Base fragment whose onCreate calls the subclass's initPresenter before super.onCreate, so the
 * presenter already exists when onCreateView and later callbacks use it.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment在onCreate生命周期方法中调用initPresenter抽象方法 所以在实现Fragment的子类中要实现这个方法
 * <p/>
 * 在要使用Presenter的Fragment中继承此类
 */
public abstract class PresenterFragment extends Fragment {
    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //初始化Presenter
        initPresenter();
        super.onCreate(savedInstanceState);
    }
}
