/*
 * Sits between the pager and a caller's listener and forwards every callback to it when one is
 * set. When looping is on, it turns the padding pages at either end into a silent jump to the real
 * page they mirror once scrolling settles. It also converts the selected position back into the
 * wrapped adapter's index before forwarding.
 */
package com.torronex.common_ui.view.LoopViewPager;

public class LoopPageChangeListener implements BasicViewPager.OnPageChangeListener {
    private BasicViewPager.OnPageChangeListener delegate;
    private LoopViewPager loopPager;

    public LoopPageChangeListener(LoopViewPager loopPager, BasicViewPager.OnPageChangeListener delegate) {
        this.loopPager = loopPager;
        this.delegate = delegate;
    }

    public void setDelegate(BasicViewPager.OnPageChangeListener delegate) {
        this.delegate = delegate;
    }

    //监听是否循环
    @Override
    public void onPageScrollStateChanged(int state) {
        // With 3 real pages the adapter count is 5. When the pager is idle on 4 it jumps to 1, and
        // when idle on 0 it jumps to 3. Passing false means the jump is not animated.
        if(loopPager.getIsLoop()){
            // ViewPager.SCROLL_STATE_IDLE =>0
            // 表示目前处于静息状态
            if (state == 0) {
                // 跳转位置
                if (loopPager.getCurrentItem() == loopPager.getAdapter().getCount()-1) {
                    loopPager.setCurrentItem(1, false);
                } else if (loopPager.getCurrentItem() == 0) {
                    loopPager
                            .setCurrentItem(loopPager.getAdapter().getCount()-2, false);
                }
            }
        }

        //  监听回调
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (delegate != null) {
            delegate.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        if (delegate != null) {
            int realPosition = arg0;
            if(loopPager.getIsLoop()){
                // A count of 1 means the looping adapter added no padding pages, so the position
                // is forwarded unchanged.
                if(loopPager.getAdapter().getCount() == 1){
                    // do nothing
                }else{
                    // With a count of 5: position 0 reports 2, position 4 reports 0, and any other
                    // position reports itself minus 1.
                    if (arg0==0) {
                        realPosition = (loopPager.getAdapter().getCount()-3);
                    } else if(arg0==(loopPager.getAdapter().getCount()-1)) {
                        realPosition = 0;
                    }else{
                        realPosition = arg0 - 1;
                    }
                }
            }
            delegate.onPageSelected(realPosition);
        }
    }
}
