/*
 * Shows a simple message screen: a top bar titled from the TITLE extra and a text view showing the
 * HINT extra, with the bar's back button closing the screen. onCreate inflates the layout and
 * binds the views before loadExtras and initView, because initView writes the loaded strings into
 * the bound views.
 */
package com.torronex.shanghainet.compound.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.Logger;

import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

public class AtyAlterMessage extends BiBaseActivity {
    /**
     * Keys that callers put in the launching intent; a missing key leaves its string null, because
     * getStringExtra returns null for absent extras.
     */
    public static final String EXTRA_TITLE="TITLE";
    public static final String EXTRA_HINT="HINT";

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    private String title;
    private String hint;

    private void initView() {
        viewBar.setTitleName(title);
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void rightClick(View rightImg) {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        tvMessage.setText(hint);
    }

    private void loadExtras() {
        try {
         title=   getIntent().getStringExtra(EXTRA_TITLE);
         hint=    getIntent().getStringExtra(EXTRA_HINT);
        }catch (Exception e){
            // If reading the intent throws, both strings become empty so initView still has values
            // to show.
            Logger.error(e);
            title="";
            hint="";
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_message);
        ButterKnife.bind(this);
        loadExtras();
        initView();
    }
}
