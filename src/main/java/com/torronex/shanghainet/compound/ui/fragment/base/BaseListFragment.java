package com.torronex.shanghainet.compound.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.torronex.shanghainet.compound.ui.view.RefreshLoadViewHolder;

import com.torronex.shanghainet.compound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用于创建标准recyclerView的基础Fragment
 * @param <T> 列表项类型
 */
public abstract class BaseListFragment<T> extends BiBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Set by setAdapter. handleLoadMessage notifies it after changing data, so it must be the
     * adapter that shows data.
     */
    protected RecyclerView.Adapter adapter;
    /**
     * Created in initLists before initViews runs, so subclasses can hand this same list to their
     * adapter.
     */
    public List<T> data;
    /**
     * Result of the latest request. loadData fills it, then handleLoadMessage merges it into data.
     */
    public List<T> newData;
    /**
     * 0 means refresh (replace data); 1 means load more (append).
     */
    public int loadType = 0; //0 ↓; 1 ↑;
    /**
     * Page 1 is the first page. Load-more increments it, refresh resets it to 1, and a failed
     * load-more steps it back.
     */
    public int page = 1;
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_ERROR = -1;
    protected Handler handler;//消息中心
    protected BGARefreshLayout refreshLayout;
    private RefreshLoadViewHolder refreshViewHolder;
    protected RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    @Override
    public int getLayoutId(){
        // 0 makes onCreateView inflate fragment_base_list and look up recyclerView and
        // refreshLayout itself.
        return 0;
    }

    /**
     * Last way provided to init view in fragment
     */
    @Override
    public abstract void initViews();

    /**
     * Load data
     */
    public abstract void loadData();

    protected void initLists(){
        data = new ArrayList<>();
        newData = new ArrayList<>();
    }

    /**
     * Prepare for loading more.
     */
    protected void prepareLoadMore(){
        // Incremented before loadData runs, so a subclass override can derive its request position
        // from the new page.
        loadType = 1;
        page++;
    }

    /**
     * Prepare for pull down to refresh or auto refreshing.
     */
    protected void prepareRefresh(){
        loadType = 0;
        page = 1;
    }

    /**
     * Automatically begin refreshing
     */
    public void beginRefreshing(){
        // Null when a custom layout was inflated and no subclass assigned refreshLayout; the call
        // is then a no-op.
        if(refreshLayout == null){
            return ;
        }
        refreshLayout.beginRefreshing();
    }

    /**
     * Init handler for load result messages.  回传消息
     */
    private void initHandler(){
        // Created on the thread running setupList, normally the main thread. Results from any
        // thread are then handled there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                handleLoadMessage(message);
                // Returning false lets Handler's own handleMessage run afterwards as well.
                return false;
            }
        });
    }

    /**
     * Send a message to handler
     * @param messageType 消息类型
     */
    public void sendMessage(int messageType){
        // Null before setupList and after onDestroyView, so results arriving then are dropped.
        if(handler == null){
            return;
        }
        handler.sendEmptyMessage(messageType);
    }

    public void handleLoadMessage(Message message){
        switch (message.what){
            case MSG_SUCCESS:
                // Without a refresh layout and view holder, a success changes neither data nor the
                // adapter.
                if (refreshLayout == null||refreshViewHolder == null) {
                    break;
                }
                //若加载数据
                if (loadType != 0) {
                    // On the load-more path only, a null result counts as an empty page.
                    if(newData == null){
                        this.newData = new ArrayList<>();
                    }
                    // An empty page keeps data unchanged.
                    if (newData.size() == 0) {
                        refreshViewHolder.updateLoadingMoreText("没有更多数据");
                    } else {
                        refreshViewHolder.updateLoadingMoreText("加载更多");
                        data.addAll(newData);
                        adapter.notifyDataSetChanged();
                    }
                    refreshLayout.endLoadingMore();
                    //加载数据
                } else {
                    // Refresh replaces the whole list with the new page.
                    data.clear();
                    data.addAll(newData);
                    adapter.notifyDataSetChanged();
                    this.refreshLayout.endRefreshing();
                    //刷新数据
                }
                break;
            case MSG_ERROR:
                if(refreshLayout!=null && refreshViewHolder!=null) {
                    if (loadType != 0) {
                        this.refreshLayout.endLoadingMore();
                        // Undoes the increment from prepareLoadMore, so the next load-more asks
                        // for the same page again.
                        page--;
                    } else {
                        this.refreshLayout.endRefreshing();
                    }
                }
                break;
        }
        // Called for every message, after the default handling, including message types other than
        // the two above.
        onHandleMessage(message);
    }

    /**
     * Handle a message after default operation.
     * @param message message
     */
    public void onHandleMessage(Message message){
    }

    /**
     * Set adapter and layout manager
     * @param adapter an adapter for recycler view
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        // The adapter is kept even without a RecyclerView, so handleLoadMessage can still notify
        // it.
        if(recyclerView == null){
            return ;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Setup a recycler view with a standard linear layout and an adapter.
     * @param adapter Adapter for list
     * @param pullDownEnabled Enable pull down to refresh, note ↑。 下拉刷新
     * @param loadMoreEnabled Enable loading more. note ↓。 加载更多
     */
    public void setupList(RecyclerView.Adapter adapter ,boolean pullDownEnabled ,boolean loadMoreEnabled){
       // The handler is created last. Any loadData started before setupList returns would have its
       // result dropped by sendMessage.
       setAdapter(adapter);
       // initRefreshLayout takes loadMoreEnabled first, the reverse of this method's order.
       initRefreshLayout(loadMoreEnabled,pullDownEnabled);
       initHandler();
    }

    /**
     * Callback for auto refreshing or pull down to refresh
     * @param refreshLayout BGARefreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        prepareRefresh();
        loadData();
    }

    /**
     * Init refreshLayout.
     * @param loadMoreEnabled enable loading more
     */
    public void initRefreshLayout(boolean loadMoreEnabled ,boolean pullDownEnabled) {
        // Stored even when there is no refresh layout, because onBGARefreshLayoutBeginLoadingMore
        // returns it.
        this.loadMoreEnabled = loadMoreEnabled;
        if(refreshLayout == null){
            return;
        }
        refreshViewHolder = new RefreshLoadViewHolder(getContext(), loadMoreEnabled, pullDownEnabled);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        if (loadMoreEnabled)
            refreshViewHolder.updateLoadingMoreText("加载更多");
    }

    /**
     * Set whether enable pull down to refresh.
     * @param enabled pull down enabled
     */
    public void setPullDownRefreshEnabled(boolean enabled){
        if(refreshLayout == null){
            return;
        }
        refreshLayout.setPullDownRefreshEnable(enabled);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // loadData runs even when loading more is disabled; only the returned value reflects
        // loadMoreEnabled.
        prepareLoadMore();
        loadData();
        return loadMoreEnabled;
    }

    /**
     * Custom inflate of a view
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view created
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes = getLayoutId();
        View view = null;
        // A non-zero layout leaves recyclerView and refreshLayout null unless onViewInflated
        // assigns them.
        if(layoutRes == 0){
            view = inflater.inflate(R.layout.fragment_base_list,container,false);
            recyclerView = (RecyclerView)view.findViewById(R.id.rv_content);
            refreshLayout = (BGARefreshLayout)view.findViewById(R.id.view_refresh);
        }else{
            view = inflater.inflate(layoutRes,container,false);
        }
        // Order matters: views first, then the lists, then initViews, which may pass data to an
        // adapter.
        onViewInflated(view);
        initLists();
        initViews();
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(handler != null){
            // Clears pending results so none reach views that are gone; later sendMessage calls
            // are dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
