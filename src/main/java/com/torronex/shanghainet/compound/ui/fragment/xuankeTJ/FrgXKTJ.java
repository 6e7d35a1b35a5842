/*
 * Shows a pull-to-refresh list with two sections: required topics, fetched with
 * CourseListApi.getMustOrChoiceClassList, and latest courses, fetched with getElectiveCourseList.
 * The flow is the same as the elective-course list: createContentView seeds the two headers, wires
 * the adapter and refresh layout and starts a refresh, and loadCourses sends both requests, whose
 * replies rebuild topicCourses and latestCourses. refreshList then concatenates the two sections
 * into combinedCourses for the adapter. cClickListener routes taps by each row's otherType, with
 * topic rows opened through PageRouter.openByCode, and enrollTopic signs up for a topic through
 * SpecialApi.signUp and opens its details on success.
 */
package com.torronex.shanghainet.compound.ui.fragment.xuankeTJ;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.CourseListApi;
import app.api.SpecialApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;
import core.app.AppSession;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.common.ui.dialog.LoadingDialog;
import ui.binding.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class FrgXKTJ extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;
    private View rootView;
    /**
     * The adapter is built on this exact list, so refreshList clears and refills it in place
     * rather than replacing it.
     */
    private List<CourseInfo> combinedCourses = new ArrayList<>();
    /**
     * Section buffers filled by the two replies; keeping them apart lets the replies arrive in any
     * order while the topics always come first.
     */
    private List<CourseInfo> topicCourses = new ArrayList<>();
    private List<CourseInfo> latestCourses = new ArrayList<>();
    private CourseListAdapter courseAdapter;
    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.frg_xkzt, null);
        initView();
        initAdapter();
        initRefresh();
        beginRefreshing();
        return rootView;
    }

    private void initAdapter() {

            // Seed headers with the same tags the replies later rebuild (topic header otherType
            // "1", latest header "5"), so both titles show before any data arrives.
            CourseInfo specialTopic = new CourseInfo();
            specialTopic.setFileType("1");
            specialTopic.setOtherType("1");
            specialTopic.setName("必修专题");
            CourseInfo latestCourse = new CourseInfo();
            latestCourse.setFileType("2");
            latestCourse.setOtherType("5");
            latestCourse.setName("最新课程");
            combinedCourses.add(specialTopic);
            combinedCourses.add(latestCourse);
        courseAdapter = new CourseListAdapter(getActivity(), combinedCourses);
        CourseTitleDelegate titleDelegate = new CourseTitleDelegate(cClickListener);
        // All three delegates share cClickListener, so every tap reaches the one otherType switch.
        CourseTypeOneDelegate typeOneDelegate = new CourseTypeOneDelegate(getActivity(), cClickListener);
        CourseDeleteDelegate deleteDelegate = new CourseDeleteDelegate(getActivity(), cClickListener);
        courseAdapter.addItemViewDelegate(titleDelegate);
        courseAdapter.addItemViewDelegate(typeOneDelegate);
        courseAdapter.addItemViewDelegate(deleteDelegate);

        // The RecyclerView gets the wrapper, which shows empty_load_error when there are no rows;
        // refreshList therefore notifies it as well as courseAdapter.
        wrapperAdapter = new LoadMoreWrapperAdapter<>(courseAdapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(wrapperAdapter);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bga_rl);
    }

    /**
     * Message 1 ends the pull-to-refresh animation; other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshLayout.endRefreshing();
            }
        }
    };

    private void loadCourses() {
        // An empty student id is still sent when the session user has none.
        String studentId = "";
        if(!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())){
            studentId = AppSession.getInstance().getUser().getStudentId();
        }
        CourseListApi.getMustOrChoiceClassList(1, 0, 5, studentId, new ResponseCallback<CourseXuanZTGet>() {
            @Override
            public void onFailure(ApiError apiError) {
                if (isPageDestroyed())
                    return;
                // The topic request ends the animation on failure as well as on success.
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onSuccess(CourseXuanZTGet t) {
                if (isPageDestroyed())
                    return;
                handler.sendEmptyMessage(1);
                // A null reply or a false isCode keeps the previous topic section.
                if (t != null && t.isCode()) {
                    topicCourses.clear();
                    List<CourseInfo> classList=new ArrayList<CourseInfo>();
                    CourseInfo topic=new CourseInfo();
                    topic.setFileType("1");
                    topic.setOtherType("1");
                    topic.setName("必修专题");
                    classList.add(topic);
                    // Topic rows get fileType "1" and otherType "2", which route taps to
                    // openByCode. For example, two topics give topicCourses = [header "1", t1 "2",
                    // t2 "2"].
                    if (t.getData() != null && t.getData().size() > 0) {
                        for (int j = 0; j < t.getData().size(); j++) {
                            t.getData().get(j).setFileType("1");
                            t.getData().get(j).setOtherType("2");
                        }
                        classList.addAll(t.getData());
                    }
                    topicCourses.addAll(classList);
                    refreshList();
                }
            }
        });
        // the refresh animation is ended by the topic request only
        CourseListApi.getElectiveCourseList(1, 1, 1, 1, 5, studentId, new ResponseCallback<CourseXuanKCGet>() {
            // A failed latest-courses request only keeps the previous section; it neither ends the
            // animation nor alerts the user.
            @Override
            public void onFailure(ApiError apiError) {
                if (isPageDestroyed())
                    return;

            }

            @Override
            public void onSuccess(final CourseXuanKCGet t) {
                if (isPageDestroyed())
                    return;

                // Rebuilds the latest section with a fresh header "5" and the returned courses
                // retagged "6", then redraws.
                if (t != null && t.isCode()) {
                        latestCourses.clear();
                    List<CourseInfo> classList=new ArrayList<CourseInfo>();
                    CourseInfo topic=new CourseInfo();
                    topic.setFileType("2");
                    topic.setOtherType("5");
                    topic.setName("最新课程");
                    classList.add(topic);
                        if (t.getData() != null && t.getData() != null && t.getData().getList() != null && t.getData().getList().size() > 0) {
                            for (int i = 0; i < t.getData().getList().size(); i++) {
                                t.getData().getList().get(i).setFileType("2");
                                t.getData().getList().get(i).setOtherType("6");
                            }
                            classList.addAll(t.getData().getList());
                        }
                        latestCourses.addAll(classList);


                        refreshList();


                }
            }
        });


        }



    /**
     * Header taps open the topic search (tag "1") or the course search with caseBy 1 (tag "5");
     * topic rows ("2") open by category code, and course rows ("6") open the course. Null data,
     * non-CourseInfo data, an empty tag or any other tag does nothing.
     */
    ViewBinder cClickListener = new ViewBinder() {
        @Override
        public void bind(Object data, View view) {
            if (data == null || !(data instanceof CourseInfo)) {
                return;
            }

            CourseInfo c = (CourseInfo) data;
            if (StringUtils2.isEmpty(c.getOtherType())) {
                return;
            }
            switch (c.getOtherType()) {
                case "1":
                    PageRouter.openSearchSpecial(getActivity(), FrgXKTJ.this, 1,"必修专题");
                    break;
                case "2":
                    int type=c.getIscategories();
                    // A category of 3 is passed to openByCode as 6, and every other category is
                    // passed unchanged; for example, iscategories 3 gives openByCode(6, ...) and 2
                    // gives openByCode(2, ...).
                    PageRouter.openByCode(type==3?6:type,getActivity(), FrgXKTJ.this,c.getId(),c.getName(),c.getImage_servername());
                    break;
                case "5":
                    PageRouter.openCourseSearch(getActivity(), FrgXKTJ.this, "", 1, "", "","最新课程");
                    break;
                case "6":
                    PageRouter.openCourse(getActivity(), FrgXKTJ.this, c);
                    break;
            }

        }
    };



    /**
     * Returning false declines load-more, so the list holds only the two refresh replies.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Held in a field so the asynchronous sign-up callbacks can dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * Sends a sign-up for the topic's id; a successful reply whose result is true opens that
     * topic's details, and any other outcome shows a toast instead.
     */
    private void enrollTopic(final CourseInfo info) {
        loadingDialog = new LoadingDialog(getContext());
        SpecialApi.signUp(info.getId(), new ResponseCallback<ResultBean>() {
            @Override
            public void onFailure(ApiError apiError) {
                if (isPageDestroyed())
                    return;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toaster.showGlobal("接口请求失败");
            }

            @Override
            public void onSuccess(ResultBean t) {
                if (isPageDestroyed())
                    return;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // The generic failure text stays when isCode is false; when the code is fine but
                // the result is false, the server's own message is shown instead.
                String message = "接口请求失败";
                if (t.isCode()) {
                    if (t.getData().isResult()) {
                        PageRouter.openSpecialDetailsByFragment(getActivity(),FrgXKTJ.this,info.getId());
                        return;
                    } else {
                        message = t.getData().getMessage();
                    }
                }
                Toaster.showGlobal(message);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadCourses();
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), false, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Does nothing if called before createContentView has found the refresh layout.
     */
    public void beginRefreshing() {
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();
    }

    /**
     * Rebuilds the display from the two sections, topics first and latest second, and drops the
     * seed headers; a section whose request has not yet succeeded adds no rows, not even its
     * header.
     */
    public void refreshList() {


            combinedCourses.clear();
            combinedCourses.addAll(topicCourses);
            combinedCourses.addAll(latestCourses);
            courseAdapter.notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();


    }

    /**
     * Any activity result, whatever its requestCode or resultCode, reloads both sections.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        beginRefreshing();
    }
}
