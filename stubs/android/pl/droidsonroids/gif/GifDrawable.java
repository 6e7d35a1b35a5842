/*
 * Stand-in for android-gif-drawable's GifDrawable: the served library decodes through its own native
 * library, which does not load on the JVM that runs this app here. This one decodes the GIF with the
 * platform's BitmapFactory and shows its first frame, without animation.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(decode(new FileInputStream(file)));
    }

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        super(decode(afd.createInputStream()));
    }

    private static Bitmap decode(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap == null) {
                throw new IOException("not a GIF image");
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
