/*
 * Wraps an AlertDialog that announces a completed task lesson, with a button to open the task page
 * and a close button. Every way the dialog goes away (either button, back, or dismiss()) passes
 * through one dismiss callback that forwards to the optional listener. A caller can use that
 * listener to show the next prompt.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torronex.http.entity.course.PeriodDetails;
import com.torronex.shanghainet.compound.time.PageRouter;

import app.util.StringUtils2;

/**
 * 完成任务课时的提示：可查看任务或关闭，关闭后通知监听（接着提示下一个）
 */
public class PeriodDialog {

    public interface OnDismissListener {
        void dismiss();
    }

    private final AlertDialog dialog;
    private OnDismissListener onDismissListener;

    public PeriodDialog(final Activity activity, PeriodDetails details, final String taskId) {
        // An empty name falls back to "课时", and an empty message becomes "恭喜您完成" plus that name,
        // so both empty give "恭喜您完成课时".
        String name = StringUtils2.isEmpty(details.getName()) ? "课时" : details.getName();
        String message = StringUtils2.isEmpty(details.getMessage()) ? "恭喜您完成" + name : details.getMessage();
        dialog = new AlertDialog.Builder(activity)
                .setTitle("任务完成")
                .setMessage(message)
                .setPositiveButton("查看任务", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog also closes after this click, so the dismiss listener fires
                        // here too.
                        PageRouter.openTaskWeb(activity, taskId, "");
                    }
                })
                .setNegativeButton("关闭", null)
                .create();
        // The listener is read at dismiss time, so one set after construction still applies.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.dismiss();
                }
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * The parent view is not used.
     */
    public void show(View parent) {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
