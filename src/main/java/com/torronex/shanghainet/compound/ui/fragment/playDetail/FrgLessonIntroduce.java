/*
 * Shows a course introduction in a scroll view once setIntroduce supplies text. createContentView
 * must run first, because setIntroduce uses the views it looks up.
 */
package com.torronex.shanghainet.compound.ui.fragment.playDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.StringUtils2;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.shanghainet.compound.R;

/**
 * 课程介绍
 */

public class FrgLessonIntroduce extends BaseFragment {

    private TextView contentText;
    private ImageView imageView;
    private ScrollView scrollView;

    /**
     * Empty text changes nothing, so the scroll view keeps its current visibility; other text is
     * shown after four tab characters as indentation.
     */
    public void setIntroduce(String text) {
        if (!StringUtils2.isEmpty(text)) {
            //字符串不为空时显示介绍内容
            contentText.setText("\t\t\t\t" + text);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.frg_lesson_introduce,null);
        contentText = (TextView) view.findViewById(R.id.text_content);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        return view;
    }
}
