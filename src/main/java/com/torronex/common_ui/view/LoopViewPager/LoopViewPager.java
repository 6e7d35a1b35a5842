/*
 * A pager that always wraps the caller's adapter in LoopPagerAdapter and can advance by itself. A
 * Handler message moves one page ahead and reposts itself every loopPeriod milliseconds. A touch
 * down cancels the pending message, and up or cancel restarts the countdown. Detaching from the
 * window stops it. Whatever listener a caller sets is wrapped in one LoopPageChangeListener, which
 * performs the end jumps and the position mapping. The adapter and the listener read isLoop on
 * each call rather than keeping a copy.
 */
package com.torronex.common_ui.view.LoopViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends BasicViewPager {
    private LoopPageChangeListener pageChangeWrapper;
    private static final int MSG_NEXT_PAGE = 1;
    private static final int MS_PER_SECOND = 1000;

    /**
     * Kept in milliseconds. setLoopPeriod converts from seconds.
     */
    private int loopPeriod  = 5000;// 默认自动滚动5s

    private Boolean isLoop = true;//默认支持循环
    private Boolean isAuto = true;//默认滚动

    private LoopPagerAdapter loopAdapter;

    //构造器
    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    //定时器
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEXT_PAGE) {
                // Advancing from the last real page lands on the trailing copy. The listener then
                // jumps back to position 1 once scrolling is idle.
                setCurrentItem(getCurrentItem() + 1,true);
                //延迟发送，形成一个循环
                handler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, loopPeriod);
            }

        }
    };

    private void stopLoop(){
        // 防止重复
        handler.removeMessages(MSG_NEXT_PAGE);
    }

    private void startLoop(){
        // 停止自己，防止重复
        handler.removeMessages(MSG_NEXT_PAGE);
        handler.sendEmptyMessageDelayed(MSG_NEXT_PAGE,loopPeriod);
    }

    public Boolean getIsLoop(){
        return isLoop;
    }

    public void scrollToNextNow(){
        handler.removeMessages(MSG_NEXT_PAGE);
        // Advances immediately. The handler then reposts with the normal delay.
        handler.sendEmptyMessage(MSG_NEXT_PAGE);
    }

    public void resumeAutoScroll() {
        startLoop();
    }

    public void pauseAutoScroll() {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isAuto){
            if(ev.getAction()==MotionEvent.ACTION_DOWN){
                // Both the intercept path and the touch path pause and resume, so the timer is
                // handled whichever one receives the event. removeMessages makes a repeated pause
                // harmless.
                pauseAutoScroll();
            }
            if(ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL){
                resumeAutoScroll();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAuto){
            if(ev.getAction()==MotionEvent.ACTION_DOWN){
                pauseAutoScroll();
            }
            if(ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL){
                resumeAutoScroll();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter == null) {
            loopAdapter = new LoopPagerAdapter(this, adapter);
        } else {
            loopAdapter.setWrappedAdapter(adapter);
        }

        // On later calls the existing wrapper is reused with only its wrapped adapter swapped,
        // which keeps its single observer registration correct.
        super.setAdapter(loopAdapter);
        // 重新设定监听
        setOnPageChangeListener(pageChangeListener);
        // Starts or stops the timer to match the current flag now that an adapter exists.
        setIsAuto(isAuto);
    }

    public void setIsAuto(Boolean isAuto) {
        this.isAuto = isAuto;
        if (isAuto){
            // Without an adapter no timer is started. setAdapter calls back into this method
            // later.
            if(loopAdapter!=null){
                resumeAutoScroll();
            }
        }else{
            pauseAutoScroll();
        }
    }

    public void setIsLoop(Boolean isLoop){
        this.isLoop=isLoop;
    }

    public void setLoopPeriod(int second){
        // For example, 3 becomes 3000. The new period takes effect the next time a message is
        // posted.
        this.loopPeriod  = second*MS_PER_SECOND;
    }

    //监听滚动变化
    BasicViewPager.OnPageChangeListener pageChangeListener=new BasicViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
        }

    };
    @Override
    public void setOnPageChangeListener(BasicViewPager.OnPageChangeListener listener) {
        // The caller's listener is stored as the delegate. Only the wrapper itself is registered
        // on the base pager.
        pageChangeListener=listener;
        if(pageChangeWrapper==null){
            pageChangeWrapper = new LoopPageChangeListener(this, pageChangeListener);
        }else{
            pageChangeWrapper.setDelegate(pageChangeListener);
        }
        super.setOnPageChangeListener(pageChangeWrapper);
    }
}
