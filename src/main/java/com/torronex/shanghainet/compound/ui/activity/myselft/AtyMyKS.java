/*
 * Lists the current user's exam records in a RecyclerView inside a pull-to-refresh layout. Each
 * refresh calls CourseListApi.getFinishedClassInfo with the session user's student ID. The
 * callback stores results in pendingExams and posts message 0 (data ready) or 1 (failure) to
 * refreshHandler. On 0 the handler copies the data into the adapter's list; on 1 it ends the
 * refresh with a toast. Loading starts in onCreate and again in every onResume, and load-more is
 * turned off. onDestroy clears the handler so late replies post nothing.
 */
package com.torronex.shanghainet.compound.ui.activity.myselft;

import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import core.app.AppSession;
import app.util.Toaster;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.http.entity.course.myKS.MyKsGet;
import com.torronex.http.entity.special.UserExam;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.ExamAdapter;
import com.torronex.shanghainet.compound.ui.view.NavigationTopBarNormal;

import java.util.ArrayList;
import java.util.List;

public class AtyMyKS extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    /**
     * Staging list filled by the network callback; it is copied into exams only inside the
     * handler.
     */
    private List<UserExam> pendingExams;
    /**
     * The list handed to ExamAdapter. It is cleared and refilled rather than replaced, and the
     * adapter is then notified.
     */
    private List<UserExam> exams;
    private Handler refreshHandler;
    private boolean needRefresh;

    /**
     * Does nothing once onDestroy has set the handler to null.
     */
    private void sendRefreshMessage(int what) {
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(what);
        }
    }

    private void initView() {
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopBarNormalListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });

        exams = new ArrayList<>();
        pendingExams = new ArrayList<>();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(new ExamAdapter(exams));

        RefreshLoadViewHolder viewHolder = new RefreshLoadViewHolder(this, false, true);
        viewRefresh.setDelegate(this);
        viewRefresh.setRefreshViewHolder(viewHolder);
    }

    private void requestExams() {
        // Assumes a user is in the session; the student ID decides whose records are fetched.
        String studentId = AppSession.getInstance().getUser().getStudentId();

        CourseListApi.getFinishedClassInfo(studentId, new ResponseCallback<MyKsGet>() {
            @Override
            public void onSuccess(MyKsGet result) {
                // A reply that arrives while the page is closing is dropped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (result != null && result.isCode() && result.getData() != null) {
                    pendingExams.clear();
                    pendingExams.addAll(result.getData());
                    sendRefreshMessage(0);
                } else {
                    sendRefreshMessage(1);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sendRefreshMessage(1);
            }
        });
    }

    private void initRefreshHandler() {
        // Built without a Looper argument inside onCreate, so messages run on the UI thread, where
        // the adapter and refresh views can be updated.
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        exams.clear();
                        exams.addAll(pendingExams);
                        rvContent.getAdapter().notifyDataSetChanged();
                        viewRefresh.endRefreshing();
                        break;
                    case 1:
                        viewRefresh.endRefreshing();
                        Toaster.showGlobal("数据获取失败");
                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage, which is not
                // overridden here.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ks);
        ButterKnife.bind(this);
        initView();
        // The handler must exist before refreshing starts, because the reply posts to it.
        initRefreshHandler();
        if (viewRefresh != null) {
            viewRefresh.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestExams();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so only pull-to-refresh fetches data.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler is nulled so a late reply cannot update
        // destroyed views.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewRefresh != null) {
            viewRefresh.beginRefreshing();
            needRefresh = false;
        }
    }
}
