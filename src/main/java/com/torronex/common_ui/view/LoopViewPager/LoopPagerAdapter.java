/*
 * Wraps another pager adapter. When looping is on and there are at least two pages, it adds a copy
 * of the last page before the first one and a copy of the first page after the last one. Every
 * outer position is mapped to the wrapped adapter's index before the call is delegated. An
 * observer on the wrapped adapter turns its data changes into notifyDataSetChanged on this
 * adapter, so the pager refreshes.
 */
package com.torronex.common_ui.view.LoopViewPager;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LoopPagerAdapter extends PagerAdapter {
    private LoopViewPager loopPager;
    private PagerAdapter wrappedAdapter;
    private AdapterObserver observer;

    public LoopPagerAdapter(LoopViewPager loopPager, PagerAdapter wrappedAdapter){
        this.loopPager = loopPager;
        this.wrappedAdapter = wrappedAdapter;

        // The observer is created once, lazily, and the same instance is reused, so it can later
        // be unregistered from this adapter.
        this.wrappedAdapter.registerDataSetObserver(getObserver());
    }

    private AdapterObserver getObserver() {
        if (observer == null) {
            observer = new AdapterObserver();
        }

        return observer;
    }

    public void setWrappedAdapter(PagerAdapter wrappedAdapter) {
        // Unregistering before the swap stops the old adapter from triggering refreshes of this
        // one.
        this.wrappedAdapter.unregisterDataSetObserver(getObserver());
        this.wrappedAdapter = wrappedAdapter;
        this.wrappedAdapter.registerDataSetObserver(getObserver());
    }

    //销毁view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(loopPager.getIsLoop()){
            // With 3 real pages, position 0 maps to index 2, position 4 maps to 0, and positions 1
            // to 3 map to 0 to 2.
            position = position == 0 ? this.wrappedAdapter.getCount()-1
                    : position == this.wrappedAdapter.getCount()+1 ? 0 : position - 1;
        }
        this.wrappedAdapter.destroyItem(container, position, object);
    }

    //返回内容长度
    @Override
    public int getCount() {
        if(loopPager.getIsLoop()){
            // Zero or one page gets no padding copies, so there is nothing to loop through.
            return this.wrappedAdapter.getCount() > 1 ? this.wrappedAdapter.getCount()+2 : this.wrappedAdapter.getCount();
        }else{
            return this.wrappedAdapter.getCount();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The mapping is applied whenever looping is on. With a single page, position 0 maps to
        // count-1, which is also 0, so it stays consistent with the unpadded count.
        if(loopPager.getIsLoop()){
            if(position == 0) {// 后一张+头
                return this.wrappedAdapter.instantiateItem(container,this.wrappedAdapter.getCount()-1);
            } else if(position == this.wrappedAdapter.getCount()+1) {// 前一张+尾
                return this.wrappedAdapter.instantiateItem(container, 0);
            } else {
                return this.wrappedAdapter.instantiateItem(container, position - 1);
            }
        }else{
            return this.wrappedAdapter.instantiateItem(container, position);
        }
    }

    //判断view和object的对应关系
    // 其为抽象方法,必须重写
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return this.wrappedAdapter.isViewFromObject(view, obj);
    }

    //监听内容变化
    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            if (wrappedAdapter != null) {
                LoopPagerAdapter.this.notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            if (wrappedAdapter != null) {
                LoopPagerAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
