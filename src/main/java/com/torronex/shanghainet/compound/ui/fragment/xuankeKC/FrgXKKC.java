/*
 * Shows a pull-to-refresh list of elective courses in three sections: latest, hottest and
 * recommended, each a header row followed by its course rows. createContentView inflates the
 * layout, attaches an adapter seeded with the three headers, wires the refresh layout and starts a
 * refresh, and the refresh delegate then runs loadCourses, which sends three
 * CourseListApi.getElectiveCourseList requests through get_xuankekc. Each successful reply
 * rebuilds its own section list, and refreshList then concatenates the sections into
 * combinedCourses, the list the adapter reads. Every row carries an otherType tag that
 * cClickListener uses to decide where a tap leads, and any activity result starts a fresh refresh.
 */
package com.torronex.shanghainet.compound.ui.fragment.xuankeKC;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import core.app.AppSession;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import ui.binding.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.time.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class FrgXKKC extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;
    private View rootView;
    /**
     * The adapter is built on this exact list, so it is only ever cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CourseInfo> combinedCourses = new ArrayList<>();
    /**
     * One buffer per section, so replies can arrive in any order while refreshList still emits the
     * sections in the fixed order latest, hot, recommended.
     */
    private List<CourseInfo> latestCourses = new ArrayList<>();
    private List<CourseInfo> hotCourses = new ArrayList<>();
    private List<CourseInfo> recommendCourses = new ArrayList<>();
    private CourseListAdapter courseAdapter;
    private LoadMoreWrapperAdapter<CourseInfo> wrapperAdapter;

    @Override
    public View createContentView() {
        // The order matters: initView must find the views before initAdapter attaches to the
        // RecyclerView and initRefresh sets the delegate, and beginRefreshing comes last so the
        // load finds a ready adapter.
        rootView = View.inflate(getActivity(), R.layout.frg_xkzt, null);
        initView();
        initAdapter();
        initRefresh();
        beginRefreshing();
        return rootView;
    }

    private void initAdapter() {

            // Seed header rows so the three section titles show before any reply arrives; they
            // carry the same fileType and otherType values that get_xuankekc gives its rebuilt
            // headers.
            CourseInfo latestCourse = new CourseInfo();
            latestCourse.setFileType("2");
            latestCourse.setOtherType("5");
            latestCourse.setName("最新课程");
            CourseInfo hotCourse = new CourseInfo();
            hotCourse.setFileType("2");
            hotCourse.setOtherType("7");
            hotCourse.setName("最热课程");
            CourseInfo recommendedCourse = new CourseInfo();
            recommendedCourse.setFileType("2");
            recommendedCourse.setOtherType("9");
            recommendedCourse.setName("推荐课程");
            combinedCourses.add(latestCourse);
            combinedCourses.add(hotCourse);
             combinedCourses.add(recommendedCourse);
        courseAdapter = new CourseListAdapter(getActivity(), combinedCourses);
        // Both delegates share cClickListener, so header taps and course taps end up in one switch
        // keyed on otherType.
        CourseTitleDelegate titleDelegate = new CourseTitleDelegate(cClickListener);
        CourseDeleteDelegate deleteDelegate = new CourseDeleteDelegate(getActivity(), cClickListener);
        courseAdapter.addItemViewDelegate(titleDelegate);
        courseAdapter.addItemViewDelegate(deleteDelegate);
        // The RecyclerView gets the wrapper rather than courseAdapter; the wrapper shows
        // empty_load_error when there are no rows, which is why refreshList notifies both
        // adapters.
        wrapperAdapter = new LoadMoreWrapperAdapter<>(courseAdapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);
        // If the layout has no R.id.recyler_list, both adapters are still built but are never
        // attached to a view.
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
     * Callbacks post message 1 here to stop the pull-to-refresh animation; any other message value
     * is ignored.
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
          // When the session user has no student id, the requests are still sent, with an empty
          // string.
          String studentId = "";
          if(!StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId())){
              studentId = AppSession.getInstance().getUser().getStudentId();
          }

          //获取最新课程列表
        get_xuankekc(1,1,studentId);
        //获取最热课程列表
        get_xuankekc(2,2,studentId);

        //获取推荐的课程列表
        get_xuankekc(4,4,studentId);

    }



    /**
     * Header taps (otherType 5, 7, 9) open course search with caseBy 1, 2 or 4 and the matching
     * section title, and course taps (6, 8, 10) open that course; null data, non-CourseInfo data,
     * an empty tag or any other tag does nothing.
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
                case "5":
                        PageRouter.openCourseSearch(getActivity(),FrgXKKC.this,"",1,"","","最新课程");
                    break;
                case "6":
                        PageRouter.openCourse(getActivity(), FrgXKKC.this, c);
                    break;
                case "7":
                        PageRouter.openCourseSearch(getActivity(),FrgXKKC.this,"",2,"","","最热课程");
                    break;
                case "8":
                        PageRouter.openCourse(getActivity(), FrgXKKC.this, c);
                    break;
                case "9":
                        PageRouter.openCourseSearch(getActivity(),FrgXKKC.this,"",4,"","","推荐课程");

                    break;
                case "10":
                    PageRouter.openCourse(getActivity(), FrgXKKC.this, c);
                    break;
            }
        }
    };

    /**
     * Returning false declines load-more, so the list holds only what the three refresh requests
     * return.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
    /**
     * caseBy is forwarded to the server while type decides which section the reply fills;
     * loadCourses passes the same value for both.
     */
    private void get_xuankekc(int caseBy,final int type,String studentID) {
        CourseListApi.getElectiveCourseList(1, 1, caseBy, 1, 3, studentID, new ResponseCallback<CourseXuanKCGet>() {
            @Override
            public void onFailure(ApiError apiError) {
                // Replies arrive asynchronously, so each callback returns early once the page is
                // destroyed rather than touching its views and lists.
                if (isPageDestroyed())
                    return;

                    // only the latest-courses request ends the refresh animation
                    if (type == 1)
                        handler.sendEmptyMessage(1);

            }
            @Override
            public void onSuccess(final CourseXuanKCGet t) {
                if (isPageDestroyed())
                    return;

                    // The animation is stopped before the reply is checked, so even an
                    // unsuccessful latest-courses reply ends it; it keeps running until the type 1
                    // reply arrives, whatever the other two requests do.
                    if (type == 1)
                        handler.sendEmptyMessage(1);
                    // A null reply or a false isCode leaves every section list and the display as
                    // they were.
                    if (t != null && t.isCode()) {
                        switch (type) {
                            case  1:
                                // Each case rebuilds its section from scratch: it clears the
                                // section, adds a fresh header, then appends the returned courses
                                // retagged with that section's course tag. For example, a hot
                                // reply with three courses gives hotCourses = [header "7", c1 "8",
                                // c2 "8", c3 "8"].
                                latestCourses.clear();
                                List<CourseInfo> classList=new ArrayList<CourseInfo>();
                                CourseInfo topic=new CourseInfo();
                                topic.setFileType("2");
                                topic.setOtherType("5");
                                topic.setName("最新课程");
                                classList.add(topic);
                                if (t.getData() != null && t.getData() != null && t.getData().getList() != null && t.getData().getList().size() > 0) {
                                    for (int i = 0; i < t.getData().getList().size(); i++) {
                                    // The tags are written onto the reply's own objects, which
                                    // then become the rows.
                                    t.getData().getList().get(i).setFileType("2");
                                    t.getData().getList().get(i).setOtherType("6");
                                    }
                                    classList.addAll(t.getData().getList());
                                }
                                latestCourses.addAll(classList);
                                break;
                            case  2:
                                hotCourses.clear();
                                List<CourseInfo> recommendCourseList=new ArrayList<CourseInfo>();
                                CourseInfo ic2=new CourseInfo();
                                ic2.setFileType("2");
                                ic2.setOtherType("7");
                                ic2.setName("最热课程");
                                recommendCourseList.add(ic2);


                                if (t.getData() != null && t.getData() != null && t.getData().getList() != null && t.getData().getList().size() > 0) {

                                    for (int i = 0; i < t.getData().getList().size(); i++) {
                                        t.getData().getList().get(i).setFileType("2");
                                        t.getData().getList().get(i).setOtherType("8");
                                    }
                                    recommendCourseList.addAll(t.getData().getList());
                                }
                                hotCourses.addAll(recommendCourseList);
                                break;
                            case  4:
                                recommendCourses.clear();
                                List<CourseInfo> recommendZTList=new ArrayList<CourseInfo>();
                                CourseInfo zjIC=new CourseInfo();
                                zjIC.setFileType("2");
                                zjIC.setOtherType("9");
                                zjIC.setName("推荐课程");
                                recommendZTList.add(zjIC);

                                if (t.getData() != null && t.getData() != null && t.getData().getList() != null && t.getData().getList().size() > 0) {
                                    for (int i = 0; i < t.getData().getList().size(); i++) {
                                        t.getData().getList().get(i).setFileType("2");
                                        t.getData().getList().get(i).setOtherType("10");
                                    }
                                    recommendZTList.addAll(t.getData().getList());
                                }
                                recommendCourses.addAll(recommendZTList);
                                break;
                            // loadCourses passes only 1, 2 or 4, so this branch never runs from
                            // the code shown.
                            default:
                                break;
                        }

                        // refreshList runs after every successful reply, so the screen fills in
                        // section by section as the replies land.
                        refreshList();
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadCourses();
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    /**
     * Does nothing if called before createContentView has found the refresh layout.
     */
    public void beginRefreshing() {
        if (refreshLayout != null)
            refreshLayout.beginRefreshing();
    }



    /**
     * Rebuilds the display list from the three sections and drops the seed headers. For example,
     * if only the latest reply (no courses) and the hot reply (three courses) have succeeded, the
     * list becomes [latest header, hot header, c1, c2, c3], and the recommended header stays
     * hidden until its reply succeeds.
     */
    public void refreshList() {

             combinedCourses.clear();
            combinedCourses.addAll(latestCourses);
            combinedCourses.addAll(hotCourses);
            combinedCourses.addAll(recommendCourses);
            courseAdapter.notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();



    }

    /**
     * Any result, whatever its requestCode or resultCode, reloads all three sections.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        beginRefreshing();
    }
}
