/*
 * Builds a bottom navigation bar from an inflated layout, which is either a custom one named by an
 * attribute or the default. It keeps one tab highlighted by checking that tab's toggle button and
 * recoloring its label. Taps on the tab containers, or on a center button supplied from outside,
 * update the highlight through updateTabs and then call the matching OnVideoControlListener
 * method. Taps do nothing until setNaviGationListener has supplied a listener.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.callback.OnVideoControlListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航栏，简单实现按钮切换
 */
public class NavigationBarMain extends LinearLayout implements View.OnClickListener {
//    初始化XML布局
    private View rootView;
    /**
     * Kept so updateTabs can read color resources.
     */
    private Context context;

//    首页导航栏
    private RelativeLayout selfLayout;
    private ToggleButton selfButton;
    private TextView selfText;

    private LinearLayout homeLayout;
    private ToggleButton homeButton;
    private TextView homeText;

    private LinearLayout findLayout;
    private ToggleButton findButton;
    private TextView findText;

    private LinearLayout doingLayout;
    private ToggleButton doingButton;
    public ToggleButton centerButton;
    private TextView doingText;

//    用于控制首页标签栏显示变化
    private List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    /**
     * Parallel to toggleButtons: entry i is the label recolored along with button i, so both lists
     * must be filled in the same order.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
//    回调接口
    private OnVideoControlListener naviGationListener;

    private View signView;
    public NavigationBarMain(Context context) {
        this(context,null);
    }

    public NavigationBarMain(Context context,AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NavigationBarMain(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;

        // Index 2 of CommonView is read as a layout resource, where -1 means not set, so the
        // default navigation layout is inflated in that case.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CommonView);
        // 自定义布局资源属性
        int layoutId = typedArray.getResourceId(2,-1);
        LayoutInflater inflater = LayoutInflater.from(context);
        if(layoutId != -1){
            // Inflating with this as root attaches the layout to this view, so rootView is the bar
            // itself.
            rootView = inflater.inflate(layoutId, this);
        }else{
//            设置布局
            rootView = inflater.inflate(R.layout.layout_navigtion_main,this);
        }
        typedArray.recycle();
        initViews();
    }

    /**
     * A custom layout must contain every id looked up here, with matching view types, or the casts
     * or setOnClickListener calls fail.
     */
    private void initViews() {
//        初始化布局，导航栏几个按钮与文字
        homeLayout = (LinearLayout) rootView.findViewById(R.id.ll_home);
        findLayout = (LinearLayout) rootView.findViewById(R.id.ll_find);
        doingLayout = (LinearLayout) rootView.findViewById(R.id.ll_doing);
        selfLayout = (RelativeLayout) rootView.findViewById(R.id.ll_self);
        homeButton = (ToggleButton) rootView.findViewById(R.id.tb_home);
        findButton = (ToggleButton) rootView.findViewById(R.id.tb_find);
        doingButton = (ToggleButton) rootView.findViewById(R.id.tb_doing);
        selfButton = (ToggleButton) rootView.findViewById(R.id.tb_self);
        homeText = (TextView) rootView.findViewById(R.id.tb_home_str);
        findText = (TextView) rootView.findViewById(R.id.tb_find_str);
        doingText = (TextView) rootView.findViewById(R.id.tb_doing_str);
        selfText = (TextView) rootView.findViewById(R.id.tb_self_str);
        signView = rootView.findViewById(R.id.view_sign);

//        设置首页按钮与文字监听
        homeLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        doingLayout.setOnClickListener(this);
        selfLayout.setOnClickListener(this);

//        设置首页标签栏
        toggleButtons.add(homeButton);
        // The lists hold only home, doing and self, at indexes 0, 1 and 2; the find views get
        // clicks but are not in the lists.
        toggleButtons.add(doingButton);
        toggleButtons.add(selfButton);
        textViews.add(homeText);
        textViews.add(doingText);
        textViews.add(selfText);
        selectDefault();
    }

    public void selectDefault() {
        updateTabs(0);
    }
    public void selectTab(int index){
        updateTabs(index);
    }

    /**
     * Clears every tab, then checks only the given one. For example, index 2 checks the self
     * button and colors its label top_backgroug while home and doing turn gray. Any index outside
     * 0 to 2 makes get throw IndexOutOfBoundsException.
     */
    public void updateTabs(int index) {
        for (int i = 0; i < toggleButtons.size(); i++) {
            toggleButtons.get(i).setChecked(false);
            textViews.get(i).setTextColor(Color.parseColor("#a4a5a5"));
            textViews.get(i).setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        toggleButtons.get(index).setChecked(true);
        textViews.get(index).setTextColor(context.getResources().getColor(R.color.top_backgroug));
    }


    public OnVideoControlListener getNaviGationListener() { return naviGationListener; }

    @Override
    public void onClick(View v) {
        if (getNaviGationListener() == null)
            return;
        int itemId = v.getId();
        // The center button is unchecked on every tab tap, so setCenterBt must be called first;
        // the doing branch checks it again.
        centerButton.setChecked(false);
        if (itemId == R.id.ll_home) {
            updateTabs(0);
            getNaviGationListener().onHomeTab();
        } else if (itemId == R.id.ll_find) {
            // Find has no entry of its own in the lists, so this tap highlights index 1, which is
            // the doing button and its label.
            updateTabs(1);
            getNaviGationListener().onCourseTab();
        } else if (itemId == R.id.ll_doing) {
            centerButton.setChecked(true);
            updateTabs(1);
            getNaviGationListener().onStudyTab();
        } else if (itemId == R.id.ll_self) {
            updateTabs(2);
            getNaviGationListener().onMineTab();
        }
    }

//    中间按钮监听
    public void setCenterBt(ToggleButton toggleButton) {
        // Replaces any click listener the given button already had.
        centerButton = toggleButton;
        // Tapping the center button acts like the doing tab: it stays checked, index 1 is
        // highlighted and onStudyTab is called.
        centerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                centerButton.setChecked(true);
                updateTabs(1);
                getNaviGationListener().onStudyTab();
            }
        });
    }
    private int message;
    private boolean flag;
    public void setMessage(int message) {
        this.message = message;
    }

    public void setNaviGationListener(OnVideoControlListener naviGationListener) {
        this.naviGationListener = naviGationListener;
    }
}
