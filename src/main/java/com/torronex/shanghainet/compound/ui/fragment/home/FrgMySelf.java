/*
 * Builds the personal page: the user's name, yearly study statistics, a progress bar toward a
 * score of 50, and links to the user's classes, courses, favourites, exams and QR code.
 * createContentView inflates the layout, binds the views, shows the session user's name and starts
 * loadStudyInfo. On success, loadStudyInfo feeds the first returned SelfStudyInfo into
 * showStudyInfo. showStudyInfo fills the text views and bar at once but defers layoutProgress
 * until a layout pass gives real widths. onClick routes taps to other pages, shows version info
 * after a triple tap on the header, and logs out after confirmation.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.app.AppSession;
import app.util.StringUtils2;
import app.util.Toaster;
import app.api.SelfStudyApi;
import app.net.api.ResponseCallback;
import app.common.ui.dialog.LoadingDialog;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.db.entity.User;
import com.torronex.http.entity.selfStudy.SelfStudyGet;
import com.torronex.http.entity.selfStudy.SelfStudyInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.activity.other.MyQRCodeActivity;
import com.torronex.shanghainet.compound.ui.activity.other.ScanQRCodeActivity;
import com.torronex.shanghainet.compound.ui.view.ReTextView;
import com.torronex.shanghainet.compound.utils.LayoutUtils;

import java.math.BigDecimal;

public class FrgMySelf extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private User user;
    private ImageView myIcon;
    private TextView nameView;
    private TextView logoutView;
    private TextView scoreView;
    private TextView certificateView;
    private TextView finishedView;
    private TextView classView;
    private TextView courseView;
    private TextView collectionView;
    private TextView examView;
    private TextView progressLabel;
    private ProgressBar progressBar;
    private TextView remainderView;
    private ReTextView progressTextView;
    private LinearLayout progressLeftLayout;
    private LinearLayout parentLayout;
    private TextView label80View;
    private TextView label100View;
    private TextView distance80View;
    private TextView distance100View;
    private TextView distanceView;
    /**
     * Times of the last three header taps, oldest first. The array starts as zeros, so fewer than
     * three taps can only trigger while uptime is under 500 ms.
     */
    long[] clickTimes = new long[3];

    public FrgMySelf() {
    }

    /**
     * Rounds half-up to one decimal, since setScale(1, 4) uses BigDecimal.ROUND_HALF_UP; for
     * example 12.75 becomes 12.8. The BigDecimal holds the double's exact binary value, and a null
     * argument fails when unboxed.
     */
    public static Double roundToOneDecimal(Double value) {
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(1, 4);
        return decimal.doubleValue();
    }

    /**
     * Shows how far the score is below 50. For example, 37.25 gives 50 - 37.25 = 12.75, shown as
     * "12.8". At 50 or more the label switches to the reached text and the number is cleared.
     */
    private void updateDistance(double score) {
        double remaining;
        if (score < 50.0D) {
            remaining = roundToOneDecimal(50.0D - score).doubleValue();
            this.label100View.setText("距50还有");
            this.distance100View.setText(remaining + "");
        } else {
            this.label100View.setText("已满50");
            this.distance100View.setText("");
        }

    }

    /**
     * The bar's max is fixed at 50 and its progress is the floored score. So 49.9 shows 49 with
     * the normal drawable, while 50.0 reaches 50 and switches to progressbar_my_style. ProgressBar
     * clamps scores above 50 to its max.
     */
    private void updateProgress(double score, int max) {
        this.progressBar.setMax(50);
        int progress = (int)Math.floor(score);
        this.progressBar.setProgress(progress);
        if (this.progressBar.getProgress() >= 50) {
            this.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.progressbar_my_style));
        } else {
            this.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.progressbar_style));
        }

    }

    /**
     * Fills every statistic view from one record and must run after initView. The listener below
     * captures score, so layoutProgress positions the label with the same value shown here.
     */
    private void showStudyInfo(final SelfStudyInfo info) {
        final double score = info.getAllscore();
        int certificateCount = info.getCertificatecount();
        int finishedCount = info.getFinishedcount();
        String classCount = "" + info.getMyclasscount();
        String courseCount = "" + info.getMystudycoursecount();
        String collectionCount = "" + info.getMycollectioncount();
        String examCount = "" + info.getMyexamcount();
        int yearTotalTask = info.getYeartotaltask();
        this.scoreView.setText("" + score);
        this.certificateView.setText("" + certificateCount);
        this.finishedView.setText("" + finishedCount);
        String classText = "学习" + classCount + "个专题班";
        String courseText = "学习" + courseCount + "门课程";
        String collectionText = "共有" + collectionCount + "个收藏";
        String examText = "有" + examCount + "门考试";
        // indexOf finds the first occurrence of the count's digits. The prefixes hold no digits,
        // so for "学习12个专题班" indices 2 to 4 are coloured. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString classSpan = new SpannableString(classText);
        classSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.top_backgroug)), classText.indexOf(classCount), classText.indexOf(classCount) + classCount.length(), 33);
        SpannableString courseSpan = new SpannableString(courseText);
        courseSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.top_backgroug)), courseText.indexOf(courseCount), courseText.indexOf(courseCount) + courseCount.length(), 33);
        SpannableString collectionSpan = new SpannableString(collectionText);
        collectionSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.top_backgroug)), collectionText.indexOf(collectionCount), collectionText.indexOf(collectionCount) + collectionCount.length(), 33);
        SpannableString examSpan = new SpannableString(examText);
        examSpan.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.top_backgroug)), examText.indexOf(examCount), examText.indexOf(examCount) + examCount.length(), 33);
        this.classView.setText(classSpan);
        this.courseView.setText(courseSpan);
        this.collectionView.setText(collectionSpan);
        this.examView.setText(examSpan);
        // The label reads score over the year's task, while the bar always uses 50 as its maximum.
        this.progressLabel.setText(score + "/" + yearTotalTask + "学时");
        this.updateProgress(score, 50);
        this.progressTextView.setText(score);
        // Widths are zero until layout, so positioning waits for a global layout pass; it runs once.
        this.progressTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrgMySelf.this.progressTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrgMySelf.this.layoutProgress(score);
            }
        });
        this.updateDistance(score);
    }

    // positions the score label above the progress bar by splitting the row weights
    private void layoutProgress(double score) {
        this.progressTextView.setVisibility(View.VISIBLE);
        // Capped locally so that a score past 50 places the label at the end of the bar.
        if (score >= 50.0D) {
            score = 50.0D;
        }

        int textWidth = this.progressTextView.getWidth();
        int barWidth = this.progressBar.getWidth();
        // The row is split by weights that sum to barWidth: the left part gets barOffset +
        // halfText and the right part gets the rest. For example, a 600 px bar, an 80 px label and
        // score 25 give offset 300, left weight 340 and remainder 260. halfText uses integer
        // division, so an 81 px label gives 40.
        double barOffset = (double)barWidth * score / 50.0D;
        double halfText = textWidth / 2;
        float weight = (float)(barOffset + halfText);
        // Near the start, for example score 2 on a 600 px bar (offset 24 < 40), the left part gets
        // a full label width instead of offset plus half.
        if (barOffset < halfText) {
            weight = (float)textWidth;
        }

        // At the full score the parent's margins are removed, and the remainder weight is taken
        // from the parent's width instead of the bar's.
        if (score == 50.0D) {
            LayoutUtils.setMargins(this.parentLayout, 0, 0, 0, 0);
            barWidth = this.parentLayout.getWidth();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, weight);
        this.progressLeftLayout.setLayoutParams(params);
        // Both params use width 0 and height -2 (WRAP_CONTENT), so the weights alone divide the
        // row.
        params = new LinearLayout.LayoutParams(0, -2, (float)barWidth - weight);
        this.remainderView.setLayoutParams(params);
    }

    /**
     * Shows the session user's name, or empty text when the name is empty.
     */
    private void showUserInfo() {
        String name = "";
        if (!StringUtils2.isEmpty(this.user.getName())) {
            name = this.user.getName();
        }

        this.nameView.setText(name);
        if (!StringUtils2.isEmpty(this.user.getPhotothumbpath())) {
            this.user.getPhotothumbpath();
        }

        if (!StringUtils2.isEmpty(this.user.getPhotothumbpath())) {
            this.user.getPhotothumbpath();
        }

    }

    /**
     * The session is cleared before the login page opens, and the host activity is then finished
     * so back does not return here.
     */
    private void logout() {
        AppSession.getInstance().clearSession();
        PageRouter.openLogin(this.getActivity());
        this.getActivity().finish();
    }

    /**
     * Requires rootView from createContentView. This fragment becomes the click listener for the
     * header, logout, class, course, favourites, exam and QR views that onClick handles.
     */
    private void initView() {
        this.rootView.findViewById(R.id.rl_top).setOnClickListener(this);
        this.myIcon = (ImageView)this.rootView.findViewById(R.id.iv_my_icon);
        this.nameView = (TextView)this.rootView.findViewById(R.id.tv_my_name);
        this.logoutView = (TextView)this.rootView.findViewById(R.id.tv_logout);
        this.logoutView.setOnClickListener(this);
        this.scoreView = (TextView)this.rootView.findViewById(R.id.tv_yhxs);
        this.certificateView = (TextView)this.rootView.findViewById(R.id.tv_byzt);
        this.finishedView = (TextView)this.rootView.findViewById(R.id.tv_yhkc);
        this.classView = (TextView)this.rootView.findViewById(R.id.tv_my_zt);
        this.rootView.findViewById(R.id.ll_zt).setOnClickListener(this);
        this.courseView = (TextView)this.rootView.findViewById(R.id.tv_my_kc);
        this.rootView.findViewById(R.id.ll_kc).setOnClickListener(this);
        this.collectionView = (TextView)this.rootView.findViewById(R.id.tv_my_sc);
        this.rootView.findViewById(R.id.ll_sc).setOnClickListener(this);
        this.examView = (TextView)this.rootView.findViewById(R.id.tv_my_ks);
        this.progressLabel = (TextView)this.rootView.findViewById(R.id.progress_tv);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.pb_progress);
        this.progressTextView = (ReTextView)this.rootView.findViewById(R.id.re_text);
        this.parentLayout = (LinearLayout)this.rootView.findViewById(R.id.parent_ll);
        this.remainderView = (TextView)this.rootView.findViewById(R.id.tv_pro);
        this.progressLeftLayout = (LinearLayout)this.rootView.findViewById(R.id.re_ll);
        this.rootView.findViewById(R.id.ll_ks).setOnClickListener(this);
        this.label80View = (TextView)this.rootView.findViewById(R.id.tv_80);
        this.label100View = (TextView)this.rootView.findViewById(R.id.tv_100);
        this.distance80View = (TextView)this.rootView.findViewById(R.id.distence_80);
        this.distance100View = (TextView)this.rootView.findViewById(R.id.distence_100);
        this.rootView.findViewById(R.id.tv_code).setOnClickListener(this);
    }

    /**
     * Toasts the version name and code of this app's own package; a failed lookup only prints the
     * stack trace.
     */
    private void showVersionInfo() {
        try {
            PackageInfo packageInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            Toaster.getInstance().show("VersionName:" + versionName + "\tVersonCode:" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a ZXing scan with ScanQRCodeActivity as the capture screen and the beep enabled. When
     * getActivity() is null the instanceof check fails, so the support-fragment integrator is
     * used.
     */
    private void startScan() {
        IntentIntegrator integrator;
        if (this.getActivity() instanceof Activity) {
            integrator = new IntentIntegrator(this.getActivity());
        } else {
            integrator = IntentIntegrator.forSupportFragment(this);
        }

        if (integrator != null) {
            integrator.setPrompt("将二维码/条码放入框内，即可自动扫描").setBeepEnabled(true).setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
        }

    }

    @Override
    public View createContentView() {
        this.rootView = View.inflate(this.getActivity(), R.layout.frg_myself, null);
        this.user = AppSession.getInstance().getUser();
        this.initView();
        this.showUserInfo();
        this.loadStudyInfo();
        return this.rootView;
    }

    /**
     * Reads the student id from the session on each call and sends "" when it is empty. Only the
     * first record of a successful, non-empty result is shown; any other response leaves the views
     * as they are.
     */
    public void loadStudyInfo() {
        SelfStudyApi.getUserStudyInfo(StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId(), new ResponseCallback<SelfStudyGet>() {
            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                FrgMySelf.this.isPageDestroyed();
            }

            @Override
            public void onSuccess(SelfStudyGet response) {
                if (!FrgMySelf.this.isPageDestroyed()) {
                    if (response != null && response.isCode() && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                        FrgMySelf.this.showStudyInfo((SelfStudyInfo)response.getData().getData().get(0));
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // ll_zt passes its page title along, and tv_code opens MyQRCodeActivity directly instead
        // of going through PageRouter.
        switch(view.getId()) {
        case R.id.ll_ks:
            PageRouter.openAnswerPage(this.getActivity());
            break;
        case R.id.ll_kc:
            PageRouter.openMyKc(this.getActivity());
            break;
        case R.id.ll_sc:
            PageRouter.openMySc(this.getActivity());
            break;
        case R.id.ll_zt:
            PageRouter.openMyTopicSearch(this.getActivity(), "我的专题班");
            break;
        case R.id.tv_code:
            this.startActivity(new Intent(this.getActivity(), MyQRCodeActivity.class));
            break;
        case R.id.rl_top:
            // three taps within 500 ms show the version info
            System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
            this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
            if (this.clickTimes[0] >= SystemClock.uptimeMillis() - 500L) {
                this.showVersionInfo();
            }
            break;
        case R.id.tv_logout:
            // Logout runs only after the user confirms; cancelling leaves the session as it is.
            LoadingDialog.showConfirm("提示", "是否退出当前用户？", "取消", "确定", this.getActivity(), new LoadingDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    FrgMySelf.this.logout();
                }

                @Override
                public void cancel() {
                }
            });
        default:
            break;
        }

    }
}
