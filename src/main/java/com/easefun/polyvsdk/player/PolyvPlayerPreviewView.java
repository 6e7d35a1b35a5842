/*
 * Cover shown before playback: a course image filling the view and a start text centred on it. It
 * starts hidden. show loads the image and makes the cover visible, and a tap on the start text
 * hides it, then calls the callback.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.shanghainet.compound.MyApplication;
import com.torronex.shanghainet.compound.R;

/**
 * 播放前的封面：课程图片和开始按钮，点开始后回调
 */
public class PolyvPlayerPreviewView extends FrameLayout {

    public interface Callback {
        void onClickStart();
    }

    private final ImageView coverView;
    private Callback callback;

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView startView = new TextView(context);
        startView.setText("开始播放");
        startView.setTextColor(0xFFFFFFFF);
        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides before calling back, so the callback already finds the cover gone.
                hide();
                if (callback != null) {
                    callback.onClickStart();
                }
            }
        });
        addView(startView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(String vid, CourseInfo courseInfo) {
        String image = courseInfo == null ? null : courseInfo.getImagephoto();
        // A relative path gets the app's image base prefixed, so "a.jpg" becomes base + "a.jpg";
        // values starting with "http" are used as they are. A null course leaves the image null.
        if (image != null && !image.startsWith("http")) {
            image = MyApplication.getImageBaseUrl() + image;
        }
        // The placeholder shows until the image has loaded.
        Glide.with(getContext()).load(image).placeholder(R.mipmap.img_default).into(coverView);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
