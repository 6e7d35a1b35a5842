/*
 * Wraps a PopupWindow that lists MenuItem rows in a vertical RecyclerView driven by MenuAdapter,
 * configured through chainable setters. The constructor inflates the layout and creates the
 * adapter around the same items list that addItem and addItems append to. The window itself is
 * built on the first show, which is the only point where width, height, animation style and the
 * icon flag are read. While the menu is open, the host activity's window alpha is animated down to
 * dimAmount, and the dismiss listener animates it back to 1.
 */
package com.torronex.shanghainet.compound.ui.view.h;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torronex.shanghainet.compound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow的封装列表框架
 */
public class PopupMenu {
    /**
     * Fallback window animation, used when no positive style id has been set.
     */
    private static final int animStyle = R.style.TRM_ANIM_STYLE;

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private List<MenuItem> items;
    private Activity activity;
    private View contentView;

    private int width = WindowManager.LayoutParams.WRAP_CONTENT,
            height = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true,// 是否显示图标
            animate = true,// 是否开启动画(透明度)
            hasAnimStyle = true;
    /**
     * Window alpha while the menu is shown; 1.0 would mean no dimming.
     */
    private float dimAmount = 0.75f;// 背景透明度
    private int animationStyle;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * 设置窗体的透明度
     */
    private void animateWindowAlpha(float from, float to, int duration) {
        // The same LayoutParams object is changed and reapplied on every frame, so each alpha step
        // reaches the activity window.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    /**
     * 构建PopupWindow弹出菜单
     */
    private PopupWindow buildPopup() {
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(this.height);
        popupWindow.setWidth(this.width);
        // With hasAnimStyle false no style is set and the window keeps its own default; an unset
        // animationStyle of 0 falls back to animStyle.
        if (hasAnimStyle) {
            popupWindow.setAnimationStyle(this.animationStyle > 0 ? this.animationStyle : animStyle);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable with a transparent background lets a tap outside the
        // menu dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 自定义实现一个Dismiss监听，用于最后的透明度动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // animate is read when the dismissal happens, not when the menu was shown.
                if (animate) {
                    animateWindowAlpha(dimAmount, 1.0f, 300);
                }
            }
        });

        // 给菜单设置数据项
        adapter.setItems(items);
        adapter.setShowIcon(showIcon);
        // setItems above hands back the list the adapter already holds; both setters request a
        // full rebind before the adapter is attached here.
        recyclerView.setAdapter(adapter);
        return popupWindow;
    }

    private void initViews() {
        // 获取菜单布局
        contentView = View.inflate(activity, R.layout.trm_popup_menu, null);
        recyclerView = contentView.findViewById(R.id.trm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉越界弹出效果

        items = new ArrayList<>();
        // Created with the default showIcon of true; buildPopup later passes in the current flag.
        adapter = new MenuAdapter(activity, this, items, showIcon);
    }

    public PopupMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * 显示为popupMenu
     */
    public PopupMenu show(View anchor) {
        showAsDropDown(anchor, 0, 0);
        return this;
    }

    /**
     * 显示为popupMenu
     */
    public PopupMenu showAsDropDown(View anchor, int xOffset, int yOffset) {
        // The window is built only once, so later size or animation changes do not reach it.
        if (popupWindow == null) {
            buildPopup();
        }
        // A call while the menu is already open neither moves it nor dims the window a second
        // time.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
            if (animate) {
                animateWindowAlpha(1.0f, dimAmount, 240);
            }
        }
        return this;
    }

    /**
     * 给PopupMenu添加新的数据项
     */
    public PopupMenu addItem(MenuItem item) {
        items.add(item);
        return this;
    }

    /**
     * 设置点击事件，需要返回索引等
     */
    public PopupMenu setOnItemClickListener(OnMenuItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    /**
     * 添加菜单项列表
     */
    public PopupMenu addItems(List<MenuItem> items) {
        this.items.addAll(items);
        return this;
    }

    /**
     * 是否显示菜单过渡动画
     */
    public PopupMenu setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    /**
     * 关闭弹出菜单
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置菜单高度
     */
    public PopupMenu setHeight(int height) {
        // Positive sizes and MATCH_PARENT are kept; anything else, such as 0 or -5, becomes
        // WRAP_CONTENT. setWidth applies the same rule.
        this.height = (height > 0 || height == WindowManager.LayoutParams.MATCH_PARENT)
                ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        return this;
    }

    public PopupMenu setHasAnimStyle(boolean hasAnimStyle) {
        this.hasAnimStyle = hasAnimStyle;
        return this;
    }

    /**
     * 设置菜单宽度
     */
    public PopupMenu setWidth(int width) {
        this.width = (width > 0 || width == WindowManager.LayoutParams.MATCH_PARENT)
                ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        return this;
    }

    /**
     * 设置是否显示Item图标
     */
    public PopupMenu setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /**
     * 提供给外部回调的点击事件接口
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }
}
