/*
 * Runs a countdown on a TextView through Handler messages. start copies totalMillis into
 * remainingMillis and posts a tick. While time remains, each tick shows the whole seconds left,
 * styles the view as disabled, subtracts tickInterval and schedules the next tick; the first tick
 * at or below zero restores the idle text and style. The view is held weakly, and no further ticks
 * are scheduled once it is gone.
 */
package com.torronex.shanghainet.compound.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;

import java.lang.ref.WeakReference;

public class VerifyCodeCountdown {
    private final int MSG_TICK = 10010;
    private WeakReference<TextView> textViewRef;
    private long totalMillis = 60_000;
    private String idleText = "获取验证码";
    private long tickInterval = 1000; // 1 second
    private int enabledTextColor = android.R.color.black;
    private int disabledTextColor = android.R.color.white;
    private long remainingMillis;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                // Example with totalMillis 2500: ticks show 2, 1 and 0 as remaining drops to 1500,
                // 500 and -500, then the next tick re-enables the view.
                if (remainingMillis > 0) {
                    updateView(false);
                    remainingMillis -= tickInterval;
                    if (textViewRef.get() != null) {
                        handler.sendEmptyMessageDelayed(MSG_TICK, tickInterval);
                    }
                } else {
                    updateView(true);
                }
            }
        }
    };

    public VerifyCodeCountdown(TextView textView) {
        textViewRef = new WeakReference<TextView>(textView);
    }

    public VerifyCodeCountdown(TextView textView, long totalMillis) {
        textViewRef = new WeakReference<TextView>(textView);
        this.totalMillis = totalMillis;
    }

    private void updateView(boolean enabled) {
        TextView textView = textViewRef.get();
        if (textView != null) {
            // Clickability doubles as the state flag: the enabled branch returns early when
            // already clickable, and the disabled branch restyles only on the first tick.
            boolean currentlyEnabled = textView.isClickable();
            if (enabled) {
                if (currentlyEnabled) return;
                textView.setClickable(enabled);
                textView.setTextColor(textView.getResources().getColor(enabledTextColor));
                textView.setBackgroundResource(R.drawable.bg_edietext_password);
                textView.setText(idleText);
            } else {
                if (currentlyEnabled) {
                    textView.setClickable(enabled);
                    textView.setTextColor(textView.getResources().getColor(disabledTextColor));
                    textView.setBackgroundResource(R.drawable.bg_edietext_password_ing);
                }
                textView.setText(remainingMillis / 1000 + "");
            }
        }
    }

    public VerifyCodeCountdown stop() {
        // The posted tick finds zero and re-enables the view; a delayed tick still in the queue
        // then hits the early return in updateView.
        remainingMillis = 0;
        handler.sendEmptyMessage(MSG_TICK);
        return this;
    }

    public VerifyCodeCountdown setOnClickListener(@Nullable View.OnClickListener listener) {
        TextView textView = textViewRef.get();
        if (textView != null) {
            // View.setOnClickListener makes the view clickable, so this belongs before start. A
            // click cancels pending ticks before the listener runs.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.removeMessages(MSG_TICK);

                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
        return this;
    }

    public VerifyCodeCountdown start() {
        remainingMillis = totalMillis;
        // Removing queued ticks first keeps a restart from running two tick chains.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessage(MSG_TICK);
        return this;
    }

    public VerifyCodeCountdown setTextColors(@ColorRes int colorEnabled, @ColorRes int colorDisabled) {
        this.enabledTextColor = colorEnabled;
        disabledTextColor = colorDisabled;
        return this;
    }

    /**
     * Takes effect at the next start, which copies it into remainingMillis.
     */
    public VerifyCodeCountdown setTotalMillis(long total) {
        this.totalMillis = total;
        return this;
    }
}
