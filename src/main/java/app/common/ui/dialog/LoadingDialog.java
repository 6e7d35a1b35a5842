/*
 * Keeps one dialog at a time for a screen: a loading spinner with text built in code, or a confirm
 * or error alert made by one shared builder. Each instance show method first dismisses the dialog
 * it holds, so only the latest one is tracked, and updateMessage reaches only the text of a
 * current loading dialog. The static showConfirm shows an alert that no instance tracks, so no
 * dismiss() call closes it.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框，以及确认、错误提示对话框。加载框在第一次显示时才创建，所以可以在界面的字段初始化时new。
 */
public class LoadingDialog {

    /**
     * 对话框按钮回调
     */
    public interface DialogCallback {
        void onConfirm();

        void cancel();
    }

    private final Context context;
    /**
     * Dialog currently held; null after dismiss().
     */
    private Dialog dialog;
    /**
     * Text view of the current loading dialog; null while an alert or nothing is shown, which
     * makes updateMessage do nothing.
     */
    private TextView messageView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * 不能取消的提示框：确定调用 onConfirm()，给了 cancelText 时另有一个调用 cancel() 的按钮
     */
    private static AlertDialog.Builder confirmBuilder(Context context, String title, String message, String cancelText,
                                                      String confirmText, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onConfirm();
                    }
                });
        // A null cancel text leaves only the confirm button, and with setCancelable(false) that
        // button is then the only way to close the dialog.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.cancel();
                }
            });
        }
        return builder;
    }

    /**
     * 两个按钮的确认框：取消调用 cancel()，确定调用 onConfirm()
     */
    public static void showConfirm(String title, String message, String cancelText, String confirmText,
                                   Activity activity, final DialogCallback callback) {
        confirmBuilder(activity, title, message, cancelText, confirmText, callback).show();
    }

    /**
     * 只有确定按钮、不能取消的确认框（如强制更新）
     */
    public void showConfirm(String title, String message, String confirmText, final DialogCallback callback) {
        // Replaces any loading or alert dialog, so the new one is the one a later dismiss()
        // closes.
        dismiss();
        dialog = confirmBuilder(context, title, message, null, confirmText, callback).show();
    }

    /**
     * 错误提示框：确定按钮重试，取消按钮关闭
     */
    public void showError(String title, String message, String confirmText, final DialogCallback callback) {
        dismiss();
        // The cancel label is fixed here, and its button calls callback.cancel().
        dialog = confirmBuilder(context, title, message, "取消", confirmText, callback).show();
    }

    public void show() {
        show("加载中...");
    }

    /**
     * 显示加载框和提示文字
     */
    public void show(String message) {
        showLoading(message, false);
    }

    public void showCancelable() {
        showLoading("加载中...", true);
    }

    public void showUncancelable() {
        showLoading("加载中...", false);
    }

    private void showLoading(String message, boolean cancelable) {
        // Returns before dismiss(), so a finishing activity keeps any dialog it already holds and
        // no new window is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, truncated: at density 2.0 this gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        // Touches outside never cancel it, even when the back key is allowed to.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 更新加载框的提示文字（如下载进度）
     */
    public void updateMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so isShowing and updateMessage see no
        // dialog afterwards.
        dialog = null;
        messageView = null;
    }
}
