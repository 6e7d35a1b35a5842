/*
 * Gets the student's QR content from the server and draws it. loadQrCode shows a loading
 * indicator, calls getQrCode, and dismisses the indicator on both success and failure before
 * updating the views. On success the raw response is parsed as JSON. If "code" is true and "data"
 * is not blank, "data" becomes the QR bitmap; otherwise the hint shows why it failed.
 */
package com.torronex.shanghainet.compound.ui.activity.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.shanghainet.compound.utils.QrCodeUtils;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;

/**
 * 我的二维码：向服务器取学员的二维码内容并生成二维码图片
 */
public class MyQRCodeActivity extends BiBaseActivity implements NavigationTopBarNormal.NavigationTopBarNormalListener {

    private ImageView qrCodeView;
    private TextView hintView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        NavigationTopBarNormal titleBar = findViewById(R.id.view_bar);
        titleBar.setNavigationTopListener(this);
        titleBar.setTitleName("我的二维码");
        qrCodeView = findViewById(R.id.iv_qrcode);
        hintView = findViewById(R.id.tv_hint);
        loadQrCode();
    }

    private void loadQrCode() {
        showLoading();
        CourseListApi.getQrCode(new ResponseCallback() {
            @Override
            public void onSuccess(Object item) {
                dismissLoading();
                // The callback is untyped, so the item is turned into its string form and then
                // parsed with fastjson.
                JSONObject json = JSON.parseObject(String.valueOf(item));
                // data is read only when code is true. A false or missing code leaves content
                // null, which the blank check below treats like an empty string.
                String content = json.getBooleanValue("code") ? json.getString("data") : null;
                if (StringUtils2.isBlank(content)) {
                    // The server's message is preferred: code false with message "abc" shows
                    // "abc". A blank message falls back to the fixed failure text.
                    hintView.setText(StringUtils2.isBlank(json.getString("message")) ? "二维码获取失败" : json.getString("message"));
                    return;
                }
                qrCodeView.setImageBitmap(QrCodeUtils.createQrCode(content));
                hintView.setText("出示二维码，扫码签到");
            }

            @Override
            public void onFailure(ApiError error) {
                dismissLoading();
                hintView.setText("二维码获取失败");
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void rightClick(View view) {
    }
}
