/*
 * A lazily created process-wide singleton that shows messages in one reused Toast with a custom
 * rounded TextView as its view. The setters restyle that view or change the toast's placement, and
 * show or showRes set the text and display it. ApiConfig must have its context set before the
 * first getInstance call, because the constructor builds the toast and view from it.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.config.ApiConfig;

public class Toaster {

    private Toast toast;
    private TextView textView;
    private static Toaster INSTANCE;

    /**
     * Double-checked locking, so concurrent first callers create only one instance.
     */
    public static Toaster getInstance(){
        if(INSTANCE == null){
            synchronized (Toaster.class){
                if(INSTANCE == null){
                    INSTANCE = new Toaster();
                }
            }
        }
        return INSTANCE ;
    }
    public static void showGlobal(String msg){
        getInstance().show(msg);
    }
    public static void showGlobalRes(int stringId){
        getInstance().showRes(stringId);
    }
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    public void setBackgroundRes(int resId) {
        textView.setBackgroundResource(resId);
    }
    public void setGravity(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
    }
    public void setPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }
    public Toaster() {
        // The message passed here is replaced later; this only creates the Toast object that show
        // reuses.
        toast = Toast.makeText(ApiConfig.getInstance().getContext(), "", Toast.LENGTH_SHORT);
        textView = new TextView(ApiConfig.getInstance().getContext());
        // 设置默认的样式
        textView.setPadding(40, 28, 40, 28);
        textView.setGravity(Gravity.CENTER);
        // Sizes are raw pixels, so the look changes with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
        textView.setTextColor(0xFFFFFFFF);
        // Eight values are x and y radii for the four corners, so each corner is rounded by 12 px.
        float[] outerR = new float[] { 12, 12, 12, 12, 12, 12, 12, 12 };
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable sp = new ShapeDrawable(rr);
        sp.getPaint().setColor(0xFF484857);
        textView.setBackground(sp);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // With a custom view set, the text is written to textView in show rather than through
        // Toast.setText.
        toast.setView(textView);
    }
    public void setBackground(Drawable d) {
        textView.setBackground(d);
    }
    /**
     * Every call reuses the same Toast and view, so a new message replaces the text in the shared
     * view.
     */
    public void show(String msg) {
        if (textView != null) {
            textView.setText(msg);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
    public void showRes(int stringId) {
        if (textView != null) {
            textView.setText(stringId);
        } else {
            toast.setText(stringId);
        }
        toast.show();
    }
}
