/*
 * Shows two keyword lists in flow layouts: hot searches fetched from SearchApi and search history
 * read from SearchHistoryDao. Each loader refills its list in place and notifies the adapter built
 * on that list, and taps on either list are passed to keywordListener. saveHistory and the clear
 * button change the stored history and then reload it. The hot-search request is registered under
 * a key so it is cancelled when the view is destroyed.
 */
package com.torronex.shanghainet.compound.ui.fragment.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.SearchApi;
import app.dao.search.SearchHistoryDao;
import app.net.api.ApiClient;
import app.net.api.ResponseCallback;
import app.util.StringUtils2;
import app.util.Toaster;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.db.entity.SearchItem;
import com.torronex.http.entity.search.SearchBean;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter.SearchAdapter;
import com.torronex.shanghainet.compound.ui.view.FlowLayoutManager;
import com.torronex.shanghainet.compound.ui.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜、搜索历史记录
 */
public class FrgSearchRecommend extends BaseFragment {
    private RecyclerView hotRecycler;
    private RecyclerView historyRecycler;

    private List<String> hotKeywords = new ArrayList<>();
    private List<String> historyKeywords = new ArrayList<>();
    private SearchAdapter hotAdapter;
    private SearchAdapter historyAdapter;

    /**
     * Key under which the hot-search request is registered with ApiClient, so onDestroyView can
     * cancel it by the same key.
     */
    private static final String HOT_SEARCH_KEY = "searchHot";
    private TextView clearButton;
    private View rootView;

    public interface KeywordListener {
        void onKeywordSelected(String keyword);
    }

    private KeywordListener keywordListener;

    private void initViews() {
        hotRecycler = rootView.findViewById(R.id.rmss_recyler);
        historyRecycler = rootView.findViewById(R.id.zjss_recyler);
        clearButton = rootView.findViewById(R.id.tv_clear);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing storage alone leaves the on-screen list unchanged; loadHistory then
                // rebuilds it from the now empty store.
                SearchHistoryDao.getInstance().clear();
                loadHistory();
            }
        });
    }

    private void loadHotSearch() {
        ApiClient.registerDisposable(HOT_SEARCH_KEY, SearchApi.getHotSearchList(new ResponseCallback<SearchBean>() {
            @Override
            public void onFailure(ResponseCallback.ApiError err) {
                Toaster.showGlobal("获取热搜失败");
            }

            @Override
            public void onSuccess(SearchBean b) {
                // Two status checks come in order: the outer response code, then the code inside
                // its data. If either fails, the server message is shown, or a generic failure
                // text when that message is blank, and the list stays as it was.
                if (!b.isCode()) {
                    if (StringUtils2.isBlank(b.getMessage())) {
                        Toaster.showGlobal("获取热搜失败");
                    } else {
                        Toaster.showGlobal(b.getMessage());
                    }
                    return;
                }

                if (!b.getData().isCode()) {
                    if (StringUtils2.isBlank(b.getData().getMessage())) {
                        Toaster.showGlobal("获取热搜失败");
                    } else {
                        Toaster.showGlobal(b.getData().getMessage());
                    }
                    return;
                }

                List<SearchItem> items = b.getData().getData();
                // A null item list keeps the previous keywords; otherwise the list is replaced in
                // place by the item names.
                if (items != null) {
                    hotKeywords.clear();
                    for (SearchItem item : items) {
                        hotKeywords.add(item.getName());
                    }
                    hotAdapter.notifyDataSetChanged();
                }

            }
        }));
    }

    private void loadHistory() {
        // The list is cleared first, so a null result from the store shows an empty history.
        historyKeywords.clear();
        List<SearchItem> searches = SearchHistoryDao.getInstance().getHistory();
        if (searches != null) {
            for (SearchItem item : searches) {
                historyKeywords.add(item.getName());
            }
        }

        historyAdapter.notifyDataSetChanged();
    }

    private void initRecyclers() {
        hotRecycler.addItemDecoration(new SpacingItemDecoration(10));
        hotRecycler.setLayoutManager(new FlowLayoutManager());
        // Each adapter holds the same list object that the loaders refill, which is why they clear
        // and add in place and then notify instead of creating new lists.
        hotAdapter = new SearchAdapter(getActivity(), hotKeywords);
        hotRecycler.setAdapter(hotAdapter);

        hotAdapter.setListener(new SearchAdapter.SearchClickListener() {
            @Override
            public void onItemClick(String keyword) {
                // Taps from either list go to the same keywordListener and are dropped while none
                // is set.
                if (keywordListener != null)
                    keywordListener.onKeywordSelected(keyword);
            }
        });

        historyRecycler.addItemDecoration(new SpacingItemDecoration(10));
        historyRecycler.setLayoutManager(new FlowLayoutManager());
        historyAdapter = new SearchAdapter(getActivity(), historyKeywords);
        historyRecycler.setAdapter(historyAdapter);

        historyAdapter.setListener(new SearchAdapter.SearchClickListener() {
            @Override
            public void onItemClick(String keyword) {
                if (keywordListener != null)
                    keywordListener.onKeywordSelected(keyword);
            }
        });

    }

    public void setKeywordListener(KeywordListener listener) {
        keywordListener = listener;
    }

    /**
     * Stores the keyword through SearchHistoryDao and redraws the history; the view must already
     * have been created, since loadHistory notifies historyAdapter.
     */
    public void saveHistory(String keyword) {
        SearchItem item = new SearchItem();
        item.setName(keyword);
        SearchHistoryDao.getInstance().save(item);

        loadHistory();
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.frg_search_recommend, null);

        // The adapters must exist before the loads run, because both loaders call
        // notifyDataSetChanged on them.
        initViews();
        initRecyclers();
        loadHotSearch();
        loadHistory();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // An activity that implements KeywordListener is picked up automatically;
        // setKeywordListener can replace it, and onDetach clears it.
        if (getActivity() instanceof KeywordListener)
            keywordListener = (KeywordListener) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiClient.cancelRequest(HOT_SEARCH_KEY);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        keywordListener = null;
    }
}
