/*
 * A simpler top bar with a title, back image, right image, a "back home" text view and two public
 * text views. Like the main bar, the constructor chooses a layout from the CommonView attributes,
 * reads the back-button flag and the title, then initViews binds the views, sizes the status-bar
 * strip and wires clicks. Taps on the back image and the right image go through onClick to one
 * listener, and taps before a listener is set are dropped. The back-home view is handled
 * separately: its click goes to whatever listener setBackHomeListener installs, and its text and
 * visibility are set through setBackHomeTextShown.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.utils.StatusBarUtils;

public class NavigationTopBarNormal extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private TextView statusBarView;
    private RelativeLayout topLayout;
    private ImageView backImage;
    public TextView rightTextView;
    public TextView filterView;
    private TextView backHomeView;
    private NavigationTopBarNormalListener navigationTopListener;
    private ImageView rightImage;


    private boolean showBack;
    private String title;

    public NavigationTopBarNormal(Context context) {
        this(context, null);
    }

    public NavigationTopBarNormal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTopBarNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
        // This returns -1 when no layout attribute is given, which selects the default layout.
        int contentView = ta.getResourceId(2, -1);
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (contentView != -1) {
            rootView = mInflater.inflate(contentView, this);
        } else {
            rootView = mInflater.inflate(R.layout.layout_navigtion_top_normal, this);
        }
        // The back image is shown unless the attribute is explicitly false.
        showBack = ta.getBoolean(6, true);
        title = ta.getString(4);
        ta.recycle();
        // initViews must follow the attribute reads, because it applies showBack and title.
        initViews();
    }

    /**
     * A custom layout must provide every id looked up here, because they are used without null
     * checks.
     */
    private void initViews() {
        topLayout=rootView.findViewById(R.id.nav_toplayout);
        titleView = rootView.findViewById(R.id.tv_title);
        filterView = rootView.findViewById(R.id.tv_shaixuan);
        rightTextView = rootView.findViewById(R.id.tv_ydkc);
        backImage = rootView.findViewById(R.id.iv_back);
        rightImage = rootView.findViewById(R.id.iv_right);
        statusBarView = rootView.findViewById(R.id.Status_bar);
        backHomeView = rootView.findViewById(R.id.back_home);
        // The cast requires the status-bar view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(params);
        if (showBack) {
            backImage.setVisibility(VISIBLE);
        } else {
            backImage.setVisibility(INVISIBLE);
        }
        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
        backImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }
    /**
     * GONE removes the status-bar strip and the height it took up, so the bar moves up to the top
     * edge.
     */
    public void hideStatusBar(){
        statusBarView.setVisibility(GONE);
    }
    public void setBackHomeShown(boolean show){
        // Passing "" keeps the current back-home text and only changes its visibility.
        setBackHomeTextShown(show,"");
    }
    public void setBackHomeTextShown(boolean show, String text){
        // Empty or null text leaves the existing label in place.
        if(!StringUtils2.isEmpty(text)) backHomeView.setText(""+text);
        if(show) backHomeView.setVisibility(VISIBLE);
        else backHomeView.setVisibility(GONE);
    }
    public void setRightImageShown(boolean show){

        // GONE frees the right image's space, whereas the main bar's equivalent uses INVISIBLE.
        if(show) rightImage.setVisibility(VISIBLE);
        else rightImage.setVisibility(GONE);
    }
    public TextView getBack_home(){
        return backHomeView;
    }
    public NavigationTopBarNormalListener getNavigationTopListener() {
        return navigationTopListener;
    }

    @Override
    public void onClick(View v) {
        if(getNavigationTopListener() == null) {
            return;
        }

        // The two switches check different ids, so a tap fires at most one callback.
        switch (v.getId()) {
            case R.id.iv_back:
            {
                getNavigationTopListener().onBackClick();
                break;
            }

        }
        switch (v.getId()) {

            case R.id.iv_right:
            {

                // The right image is passed along so the listener can use it, for example as an
                // anchor view.
                getNavigationTopListener().rightClick(rightImage);
                break;
            }

        }

    }

    /**
     * 设置返回
     */
    public void setBackHomeListener(View.OnClickListener l){
        backHomeView.setOnClickListener(l);
    }

    public void setLayoutBackground(int resId){
        // setBackgroundColor treats the int as a packed ARGB color value, for example 0xFFFFFFFF
        // for white.
        topLayout.setBackgroundColor(resId);
    }

    public void setNavigationTopListener(NavigationTopBarNormalListener navigationTopListener) {
        this.navigationTopListener = navigationTopListener;
    }

    /**
     * 设置右边的图标
     */
    public void setRightImage(int resId){
        rightImage.setImageResource(resId);
    }
    public void setTitleName(String name) {
        if (!StringUtils2.isEmpty(name)) {
            titleView.setText(name);
            // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
            titleView.setSelected(true);
        }
    }

    public interface NavigationTopBarNormalListener {
        void onBackClick();
        void rightClick(View view);
    }
}
