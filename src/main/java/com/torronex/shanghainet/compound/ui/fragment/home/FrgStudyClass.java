/*
 * Lists the student's in-progress classes and courseware in a pull-to-refresh, load-more
 * RecyclerView, and lets the user delete or open an entry. The refresh and load-more callbacks set
 * isRefresh and pageIndex, then call loadData for that page. A successful response stores the two
 * lists and sends message 0 to the handler, where refreshList merges them into items.
 * courseAdapter draws items and is wrapped by wrapperAdapter. A successful delete sends message 1,
 * which starts a full refresh, and returning from an opened courseware entry updates the progress
 * of selectedCourse.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.app.AppSession;
import ui.binding.ViewBinder;
import app.util.StringUtils2;
import app.util.Toaster;
import app.api.CourseListApi;
import app.net.api.ResponseCallback;
import core.app.widget.recycler.wrapper.LoadMoreWrapperAdapter;
import app.common.ui.dialog.LoadingDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.DataGet;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseDeleteGet;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.course.delegate.CourseDeleteDelegate;
import com.torronex.shanghainet.compound.course.delegate.CourseTypeOneDelegate;
import com.torronex.shanghainet.compound.polyv.adapter.CourseListAdapter;
import com.torronex.shanghainet.compound.polyv.delegate.CourseTitleDelegate;
import com.torronex.shanghainet.compound.polyv.model.PolyvInfo;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.utils.CourseProgressUpdater;
import com.torronex.shanghainet.compound.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FrgStudyClass extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshHolder;

    /**
     * Draws items through three registered item delegates: the title binder, the type-one delegate
     * and the delete delegate.
     */
    private CourseListAdapter courseAdapter;
    private LoadMoreWrapperAdapter<PolyvInfo> wrapperAdapter;
    /**
     * Rows on screen, shared by reference with courseAdapter; a refresh clears it and a load-more
     * appends to it.
     */
    private List<CourseInfo> items = new ArrayList<>();

    /**
     * Class entries from the latest successful response; each success replaces the reference.
     */
    private List<CourseInfo> classList = new ArrayList<>();
    /**
     * Courseware entries from the latest successful response; when a load-more returns none, the
     * footer shows that there is no more data.
     */
    private List<CourseInfo> coursewareList = new ArrayList<>();

    /**
     * Page requested, starting at 1; a refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * True for a pull-to-refresh and false for load-more; it decides whether items are cleared and
     * which indicator is ended.
     */
    private boolean isRefresh = true;

    /**
     * 初始化刷新布局
     */
    private void setupRefresh(){
        // Registering this fragment as delegate routes the pull and load-more gestures to the two
        // onBGARefreshLayout methods below.
        refreshLayout.setDelegate(this);
        // 初始化下拉刷新view控件
        refreshHolder = new RefreshLoadViewHolder(getActivity(), true, true);
        refreshLayout.setRefreshViewHolder(refreshHolder);
        refreshHolder.updateLoadingMoreText("加载更多");
    }

    /**
     * 初始化视图控件
     */
    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler_list);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
    }

    /**
     * 初始化列表适配器
     */
    private void setupAdapters(){
        courseAdapter = new CourseListAdapter(getActivity(), items);
        CourseTitleDelegate binder = new CourseTitleDelegate();
        CourseTypeOneDelegate delegate = new CourseTypeOneDelegate(getActivity(), itemClickListener);
        CourseDeleteDelegate delegateDelete = new CourseDeleteDelegate(getActivity(), itemClickListener);
        courseAdapter.addItemViewDelegate(binder);
        courseAdapter.addItemViewDelegate(delegate);
        courseAdapter.addItemViewDelegate(delegateDelete);

        // The wrapper, not courseAdapter, is set on the RecyclerView, and it is given the
        // empty_load_error layout as its empty view.
        wrapperAdapter = new LoadMoreWrapperAdapter<PolyvInfo>(courseAdapter);
        wrapperAdapter.setEmptyView(R.layout.empty_load_error);

        if(recyclerView != null){
            WrapContentLinearLayoutManager layoutMannager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutMannager);
            recyclerView.setAdapter(wrapperAdapter);
        }
    }


    /**
     * Ends the refresh or load-more indicator that the current request started.
     */
    private void endLoadingIndicator(){
        // Ends the indicator that matches isRefresh; returns early if the layout was never found.
        if(refreshLayout == null){
            return;
        }
        if(isRefresh){
            refreshLayout.endRefreshing();
        }else{
            refreshLayout.endLoadingMore();
        }
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // An empty student id is sent as ""; the same id fills both of the first two arguments,
        // and the page number is sent as a string.
        String studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
        CourseListApi.getStudyingCourse(studentId, studentId, "" + pageIndex, new ResponseCallback<DataGet>() {

            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                if(isPageDestroyed()){
                    return;
                }
                Toaster.getInstance().show("请求失败！");
                // Example: load-more moved pageIndex from 2 to 3 and the request failed, so it
                // goes back to 2 and the next load-more asks for page 3 again.
                if(!isRefresh){
                    pageIndex--;
                }
                endLoadingIndicator();
            }

            @Override
            public void onSuccess(DataGet responseData) {
                if(isPageDestroyed()){
                    return;
                }

                // The previous lists are cleared before they are replaced; items holds its own
                // references to the entries, so the rows already shown are not affected.
                if(classList != null){
                    classList.clear();
                }
                if(coursewareList != null){
                    coursewareList.clear();
                }
                if(responseData != null && responseData.isCode()){
                    classList = responseData.getData().getClasslist().getData();
                    coursewareList = responseData.getData().getCoursewarelist().getData();
                    // The merge is handed to the handler as message 0 rather than done inside the
                    // callback.
                    handler.sendEmptyMessage(0);
                }else{
                    if(responseData != null &&  !StringUtils2.isEmpty(responseData.getMessage())){
                        Toaster.getInstance().show(responseData.getMessage());
                    }else{
                        Toaster.getInstance().show("请求失败！");
                    }
                    // On an error response the running indicator is ended here, since refreshList
                    // will not run.
                    endLoadingIndicator();
                }
            }
        });
    }


    //课时点击监听
    private ViewBinder itemClickListener = new ViewBinder() {
        @Override
        public void bind(Object item, View view) {
            // Dispatch: the delete button removes the entry, fileType "1" opens a class through
            // openByCode, and fileType "2" opens courseware; refreshList sets these fileType
            // values.
            if(item != null && item instanceof CourseInfo){
                CourseInfo info = (CourseInfo) item;
                if(view != null  && view.getId() == R.id.btn_delete){
                    // A loading dialog stays up until the delete request answers; on success it is
                    // dismissed before message 1 is sent.
                    final LoadingDialog dialog = new LoadingDialog(getActivity());
                    dialog.show();
                    String studentId = StringUtils2.isEmpty(AppSession.getInstance().getUser().getStudentId()) ? "" : AppSession.getInstance().getUser().getStudentId();
                    CourseListApi.deleteStudyingCourse(studentId, info.getCoursewareid(), info.getPkey(), new ResponseCallback<NormalCourseDeleteGet>() {
                        @Override
                        public void onFailure(ResponseCallback.ApiError error) {
                            if(isPageDestroyed()){
                                return;
                            }
                            dialog.dismiss();
                            Toaster.getInstance().show("删除失败！");
                        }

                        @Override
                        public void onSuccess(NormalCourseDeleteGet responseData) {
                            if(isPageDestroyed()){
                                return;
                            }

                            dialog.dismiss();
                            if(responseData != null && responseData.isCode()){
                                handler.sendEmptyMessage(1);
                            }else{
                                if(responseData != null &&  !StringUtils2.isEmpty(responseData.getMessage())){
                                    Toaster.getInstance().show(responseData.getMessage());
                                }else{
                                    Toaster.getInstance().show("删除失败！");
                                }
                            }
                        }
                    });
                }else if("1".equals(info.getFileType())){
                    // An iscategories value of 3 is passed to openByCode as 6; other values pass
                    // through unchanged.
                    int type = info.getIscategories();
                    if(type == 3){
                        type = 6;
                    }
                    PageRouter.openByCode(type, getActivity(), null, info.getId(), info.getName(), info.getImage_servername());
                }else if("2".equals(info.getFileType())){
                    //去除teachervideo中多出的字符串
                    if(info.getTeachervideo() != null && info.getTeachervideo().equals("http://media.example/imagesnull")){
                        // A teachervideo equal to the exact string compared above is cleared to
                        // null before the course is opened.
                        info.setTeachervideo(null);
                    }
                    PageRouter.openCourse(getActivity(), FrgStudyClass.this, info);
                    // Remembered so onActivityResult can update this entry's progress when the
                    // user returns.
                    selectedCourse = info;
                }
            }
        }
    };

    private CourseInfo selectedCourse;

    /**
     * Message 0 merges a loaded page into the list; message 1 reports a successful delete and
     * starts a refresh, which reloads page 1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshList();
                    break;
                case 1:
                    Toaster.getInstance().show("删除成功！");
                    if(refreshLayout != null){
                        refreshLayout.beginRefreshing();
                    }
                    break;
            }
        }
    };

    private void refreshList(){
        // Only a refresh clears the list; a load-more keeps the earlier rows and appends.
        if(isRefresh && items != null){
            items.clear();
        }

        // Classes are tagged fileType "1" with otherType "15" and courseware "2" with "16";
        // classes are added first, so each page's classes come before its courseware.
        if(classList != null && classList.size() > 0){
            for(int i=0; i<classList.size(); i++){
                CourseInfo info = classList.get(i);
                info.setFileType("1");
                info.setOtherType("15");
                items.add(info);
            }
        }
        if(coursewareList != null && coursewareList.size() > 0){
            for(int i=0; i<coursewareList.size(); i++){
                CourseInfo info = coursewareList.get(i);
                info.setFileType("2");
                info.setOtherType("16");
                items.add(info);
            }
        }

        if(isRefresh){
            refreshHolder.updateLoadingMoreText("加载更多");
            if(refreshLayout != null){
                refreshLayout.endRefreshing();
            }
        }else{
            // The end of data is judged from the courseware list alone: a load-more that returns
            // classes but no courseware still shows the no-more text.
            if(coursewareList == null || coursewareList.size() <= 0){
                refreshHolder.updateLoadingMoreText("没有更多数据");
            }
            refreshLayout.endLoadingMore();

        }
        courseAdapter.notifyDataSetChanged();
        // Both adapters are notified because the wrapper, not courseAdapter, is attached to the
        // RecyclerView.
        wrapperAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts again at page 1.
        isRefresh = true;
        pageIndex = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        // The page is advanced before the request; the failure callback undoes this.
        pageIndex++;
        loadData();
        return true;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(getActivity(), R.layout.frg_course_list, null);
        initView(view);
        setupAdapters();
        setupRefresh();
        // Starting the refresh layout leads to onBGARefreshLayoutBeginRefreshing, which loads the
        // first page.
        beginRefreshing();
        return view;
    }

    public void beginRefreshing(){
        if(refreshLayout != null){
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from an opened course, the progress of the last opened courseware is
        // updated, and the list is redrawn when the updater calls back.
        CourseProgressUpdater.updateProgress(FrgStudyClass.this, 0, selectedCourse, new CourseProgressUpdater.CourseProgressCallback() {
            @Override
            public void onProgressUpdated(CourseInfo courseInfo) {
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }
}
