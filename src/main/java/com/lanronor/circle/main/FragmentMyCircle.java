/*
 * Builds a community screen with a banner carousel above a sticky tab bar and a four-page
 * ViewPager of list fragments, all under one pull-to-refresh layout. init runs initView, then
 * initData, which needs the views it found, then setListener, which needs the tab fragments
 * initData created. initData also sends the banner request. Its response comes back through
 * Resule, which routes it by request code to displayAd. displayAd hands the image URLs to
 * ImageCycleView, which calls back displayImage and onImageClick on this fragment. A
 * pull-to-refresh is forwarded to whichever tab page is showing.
 */
package com.lanronor.circle.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanronor.admin.banner.ImageCycleView;
import com.lanronor.admin.common.BaseFragment;
import com.lanronor.admin.data.AppBannerData;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.ImageLoaderConfig;
import com.lanronor.admin.utils.JsonUtil;
import com.lanronor.admin.utils.Manager;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.admin.utils.StringUtils;
import com.lanronor.circle.Comment_details.Comment;
import com.lanronor.circle.communtiy.FragmentCommunityTag1;
import com.lanronor.circle.communtiy.FragmentCommunityTag2;
import com.lanronor.circle.communtiy.FragmentCommunityTag3;
import com.lanronor.circle.communtiy.FragmentCommunityTag5;
import com.lanronor.circle.widget.SimpleViewPagerIndicator;
import com.lanronor.circle.widget.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyCircle extends BaseFragment implements ImageCycleView.ImageCycleViewListener, HttpResult {
    /**
     * Assigned in init, so other classes can reach the most recently initialized instance through
     * this static field.
     */
    public static FragmentMyCircle instance;
    private Activity mActivity;
    private ImageCycleView mPlayer;


    private FragmentCommunityTag1 fgtag1;
    private FragmentCommunityTag2 fgtag2;
    private FragmentCommunityTag3 fgtag3;
    private FragmentCommunityTag5 fgtag5;
    private List<Fragment> listFragment;

    private SimpleViewPagerIndicator mIndicator;
    private ViewPager viewpager;
    private StickyNavLayout mStickyNavLayout;
    private SwipeRefreshLayout swiperefresh;
    private MyPagerAdapter myPagerAdapter;
    private static final String TITLE = "title";
    /**
     * One title per entry of listFragment, in the same order, so indicator index and pager index
     * always match.
     */
    private String[] mTitles = new String[]{"最新", "推荐", "热门", "圈子"};


    @Override
    public void init() {
        // CircleMainActivity.isRefresh is set as soon as the fragment initializes, before any view
        // or data setup.
        instance = this;
        mActivity = this.getActivity();
        CircleMainActivity.isRefresh = true;
        initView();
        initData();
        setListener();

    }


    private void initView() {

        mPlayer = (ImageCycleView) getViewById(R.id.mPlayer);
        mPlayer.setFocusableInTouchMode(true);
        swiperefresh = (SwipeRefreshLayout) getViewById(R.id.swiperefresh);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        swiperefresh.setEnabled(true);
        mStickyNavLayout = (StickyNavLayout) getViewById(R.id.mStickyNavLayout);
        // StickyNavLayout receives the refresh layout so it can coordinate scrolling with it.
        mStickyNavLayout.setSwipeRefreshLayout(swiperefresh);
        mPlayer.setBackgroundResource(R.mipmap.icon_kong);
        // The banner is given a width-to-height ratio of 3:1; for example, w = 1080 gives a 1080 x
        // 360 carousel.
        int w = Manager.getScreenWidthPercent(mActivity,1);
        Log.e("screenWidthPercent", "" + w);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(w, w/3);
        mPlayer.setLayoutParams(layoutparam);
        mIndicator = (SimpleViewPagerIndicator) getViewById(R.id.id_stickynavlayout_indicator);
        viewpager = (ViewPager) getViewById(R.id.id_stickynavlayout_viewpager);
        // With four pages, a limit of 4 keeps every other page in memory, so tab fragments keep
        // their state while the user swipes.
        viewpager.setOffscreenPageLimit(4);

    }

    private void initData() {
        // The lists are created before the banner request is sent, because displayAd clears and
        // refills them rather than creating them.
        appBannerDatas = new ArrayList<>();
        mImageUrl = new ArrayList<String>();
        mImageName = new ArrayList<String>();

        mIndicator.setTextSize(15);
        mIndicator.setTitles(mTitles);
        //添加Tab
        listFragment = new ArrayList<>();
        fgtag1 = new FragmentCommunityTag1();
        fgtag1.FragmentCommunityTag1("1");
        listFragment.add(fgtag1);

        fgtag2 = new FragmentCommunityTag2();
        fgtag2.FragmentCommunityTag2("1");
        listFragment.add(fgtag2);

        fgtag3 = new FragmentCommunityTag3();
        fgtag3.FragmentCommunityTag3("1");
        listFragment.add(fgtag3);

        fgtag5 = new FragmentCommunityTag5();
        listFragment.add(fgtag5);
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOffscreenPageLimit(4);


        httpRequest = new HttpRequest(mActivity, this);
        projectId = MyShared.GetString(mActivity, "projectId", "");
        // The request is sent last, after httpRequest and projectId are set, since appBannerList
        // reads both.
        appBannerList();

    }

    private void setListener() {
        addOnPageChangeListener();
        setonSimpleViewPagerIndicatorTabListener();
        setOnRefreshListener();
    }

    private void setOnRefreshListener() {
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The current pager index chooses which tab reloads; index 3 maps to fgtag5,
                // matching the order of listFragment.
                int page = viewpager.getCurrentItem();
                if (page == 0) {
                    fgtag1.refresh();
                } else if (page == 1) {
                    fgtag2.refresh();
                } else if (page == 2) {
                    fgtag3.refresh();
                } else if (page == 3) {
                    fgtag5.refresh();
                }

            }
        });
    }

    private void setonSimpleViewPagerIndicatorTabListener() {

        //Tab点击事件
        mIndicator
                .setonSimpleViewPagerIndicatorTabListener(new SimpleViewPagerIndicator.onSimpleViewPagerIndicatorTabListener() {

                    @Override
                    public void SimpleViewPagerIndicatorTabListener(
                            int currentPage) {
                        // Moving the pager here also fires onPageSelected, which updates the
                        // indicator's highlighted tab.
                        viewpager.setCurrentItem(currentPage);
                    }
                });
    }

    private void addOnPageChangeListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The indicator's underline follows the finger using the page index plus the
                // fractional offset.
                mIndicator.scroll(position, positionOffset);

                // Pull-to-refresh is turned off during a horizontal swipe unless a refresh is
                // already running. This class does not turn it back on after initView.
                if (!swiperefresh.isRefreshing()) {
                    swiperefresh.setEnabled(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in sync whether the page changed by swipe or by a tab
                // click.
                mIndicator.setstatus(position);
            }
        });

    }

    /**
     * Exposes the refresh layout to other code, for example so a tab can stop its spinner.
     */
    public SwipeRefreshLayout getSwiperefresh() {
        return this.swiperefresh;
    }


    private HttpRequest httpRequest;


    private String projectId;


    @Override
    public int getMainLayout() {
        return R.layout.fragment_main;
    }


    /**
     * The status callbacks do nothing here; only Resule acts on responses.
     */
    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    private List<AppBannerData> appBannerDatas;
    private ArrayList<String> mImageUrl, mImageName;

    private void displayAd(String result) {


        // Replaces the banner list on each response, so onImageClick always indexes the latest
        // data.
        appBannerDatas = JsonUtil.convertJsonToList(result,
                new TypeToken<List<AppBannerData>>() {
                }.getType());


        // On an empty or unparsed list, the carousel keeps whatever it was already showing.
        if (!StringUtils.isEmpty(appBannerDatas)) {
            if (mImageUrl != null) {
                mImageUrl.clear();
                mImageName.clear();
            }

            // show at most five banners
            for (int i = 0; i < appBannerDatas.size() && i < 5; i++) {
                // Each picture path gets a fixed server base prepended. An empty name is added
                // alongside it so both lists stay the same length.
                mImageUrl.add("http://banner-host.example:8001/" + StringUtils.getString(appBannerDatas.get(i).getPicUrl()));
                mImageName.add("");
            }

            // Passing this as the listener routes image loading and clicks back to displayImage
            // and onImageClick.
            mPlayer.setImageResources(mImageUrl, mImageName, this);
        }

    }


    @Override
    public void displayImage(String url, ImageView imageView) {

        // Uses the same icon_kong resource as the empty-carousel background while each image
        // loads.
        ImageLoader.getInstance()
                .displayImage(url, imageView, ImageLoaderConfig.initDisplayOptions3(R.mipmap.icon_kong));
    }

    @Override
    public void onImageClick(int position, View imageView) {


        // position is valid for appBannerDatas because the URL list holds its first items in the
        // same order. The banner's link URL is sent as the "id" extra.
        Intent intent = new Intent(mActivity, Comment.class);
        intent.putExtra("id", appBannerDatas.get(position).getLinkUrl());
        startActivity(intent);


    }

    @Override
    public void Resule(String result, int requestCode) {
        // A response that is not a JSON object is silently ignored.
        if (JsonUtil.getJSONObject(result) == null) {

        } else {

            // Only the banner request is handled. Its "result" field is passed on as a JSON
            // string.
            switch (requestCode) {

                case FOUND:
                    displayAd(JsonUtil.getString(result, "result"));
                    break;


            }
        }


    }


    /**
     * Serves pages straight from listFragment, so list order defines tab order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }


    }


    /**
     * Request code that ties the banner request to its response in Resule.
     */
    private static final int FOUND = 0;


    private void appBannerList() {

        httpRequest.appBannerList("5", projectId, false, FOUND);

    }


}
