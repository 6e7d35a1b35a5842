/*
 * A custom top bar that fills itself with a layout, either the one named by the CommonView
 * attributes or a default one, and forwards taps to one listener. The constructor reads the layout
 * id, the back-button flag and the title from the attributes, then initViews finds the child
 * views, sizes the status-bar strip and wires clicks. Taps on the back image, the search icon and
 * the right image all go through onClick to the listener set by setNavigationTopListener, and taps
 * before a listener is set are dropped. setMainLayoutShown switches between two alternative header
 * layouts.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.utils.StatusBarUtils;

public class NavigationBarMainTop extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private TextView statusBarView;
    private ImageView backImage;

    public EditText searchEdit;
    public ImageView searchIcon;

    private NavigationBarMainTopListener navigationTopListener;

    private ImageView rightImage;

    private LinearLayout mainLayout;
    private RelativeLayout normalLayout;
    public ImageView searchBackImage;

    private boolean showBack;
    private String title;


    public interface NavigationBarMainTopListener {
        void onBackClick();
        /**
         * 搜索
         */
        void onSearch(String keyword);

        /**
         * 右边的按钮
         */
        void onRightClick();

    }

    public NavigationBarMainTop(Context context) {
        this(context, null);
    }

    public NavigationBarMainTop(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarMainTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are read before ta.recycle(), because the TypedArray must not be used
        // after it is recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
        // getResourceId returns the default -1 when the attribute is absent, which selects the
        // built-in layout below.
        int contentView = ta.getResourceId(2, -1);
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (contentView != -1) {
            // Inflating with this as the root attaches the layout's children to the bar, and the
            // returned view is the bar itself.
            rootView = mInflater.inflate(contentView, this);
        } else {
            rootView = mInflater.inflate(R.layout.layout_navigtion_main_top, this);
        }
        // The back image is shown unless the attribute is explicitly false.
        showBack = ta.getBoolean(6, true);
        // This is null when no title attribute is given, so initViews leaves the layout's own
        // title text in place.
        title = ta.getString(4);
        ta.recycle();
        // This has to run after showBack and title are read, because initViews applies them.
        initViews();
    }

    /**
     * Every id looked up here must exist in the inflated layout, including a custom one, because
     * listeners and layout params are set on these views without null checks.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        backImage = rootView.findViewById(R.id.iv_back);
        mainLayout = rootView.findViewById(R.id.rl_main);
        normalLayout = rootView.findViewById(R.id.rl_normal);
        searchEdit = rootView.findViewById(R.id.et_search1);
        searchIcon = rootView.findViewById(R.id.iv_search1);
        searchBackImage = rootView.findViewById(R.id.serach_back);
        rightImage = rootView.findViewById(R.id.top_iv_right);
        searchIcon.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        statusBarView = rootView.findViewById(R.id.Status_bar);

        // The cast requires the status-bar view's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        // The strip is sized to the system status bar height so the rest of the bar is drawn below
        // it.
        params.height = StatusBarUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(params);

        if (showBack) {
            backImage.setVisibility(VISIBLE);
        } else {
            // INVISIBLE hides the image but keeps its space in the layout, unlike GONE.
            backImage.setVisibility(INVISIBLE);
        }
        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
        backImage.setOnClickListener(this);
    }

    /**
     * Exactly one of the two header layouts is visible after each call.
     */
    public void setMainLayoutShown(boolean shown) {
        if (shown) {
            mainLayout.setVisibility(VISIBLE);
            normalLayout.setVisibility(GONE);
        } else {
            mainLayout.setVisibility(GONE);
            normalLayout.setVisibility(VISIBLE);
        }
    }

    public NavigationBarMainTopListener getNavigationTopListener() {
        return navigationTopListener;
    }

    /**
     * Leading and trailing spaces are trimmed, so "  tea " becomes "tea" and only spaces become
     * "".
     */
    public String getSearchKeyword() {
        return searchEdit.getText().toString().trim();
    }

    public EditText getSearchView() {
        return searchEdit;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap on the bar's buttons is ignored.
        if(getNavigationTopListener()==null)return;
        switch (v.getId()) {
            case R.id.iv_back:
                if (getNavigationTopListener() != null) {
                    getNavigationTopListener().onBackClick();
                }
                break;
            case R.id.iv_search1:
                if (getNavigationTopListener() != null) {
                    // The keyword is trimmed the same way as getSearchKeyword, and an empty result
                    // is passed on as "".
                    String kw = searchEdit.getText().toString().trim();
                    if (StringUtils2.isEmpty(kw)) {
                        kw = "";
                    }
                    getNavigationTopListener().onSearch(kw);
                }
                break;
            case R.id.top_iv_right:
                if (getNavigationTopListener() != null) {
                    getNavigationTopListener().onRightClick();
                }
                break;
        }
    }

    public void setNavigationTopListener(NavigationBarMainTopListener navigationTopListener) {
        this.navigationTopListener = navigationTopListener;
    }

    public void setRightImg(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setShowRightImg(boolean b) {
        if (b) {
            rightImage.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the right image's space, so the other views do not shift.
            rightImage.setVisibility(INVISIBLE);
        }

    }

    public void setShowSearchBackImg(boolean b) {
        if (b) {
            searchBackImage.setVisibility(VISIBLE);
        } else {
            searchBackImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null or empty name leaves the current title unchanged.
     */
    public void setTitleName(String name) {
        if (!StringUtils2.isEmpty(name)) {
            titleView.setText(name);
        }
    }
}
