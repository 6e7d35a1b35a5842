/*
 * A RecyclerViewPager that shows pages in an endless loop and can turn pages by itself on a timer.
 * Every adapter is wrapped in LoopPagerAdapter, and the position math here expects one extra page
 * before the real items and one after them. When the pager lands on an extra page, the listener
 * set up in the constructor jumps without animation to the matching real page. A Handler sends
 * itself a delayed message to move one page each interval, and the timer is stopped and restarted
 * by touch events and by attach and detach. Outside listeners are wrapped in
 * LoopPageChangeListener, and a map keeps each wrapper so it can later be removed.
 */
package com.torronex.common_ui.view.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class LoopRecyclerViewPager extends RecyclerViewPager {
    /**
     * Maps each caller's listener to its wrapper, so that removal passes super the same instance
     * that was added.
     */
    private Map<OnPageChangedListener, LoopPageChangeListener> listenerMap = new HashMap<>();

    private boolean isAuto = true;
    private boolean isLoop = true;

    /**
     * The time in milliseconds between automatic page turns.
     */
    private int autoPlayInterval = 5000;

    private static final int MSG_AUTO_PLAY = 1;
    private static final int LOOP_OFFSET = 1000;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSinglePageFling(true);
        // 直接注册到父类，不经过循环包装
        super.addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                if (!isLoop()) {
                    return;
                }
                if (getAdapter().getItemCount() < 1) {
                    return;
                }
                // With 3 items, landing on position 0 jumps to position 3 (the last real item),
                // and landing on position 4 jumps to position 1 (the first real item).
                if (newPosition == 0) {
                    scrollToPosition(getAdapter().getItemCount());
                } else if (newPosition == getAdapter().getItemCount() + 1) {
                    scrollToPosition(1);
                }
            }
        });
    }

    /**
     * An adapter that is already a LoopPagerAdapter is used as it is, so setting it again does not
     * wrap it twice.
     */
    private LoopPagerAdapter wrapAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof LoopPagerAdapter) {
            return (LoopPagerAdapter) adapter;
        }
        return new LoopPagerAdapter<>(this, adapter);
    }

    /**
     * A listener that is already a LoopPageChangeListener is not wrapped again.
     */
    private LoopPageChangeListener wrapListener(OnPageChangedListener listener) {
        if (listener instanceof LoopPageChangeListener) {
            return (LoopPageChangeListener) listener;
        }
        return new LoopPageChangeListener(this, listener);
    }

    public boolean isAuto() {
        return isAuto;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * 设置是否自动轮播
     *
     * @param isAuto
     */
    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
        if (isAuto) {
            if (getAdapter() != null) {
                // The pager is moved to position 1, the first real item, before the timer starts.
                // With no adapter set, no timer is scheduled until setAdapter or swapAdapter calls
                // this method again.
                if (getAdapter().getItemCount() > 1) {
                    scrollToPosition(1);
                }
                scheduleAutoPlay();
            }
        } else {
            stopAutoPlay();
        }
    }

    public void setIsLoop(boolean loop) {
        isLoop = loop;
    }

    public void startAutoPlayNow() {
        // Clearing any pending message first means only one page-turn message is queued at a time.
        autoPlayHandler.removeMessages(MSG_AUTO_PLAY);
        autoPlayHandler.sendEmptyMessage(MSG_AUTO_PLAY);
    }

    public void scheduleAutoPlay() {
        autoPlayHandler.removeMessages(MSG_AUTO_PLAY);
        // Restarts the full interval, so a new call always pushes the next page turn later.
        autoPlayHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, autoPlayInterval);
    }

    public void stopAutoPlay() {
        autoPlayHandler.removeMessages(MSG_AUTO_PLAY);
    }

    private Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    // A page is turned only when the pager is not scrolling and has more than one
                    // item. If either check fails, no new message is sent, and the cycle stops
                    // until scheduleAutoPlay is called again.
                    if (!isScrolling()) {
                        if (getAdapter() != null && getAdapter().getItemCount() > 1) {
                            int currentItem = getCurrentPosition();
                            // If the pager is on an extra page, it first jumps to the matching
                            // real page. Otherwise it animates forward one page, for example from
                            // 3 to 4, and the loop listener then moves it from 4 to 1.
                            if (currentItem == 0) {
                                scrollToPosition(getAdapter().getItemCount());
                            } else if (currentItem == getAdapter().getItemCount() + 1) {
                                scrollToPosition(1);
                            } else {
                                smoothScrollToPosition(getCurrentPosition() + 1);
                            }

                            autoPlayHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, autoPlayInterval);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(wrapAdapter(adapter), removeAndRecycleExistingViews);
        // After the adapter changes, this resets the pager to the first real item and restarts the
        // timer when auto play is on.
        setIsAuto(isAuto);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the Handler from moving a view that is no longer shown, and
        // onAttachedToWindow schedules play again.
        if (isAuto) {
            stopAutoPlay();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isAuto) {
            scheduleAutoPlay();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isAuto) {
            // A press pauses auto play, and a release or cancel restarts the full interval. Both
            // this method and onTouchEvent do this, because gestures may reach either one, and the
            // removeMessages in scheduleAutoPlay keeps the two from queuing twice.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scheduleAutoPlay();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAuto) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scheduleAutoPlay();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(wrapAdapter(adapter));
        setIsAuto(isAuto);
    }

    @Override
    public void addOnPageChangedListener(OnPageChangedListener listener) {
        // A listener that is added twice is registered only once.
        if (!listenerMap.containsKey(listener)) {
            LoopPageChangeListener loopListener = wrapListener(listener);
            listenerMap.put(listener, loopListener);
            super.addOnPageChangedListener(loopListener);
        }
    }

    @Override
    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        // The wrapper is taken out of the map and passed to super, not the caller's own listener.
        super.removeOnPageChangedListener(listenerMap.remove(listener));
    }


    /**
     * Converts the pager position to a real item index. With 3 items, positions 1, 2 and 3 give 0,
     * 1 and 2, position 0 gives 2, and position 4 gives 0. With no adapter or at most one item,
     * the raw position is returned.
     */
    public int getSelectPosition() {
        int position = super.getCurrentPosition();
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return position;
        }
        if (adapter.getItemCount() <= 1) {
            return position;
        }
        if (position == 0) {
            return adapter.getItemCount() - 1;
        }
        if (position == adapter.getItemCount() + 1) {
            return 0;
        }
        return position - 1;
    }

    public void setSelectPosition(int position) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 1) {
            return;
        }
        // Indexes past the end are clamped to the last item, and 1 is added to skip the leading
        // extra page. With 3 items, index 5 becomes 2 and scrolls to position 3.
        if (position >= adapter.getItemCount()) {
            position = adapter.getItemCount() - 1;
        }
        scrollToPosition(position + 1);
    }

    public void setSelectPositionSmooth(int position) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() <= 1) {
            return;
        }
        if (position >= adapter.getItemCount()) {
            position = adapter.getItemCount() - 1;
        }
        // Does the same mapping as setSelectPosition, but animates the scroll.
        smoothScrollToPosition(position + 1);
    }

}
