package com.torronex.shanghainet.compound.ui.activity.other;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity extends CaptureActivity {
}
