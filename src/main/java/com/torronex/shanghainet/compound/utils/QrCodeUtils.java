/*
 * Builds QR-code bitmaps with ZXing at high error correction and a one-module margin, mapping set
 * modules to opaque black and the rest to opaque white. One variant sizes the code from the screen
 * and can composite a logo on a canvas. Another makes a plain code of a given size, and a third
 * replaces the centre pixels of such a code with a scaled logo. That last variant writes the
 * shared static logoSize on every call.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 用于生成二维码
 **/
public class QrCodeUtils {
    /**
     * Half the side of the logo square in pixels; createQrCodeWithLogo overwrites it with qrSize /
     * 10.
     */
    private static int logoSize = 50;// 中间logo的大小

    /**
     * 生成二维码
     * @param context
     * @param content
     * @return
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Bitmap createScreenQrCode(Context context, String content, Bitmap bitmap) {
        Bitmap codeMap = null;
        try {
            if (content !=null && !"".equals(content)) {
                // The context must be an Activity; otherwise the cast throws and the catch below
                // returns null. E.g. a 1080px wide display gives 216, so the code is 648px square.
                int ww = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() / 5;
                int qrSize = ww * 3;//二维码的大小

                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集编码类型
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // High error correction leaves room for a logo to cover the centre while the code
                // stays decodable.
                hints.put(EncodeHintType.MARGIN, 1);

                QRCodeWriter writer = new QRCodeWriter();//需要引入core包
                BitMatrix bitMatrix = writer.encode(content,
                        BarcodeFormat.QR_CODE, qrSize, qrSize,
                        hints);

                int[] pixels = new int[qrSize * qrSize];
                for (int y = 0; y < qrSize; y++) {
                    for (int x = 0; x < qrSize; x++) {
                        if (bitMatrix.get(x, y)) {
                            // Row-major index: pixel (x, y) sits at y * qrSize + x.
                            pixels[y * qrSize + x] = 0xff000000;
                        } else {
                            pixels[y * qrSize + x] = 0xffffffff;
                        }
                    }
                }

                codeMap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
                codeMap.setPixels(pixels,0,qrSize,0, 0, qrSize, qrSize);
                if (bitmap !=null) {
                    // Without a logo the plain code is returned.
                    codeMap =  overlayBitmap(codeMap, bitmap);
                }
            }
        } catch (Exception e) {
            codeMap = null;
            e.printStackTrace();
        }
        return codeMap;
    }

    /**
     * 二维码中间图片
     */
    private static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {

        if (bmp1 ==null || bmp2 ==null) {
            return bmp1;
        }

        int bmpWidth = bmp1.getWidth();

        int bmpHeight = bmp1.getHeight();

        int bmp1Width = bmp2.getWidth();

        int bmp1Height = bmp2.getHeight();

        // An empty code image yields null, while an empty logo just returns the code unchanged.
        if (bmpWidth ==0 || bmpHeight ==0) {
            return null;
        }

        if (bmp1Width ==0 || bmp1Height ==0) {
            return bmp1;
        }

        // 装载二维码图片的边长和logo的边长的比例
        float scaleBit = (bmpWidth * 1.0f) / 5.0f;
        // Factor that shrinks the logo to a fifth of the code width; e.g. a 600px code and a 200px
        // logo give 120 / 200 = 0.6.
        scaleBit = scaleBit / bmp1Width;

        Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);

        try {

            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bmp1, 0, 0, null);

            //在生成的二维码图片上放上logo
            canvas.scale(scaleBit, scaleBit, bmpWidth/2, bmpHeight/2);
            // Both offsets are computed from the logo's width and height, which are held in the
            // bmp1 variables.
            canvas.drawBitmap(bmp2, (bmpWidth - bmp1Width) / 2, (bmpHeight - bmp1Height) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);

            canvas.restore();

        } catch (Exception e) {

            // A drawing failure returns null rather than the plain code.
            bmp = null;

            e.getStackTrace();

        }

        return bmp;

    }


    /**
     * 生成指定大小的二维码图片
     * @param data  需要生成二维码的内容
     * @param qrSize 生成二维码的大小（宽高相等）
     * @return 返回二维码bitmap对象
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Bitmap createQrCode(String data, int qrSize) {
        Bitmap codeMap = null;
        try {
            // Same hints as the screen-sized variant.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集编码类型
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();//需要引入core包
            BitMatrix bitMatrix = writer.encode(data,
                    BarcodeFormat.QR_CODE, qrSize, qrSize,
                    hints);

            int[] pixels = new int[qrSize * qrSize];
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff;
                    }
                }
            }

            codeMap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            codeMap.setPixels(pixels,0,qrSize,0, 0, qrSize, qrSize);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return codeMap;
    }

    /**
     * 生成默认大小的二维码
     * @param data  二维码内容
     * @return  返回二维码bitmap对象
     */
    public static Bitmap createQrCode(String data) {
        // 500px square.
        return createQrCode(data, 500);
    }

    /**
     * 生成带有logo的二维码
     * @param data  二维码内容
     * @param logo  logo的bitmap对象
     * @return  返回二维码bitmap对象
     */
    public static Bitmap createQrCodeWithLogo(String data, Bitmap logo) {
        return createQrCodeWithLogo(data, 500, logo);
    }

    /**
     * 生成带有logo的二维码
     * @param data  二维码内容
     * @param logo  logo的bitmap对象
     * @return  返回二维码bitmap对象
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static Bitmap createQrCodeWithLogo(String data, int qrSize, Bitmap logo) {
        Bitmap codeMap = null;
        try {
            // E.g. a 500px code gives logoSize 50, so the logo area is 100px square around the
            // centre.
            logoSize = qrSize / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集编码类型
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();//需要引入core包
            BitMatrix bitMatrix = writer.encode(data,
                    BarcodeFormat.QR_CODE, qrSize, qrSize,
                    hints);

            int halfW = bitMatrix.getWidth() / 2;
            int halfH = bitMatrix.getHeight() / 2;

            Matrix m = new Matrix();
            // Scales the logo to 2 * logoSize on each side; a null logo throws here, and nothing
            // catches it.
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            Bitmap btm = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                    logo.getHeight(), m, false);
            int[] pixels = new int[qrSize * qrSize];
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {

                    // The bounds are strict. With halfW 250 and logoSize 50 the logo covers x 201
                    // to 299, read from logo pixels 1 to 99.
                    if (x > halfW - logoSize && x < halfW + logoSize &&
                            y > halfH - logoSize && y < halfH + logoSize) {
                        //获取logo图片的对应坐标点的像素值
                        pixels[y * bitMatrix.getWidth() + x] = btm.getPixel(x - halfW + logoSize, y - halfH + logoSize);
                    } else if (bitMatrix.get(x, y)) {
                        pixels[y * qrSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff;
                    }
                }
            }

            codeMap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            codeMap.setPixels(pixels,0,qrSize,0, 0, qrSize, qrSize);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return codeMap;
    }
}
