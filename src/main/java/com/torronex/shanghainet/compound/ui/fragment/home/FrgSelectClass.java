/*
 * Builds a course-selection screen with a search box, a three-tab ViewPager and a toggleable
 * two-level catalog panel. createContentView wires the views, creates the tab fragments, attaches
 * them to the pager, starts the top-level catalog request and installs the Enter-key handler. That
 * order matters: setupViewPager needs the fragment list, and loadCatalogs needs the recyclers
 * found in initView. Top-level catalog entries load with parent id "0". Choosing one fills the
 * second list, either from the entry's cached children or from a request whose result is cached
 * back onto the entry. Searching or tapping a second-level entry opens the course search page
 * through PageRouter.
 */
package com.torronex.shanghainet.compound.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.StringUtils2;
import app.api.CourseCategoryApi;
import app.net.api.ResponseCallback;
import app.adapter.FragmentsPagerAdapter;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.entity.catalog.CatalogInfo;
import com.torronex.shanghainet.compound.R;
import com.torronex.shanghainet.compound.adapter2.CatalogAdapter;
import com.torronex.shanghainet.compound.adapter2.CatalogSimpleAdapter;
import com.torronex.shanghainet.compound.callback.OnItemClickListener;
import com.torronex.shanghainet.compound.time.PageRouter;
import com.torronex.shanghainet.compound.ui.fragment.FrgCourseList;
import com.torronex.shanghainet.compound.ui.fragment.xuankeKC.FrgXKKC;
import com.torronex.shanghainet.compound.ui.fragment.xuankeTJ.FrgXKTJ;
import com.torronex.shanghainet.compound.ui.fragment.xuankeZT.FrgXKZT;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FrgSelectClass extends BaseFragment implements View.OnClickListener{

    /**
     * Inflated layout for this fragment; every findViewById in initView goes through it, so it
     * must be assigned before initView runs.
     */
    private View rootView;

    private EditText searchEdit;
    private ImageView searchIcon;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Overlay holding both catalog lists; its visibility is switched only by showCatalogLayout and
     * hideCatalogLayout, together with catalogExpanded.
     */
    private LinearLayout catalogLayout;
    private RecyclerView firstCatalogRecycler;
    private RecyclerView secondCatalogRecycler;

    /**
     * Tab pages in display order; index 0, 1 and 2 line up with the three titles set in
     * setupViewPager.
     */
    List<Fragment> fragments;
    FragmentsPagerAdapter pagerAdapter;
    String[] tabTitles;

    private FrgXKTJ recommendFragment;
    private FrgXKZT topicFragment;
    private FrgXKKC courseFragment;

    private LinearLayout catalogPanel;
    private CatalogSimpleAdapter subCatalogAdapter;
    /**
     * Backing list handed to firstCatalogAdapter; it is changed in place and followed by
     * notifyDataSetChanged, because the adapter holds this same reference.
     */
    List<CatalogInfo> catalogs = new ArrayList<>();
    /**
     * Backing list handed to subCatalogAdapter; it is cleared and refilled rather than replaced,
     * so the adapter keeps seeing the current contents.
     */
    List<CatalogInfo> subCatalogs = new ArrayList<>();
    private CatalogAdapter firstCatalogAdapter;

    /**
     * Id of the most recently chosen top-level entry; it is the parent id passed on a second-level
     * search and is used to drop sub-catalog responses that belong to an earlier choice.
     */
    private String selectedCatalogId;
    /**
     * Mirrors catalogLayout's visibility; the show and hide methods check it, so a repeated call
     * changes nothing.
     */
    private boolean catalogExpanded = false;

    /**
     * 初始化视图控件
     */
    private void initView(){
        ((LinearLayout) rootView.findViewById(R.id.ll_catalog)).setOnClickListener(this);

        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        catalogLayout = (LinearLayout) rootView.findViewById(R.id.ll_catalog_layout);
        catalogLayout.setOnClickListener(this);
        firstCatalogRecycler = (RecyclerView) rootView.findViewById(R.id.recy_calalog1);
        secondCatalogRecycler = (RecyclerView) rootView.findViewById(R.id.recy_calalog2);
        //布局设置为垂直排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        firstCatalogRecycler.setLayoutManager(layoutManager);
        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        secondCatalogRecycler.setLayoutManager(layoutManager2);
    }

    /**
     * 初始化tab对应的fragment
     */
    private void initFragments(){
        FrgCourseList frgCourseList = new FrgCourseList();
        frgCourseList.setKeyword("getHomepageSpecialClassList");
        recommendFragment = new FrgXKTJ();
        topicFragment = new FrgXKZT();
        courseFragment = new FrgXKKC();
        // Order here fixes the tab positions, so it must stay in step with tabTitles.
        fragments = new ArrayList<Fragment>();
        fragments.add(recommendFragment);
        fragments.add(topicFragment);
        fragments.add(courseFragment);
    }


    /**
     * 设置键盘搜索按键
     */
    private void setupSearchKey(){
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up; acting only on ACTION_UP runs one
                // search per Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {   //修改回车键功能
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    performSearch();
                }
                // Every Enter event is consumed whatever its action, so the EditText never handles
                // Enter itself.
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置ViewPager，并设置TAB
     */
    private  void setupViewPager(){
        //设置最大页面数量，确保tab页面初始化完成
        viewPager.setOffscreenPageLimit(fragments.size() -1);
        // Uses the child fragment manager, so the tab pages are nested inside this fragment.
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabTitles = new String[]{"推荐", "专题", "课程"};
        tabLayout.setViewPager(viewPager,tabTitles);
        viewPager.setCurrentItem(0);
    }

    @Override
    public View createContentView() {
        // The inflated view is kept in rootView before the init steps run, because each step reads
        // views or fields set by the step before it.
        rootView = View.inflate(getActivity(), R.layout.frg_select_class, null);
        initView();
        initFragments();
        setupViewPager();
        loadCatalogs();
        setupSearchKey();
        return rootView;
    }

    /**
     * Refreshes the recommend and course tabs and ends the topic tab's refresh; the null checks let
     * this run before createView has built them.
     */
    public void refreshFragments(){
        if(recommendFragment != null){
            recommendFragment.beginRefreshing();
        }
        if(topicFragment != null){
            topicFragment.stopRefreshing();
        }
        if(courseFragment != null){
            courseFragment.beginRefreshing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onClick(View v) {
        // Dispatch by view id: the search icon searches, ll_catalog toggles the panel, and a tap
        // on the overlay ll_catalog_layout closes it.
        switch (v.getId()){
            case R.id.iv_search:
                performSearch();
                break;
            case R.id.ll_catalog:
                if(catalogExpanded){
                    hideCatalogLayout();
                }else{
                    showCatalogLayout();
                }
                break;
            case R.id.ll_catalog_layout:
                hideCatalogLayout();
                break;
        }
    }

    private void showCatalogLayout(){
        if(!catalogExpanded){
            catalogLayout.setVisibility(View.VISIBLE);
            catalogExpanded = true;
        }
    }

    private void hideCatalogLayout(){
        if(catalogExpanded){
            catalogLayout.setVisibility(View.GONE);
            catalogExpanded = false;
        }
    }

    /**
     * 搜索
     */
    private void performSearch(){
        // Trimming makes a whitespace-only entry count as empty.
        String keyword = searchEdit.getText().toString().trim();
        if(StringUtils2.isEmpty(keyword)){
            keyword = "";
        }

        // Opens the search page with the keyword and empty catalog ids, so this search is by
        // keyword alone.
        PageRouter.openCourseSearch(getActivity(), null, keyword, 1, "", "", "最新课程");
    }

    /**
     * 加载一级目录
     */
    private void loadCatalogs(){
        //设置一级目录适配器
        firstCatalogAdapter = new CatalogAdapter(getActivity(), catalogs);
        firstCatalogRecycler.setAdapter(firstCatalogAdapter);
        //加载一级目录，默认选中的第一个
        CourseCategoryApi.getCourseCategoryList("0", new ResponseCallback<CatalogGet>() {


            @Override
            public void onFailure(ResponseCallback.ApiError error) {
                // Every callback returns at once if the page has been destroyed, so no view or
                // adapter is touched after that; on failure the list simply stays empty.
                if(isPageDestroyed()){
                    return;
                }
            }

            @Override
            public void onSuccess(CatalogGet responseData) {
                if(isPageDestroyed()){
                    return;
                }
                // Rows are appended only when the response's isCode() is true; the adapter is
                // still notified when the returned list is empty.
                if(responseData != null && responseData.isCode()){
                    List<CatalogInfo> list = responseData.getData();
                    if(list != null && list.size() > 0){
                        catalogs.addAll(list);
                        //设置选中第一个
                        firstCatalogAdapter.setSelectedId(list.get(0).getId());
                        selectedCatalogId = list.get(0).getId();
                        //选中第一个后加载二级目录
                        loadSubCatalogs(list.get(0));
                    }

                    firstCatalogAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only CatalogInfo items with a non-empty id are accepted; selectedCatalogId is updated
        // before loadSubCatalogs so any request still in flight for the previous choice is
        // ignored.
        firstCatalogAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view) {
                //如果点击了一级目录，则加载对应的二级目录
                if(item != null && item instanceof CatalogInfo){
                    CatalogInfo info = (CatalogInfo) item;
                    if(info != null && !StringUtils2.isEmpty(info.getId())){
                        selectedCatalogId = info.getId();
                        loadSubCatalogs(info);
                    }
                }
            }
        });
    }



    /**
     * 加载二级目录
     */
    public void loadSubCatalogs(final CatalogInfo catalog){
        // Captured as final so the response callback can compare it with selectedCatalogId.
        final String categoryID = catalog.getId();
        // The adapter is created on the first call and reused afterwards; its click listener reads
        // selectedCatalogId at click time, not at creation.
        if(subCatalogAdapter == null){
            subCatalogAdapter = new CatalogSimpleAdapter(getActivity(), subCatalogs);
            subCatalogAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, View view) {
                    if(item != null && item instanceof CatalogInfo){
                        CatalogInfo info = (CatalogInfo) item;

                        // Second-level search passes an empty keyword, the chosen parent id and
                        // the tapped child's id.
                        PageRouter.openCourseSearch(getActivity(), null, "", 1, selectedCatalogId, info.getId(), "最新课程");
                    }
                }

            });
            secondCatalogRecycler.setAdapter(subCatalogAdapter);
        }
        List<CatalogInfo> subList = catalog.getCatalogList();
        // Children already cached on the entry are shown directly, with no request.
        if(catalog != null && subList != null && subList.size() > 0){
            subCatalogs.clear();
            subCatalogs.addAll(subList);
            subCatalogAdapter.notifyDataSetChanged();
        }else{
            // Otherwise the children are fetched using the entry's id as the parent id.
            CourseCategoryApi.getCourseCategoryList(categoryID, new ResponseCallback<CatalogGet>() {

                @Override
                public void onFailure(ResponseCallback.ApiError error) {
                    if (isPageDestroyed()) {
                        return;
                    }

                }

                @Override
                public void onSuccess(CatalogGet responseData) {
                    if (isPageDestroyed()) {
                        return;
                    }

                    // Example: the user taps A and then B. A's response arrives with categoryID A
                    // while selectedCatalogId is B, so it is dropped, and B's response fills the
                    // list.
                    if (selectedCatalogId != null && !selectedCatalogId.equals(categoryID)) {
                        return;
                    }

                    if (responseData != null && responseData.isCode()) {
                        // Clearing first means an empty response empties the list; the cache on
                        // the entry is written only for a non-empty result, so an entry with no
                        // children asks again next time.
                        subCatalogs.clear();
                        List<CatalogInfo> list = responseData.getData();
                        if (list != null && list.size() > 0) {
                            subCatalogs.addAll(list);
                            catalog.setCatalogList(list);
                        }
                        subCatalogAdapter.notifyDataSetChanged();

                    }
                }
            });
        }
    }
}
