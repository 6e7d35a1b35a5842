/*
 * Base fragment that turns the lifecycle into four hooks. onCreateView asks the subclass for its
 * view and then calls initData. The first onResume calls onFirstShow once, guarded by the shown
 * flag. releaseResources runs before the view is torn down.
 */
package com.torronex.common.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类在 createContentView 中创建布局，异步回调前用 isPageDestroyed 判断页面是否还在
 */
public class BaseFragment extends Fragment {

    /**
     * Set on the first onResume and never reset, so onFirstShow runs once per fragment instance
     * even when the view is rebuilt.
     */
    private boolean shown;

    /**
     * 创建页面的布局
     */
    public View createContentView() {
        return null;
    }

    /**
     * 布局创建后加载数据
     */
    public void initData() {
    }

    /**
     * 第一次显示时调用
     */
    public void onFirstShow() {
    }

    /**
     * 页面销毁时释放资源
     */
    public void releaseResources() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before the view is returned to the framework, so getView() is still null
        // inside it and isPageDestroyed reports true there.
        View view = createContentView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    @Override
    public void onDestroyView() {
        // Called before super so the release code still runs while the view exists.
        releaseResources();
        super.onDestroyView();
    }

    /**
     * 页面已销毁或已脱离界面时为true，此时不能再更新界面
     */
    public boolean isPageDestroyed() {
        return getView() == null || getActivity() == null || getActivity().isFinishing() || isDetached();
    }
}
