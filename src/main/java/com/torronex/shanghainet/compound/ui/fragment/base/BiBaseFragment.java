package com.torronex.shanghainet.compound.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ui.dialog.LoadingDialog;

import com.torronex.common.base.fragment.BaseFragment;

/**
 * Fragment基类，提供布局加载和加载框
 * <p>
 */
public abstract class BiBaseFragment extends BaseFragment {

    /**
     * One dialog instance is created lazily and reused for every showLoading call.
     */
    private LoadingDialog loadingDialog;

    /**
     * return Layout used by the fragment , 0 for default
     */
    public abstract int getLayoutId();

    /**
     * provide way to set and load data or something else after views inflated
     */
    public abstract void initViews();

    /**
     * 用于初始化View
     * @param parent root view
     */
    public void onViewInflated(View parent){
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     *
     * show loading dialog
     */
    public void showLoading(boolean cancelable){
        if(isPageDestroyed()){
            return;
        }
         // A dialog already showing is dismissed first, so it is shown again with the requested
         // cancelable mode.
         if(loadingDialog != null && loadingDialog.isShowing()){
             loadingDialog.dismiss();
        }
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if(cancelable){
            loadingDialog.showCancelable();
        }else{
            loadingDialog.showUncancelable();
        }
    }

    /**
     * hide loading dialogs
     */
    public void hideLoading(){
        if(loadingDialog !=null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Inflate View by {@link BiBaseFragment#getLayoutId()}
     * @param layoutInflater layoutInflater.inflate
     * @param container container, parent ViewGroup
     * @param savedInstanceState savedInstanceState
     * @return View Inflated
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int layoutRes = getLayoutId();

        // 0 defers to BaseFragment.onCreateView. onViewInflated and initViews are then not called
        // from here.
        if(layoutRes == 0){
            return super.onCreateView(layoutInflater,container,savedInstanceState);
        }
        View view = layoutInflater.inflate(layoutRes,container,false); // get the Layout View Inflated
        // The hook runs before initViews, so initViews can rely on anything it set up.
        onViewInflated(view);
        initViews();
        return view; // and return the View Inflated
    }
}
