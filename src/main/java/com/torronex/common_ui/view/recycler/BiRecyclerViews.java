/*
 * A LinearLayout that holds a RecyclerView and an ImageView, where the image is shown in place of
 * the list when there is nothing to show. The constructor inflates a layout (a custom one from the
 * n_layouts attribute, or the default) and decodes the n_normal_drawable image. It then calls
 * initViews, which finds the two children by ID and puts the image into the ImageView. Callers get
 * the list through getRecyclerView and switch between the list and the image with showEmptyView.
 */
package com.torronex.common_ui.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torronex.shanghainet.compound.R;

import java.io.InputStream;

public class BiRecyclerViews extends LinearLayout {
    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private Bitmap backgroundBitmap;

    public BiRecyclerViews(Context context) {
        this(context, null);
    }

    public BiRecyclerViews(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiRecyclerViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both custom attributes are read from the CommonRecyclerView styleable, and the
        // TypedArray is recycled only after both reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonRecyclerView);
        int rLayouts = typedArray.getResourceId(R.styleable.CommonRecyclerView_n_layouts, -1);
        // A value of -1 means no n_layouts attribute was given, so the built-in layout is used.
        if (rLayouts != -1) {
            // Inflating with this as root attaches the layout's views to this LinearLayout, and
            // the returned rootView is this view itself.
            rootView = LayoutInflater.from(context).inflate(rLayouts, this);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_normal_recyclerview, this);
        }

        int drawableD = typedArray.getResourceId(R.styleable.CommonRecyclerView_n_normal_drawable, R.drawable.background_empty);
        backgroundBitmap = loadBitmap(context, drawableD);

        typedArray.recycle();
        // This call must come after inflation and decoding, because initViews searches rootView
        // and reads backgroundBitmap.
        initViews();
    }

    private void initViews() {
        // Any layout given through n_layouts must contain views with these two IDs, or the casts
        // here and the calls in showEmptyView will fail.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_normal_recyclerview);
        imageView = (ImageView) rootView.findViewById(R.id.iv_normal_show);
        imageView.setImageBitmap(backgroundBitmap);
    }

    /**
     * Returns null for a resource ID of zero or below, or when opening or decoding throws, so the
     * ImageView may end up with no image.
     */
    public Bitmap loadBitmap(Context context, int resId) {
        if (resId <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // RGB_565 uses two bytes per pixel and has no alpha, so a 100x100 image takes 20,000
            // bytes instead of 40,000 with ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 获取资源图片
            InputStream is = context.getResources().openRawResource(resId);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                return bitmap;
            } finally {
                // The stream is closed whether decoding succeeds or throws, and an error on close
                // is ignored.
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The two views are never both visible: showing the image hides the list, and hiding it brings
     * the list back.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            recyclerView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The new image replaces the one decoded in the constructor.
     */
    public void setShowImg(int resId) {
        imageView.setImageResource(resId);
    }
}
