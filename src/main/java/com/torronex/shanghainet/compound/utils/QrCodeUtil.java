/*
 * Renders text as a QR code bitmap with ZXing, using UTF-8 and the highest error correction level,
 * then optionally stamps a logo into its centre. createQrCode returns the bitmap, while saveQrCode
 * repeats the same steps and writes the result to a JPEG file. Both call overlayLogo, which draws
 * onto a new ARGB bitmap rather than onto the source.
 */
package com.torronex.shanghainet.compound.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class QrCodeUtil {

    /**
     * 在二维码中间绘制logo图片
     */
    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logo) {
        // A missing or zero-sized QR bitmap gives null, while a missing or zero-sized logo returns
        // the QR bitmap unchanged.
        if (qrBitmap == null) {
            return null;
        }

        if(logo == null) {
            return qrBitmap;
        }
        float logoRatio = 1.0f / 8.0f;
        Canvas canvas = null;
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        // logo宽度为二维码的1/8
        float scaleFactor = logoRatio * qrWidth / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling around the bitmap centre and then drawing the unscaled logo at its centred
            // position keeps it centred. Example: a 400 px code and a 100 px logo give 0.125 * 400
            // / 100 = 0.5, so the logo appears 50 px wide, with its height scaled alike.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2,
                    (qrHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            // A drawing failure returns null instead of a partial bitmap.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * 生成二维码图片核心函数
     *
     * @param content 生成二维码图片内容数据
     * @param widthPix 生成图片宽度
     * @param heightPix 生成图片高度
     * @param logo 二维码中间图片
     * @return bitmap
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix, Bitmap logo) {
        try {
            // Null or empty content returns null without encoding.
            if (null == content || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps a code readable with about 30% of its modules damaged, which leaves
            // room for the centre logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                // Pixels are stored row by row: (x, y) lands at y * widthPix + x, so x 5, y 2 in a
                // 300 px wide image is index 605.
                int offset = y * widthPix;
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black, the rest opaque white.
                        pixels[offset + x] = 0xff000000;
                    } else {
                        pixels[offset + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                // overlayLogo can return null, which is then returned as is.
                bitmap = overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (Exception e) {
            // Any exception, including one from invalid sizes, ends in null after its trace is
            // printed.
            e.printStackTrace();
        }
        return null;
    }


    private static void drawDebugBorder(Canvas canvas) {
        Rect r = canvas.getClipBounds();
        Paint debugPaint = new Paint();

        debugPaint.setColor(Color.GREEN);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeWidth(20);

        canvas.drawRect(r, debugPaint);
    }

    /**
     * Returns true only when the JPEG was written; empty content, a null bitmap from overlayLogo
     * or a failed compress give false.
     */
    public static boolean saveQrCode(String content, int widthPix, int heightPix,
                                     Bitmap logo, String filepath) {

        try {
            if (null == content || "".equals(content)) {
                return false;
            }

            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                int offset = y * widthPix;
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[offset + x] = 0xff000000;
                    } else {
                        pixels[offset + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }

            if (null == bitmap) {
                return false;
            }
            // The stream is closed in finally, even after returning true.
            FileOutputStream out = new FileOutputStream(filepath);
            try {
                // JPEG at quality 70 keeps no alpha channel.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG,
                        70, out)) {//save bitmap path
                    return true;
                }
            } finally {
                out.close();
            }
            return false;

        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
