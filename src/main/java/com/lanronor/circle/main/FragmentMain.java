/*
 * Builds the circle's main tab: a banner carousel as wide as the screen, a sticky header with a
 * tab indicator, and a ViewPager of five topic fragments. The indicator and the pager drive each
 * other through listeners. Pull-to-refresh reloads whichever page is current. init ends by
 * requesting banners, and Resule fills the carousel from at most five of them. A banner tap opens
 * Comment with that entry's linkUrl as the topic id. The static instance lets other classes reach
 * this fragment, for example to forward the title bar action.
 */
package com.lanronor.circle.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.lanronor.circle.communtiy.FragmentCommunityTag4;
import com.lanronor.circle.communtiy.FragmentCommunityTag5;
import com.lanronor.circle.widget.SimpleViewPagerIndicator;
import com.lanronor.circle.widget.StickyNavLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小区圈子, the circle's first tab: under the circle banner, the project's topics (newest,
 * recommended, hot), its groups and the groups I follow; pulling down reloads the tab shown.
 */
public class FragmentMain extends BaseFragment implements ImageCycleView.ImageCycleViewListener, HttpResult {
    /**
     * Assigned in init, so it holds the most recently initialised fragment.
     */
    public static FragmentMain instance;
    private Activity mActivity;
    private ImageCycleView mPlayer;
    private SwipeRefreshLayout swiperefresh;
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager viewpager;
    private FragmentCommunityTag1 fgtag1;
    private FragmentCommunityTag2 fgtag2;
    private FragmentCommunityTag3 fgtag3;
    private FragmentCommunityTag4 fgtag4;
    private FragmentCommunityTag5 fgtag5;
    private List<Fragment> listFragment;
    private List<AppBannerData> appBannerDatas = new ArrayList<>();

    @Override
    public int getMainLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void init() {
        instance = this;
        mActivity = getActivity();
        mPlayer = getViewById(R.id.mPlayer);
        // The placeholder shows until banner images arrive.
        mPlayer.setBackgroundResource(R.mipmap.icon_kong);
        int w = Manager.getScreenWidthPercent(mActivity, 1);
        // Width comes from Manager.getScreenWidthPercent with 1, and the height is a third of it:
        // a width of 1080 px gives 360 px.
        mPlayer.setLayoutParams(new LinearLayout.LayoutParams(w, w / 3));
        swiperefresh = getViewById(R.id.swiperefresh);
        ((StickyNavLayout) getViewById(R.id.mStickyNavLayout)).setSwipeRefreshLayout(swiperefresh);
        mIndicator = getViewById(R.id.id_stickynavlayout_indicator);
        viewpager = getViewById(R.id.id_stickynavlayout_viewpager);

        // "0": topics of the whole project, not only of my groups
        fgtag1 = new FragmentCommunityTag1();
        fgtag1.FragmentCommunityTag1("0");
        fgtag2 = new FragmentCommunityTag2();
        fgtag2.FragmentCommunityTag2("0");
        fgtag3 = new FragmentCommunityTag3();
        fgtag3.FragmentCommunityTag3("0");
        fgtag4 = new FragmentCommunityTag4();
        // Tabs four and five take no scope argument.
        fgtag5 = new FragmentCommunityTag5();
        // This order is the tab order. It has to match the titles set next and the page numbers
        // used in onRefresh.
        listFragment = Arrays.<Fragment>asList(fgtag1, fgtag2, fgtag3, fgtag4, fgtag5);
        mIndicator.setTitles(new String[]{"最新", "推荐", "热门", "圈子", "关注"});
        // The limit equals the page count, so all five pages stay alive while swiping.
        viewpager.setOffscreenPageLimit(listFragment.size());
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listFragment.get(position);
            }

            @Override
            public int getCount() {
                return listFragment.size();
            }
        });
        setListener();
        // Asks for banner type "5" for the projectId stored in MyShared, with an empty default.
        new HttpRequest(mActivity, this).appBannerList("5", MyShared.GetString(mActivity, "projectId", ""), false, 0);
    }

    private void setListener() {
        mIndicator.setonSimpleViewPagerIndicatorTabListener(new SimpleViewPagerIndicator.onSimpleViewPagerIndicatorTabListener() {
            @Override
            public void SimpleViewPagerIndicatorTabListener(int currentPage) {
                viewpager.setCurrentItem(currentPage);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator with the swipe by page index plus fraction.
                mIndicator.scroll(position, positionOffset);
                // Pull-to-refresh is switched off during a horizontal swipe unless a refresh is
                // already running.
                if (!swiperefresh.isRefreshing()) {
                    swiperefresh.setEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's selected tab in step when the page changes by swiping.
                mIndicator.setstatus(position);
                // The groups tab offers "创建圈子" in the title bar
                CircleMainActivity.intance.setTagTemp(position);
            }
        });
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current page picks which fragment reloads; any page past 3 goes to fgtag5.
                int page = viewpager.getCurrentItem();
                if (page == 0) {
                    fgtag1.refresh();
                } else if (page == 1) {
                    fgtag2.refresh();
                } else if (page == 2) {
                    fgtag3.refresh();
                } else if (page == 3) {
                    fgtag4.refresh();
                } else {
                    fgtag5.refresh();
                }
            }
        });
    }

    public SwipeRefreshLayout getSwiperefresh() {
        return swiperefresh;
    }

    /** The title bar's "创建圈子" on the groups tab. */
    public void UpdateInfo() {
        // Passed on with a null View.
        fgtag4.action_Right1(null);
    }

    @Override
    public void Resule(String result, int requestCode) {
        List<AppBannerData> datas = JsonUtil.convertJsonToList(JsonUtil.getString(result, "result"),
                new TypeToken<List<AppBannerData>>() {
                }.getType());
        if (!StringUtils.isEmpty(datas)) {
            // All entries are kept, so click positions index into the same list the images came
            // from.
            appBannerDatas = datas;
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // No more than five images are shown, however many entries come back.
            for (int i = 0; i < datas.size() && i < 5; i++) {
                // Each picUrl is passed through StringUtils.getString and appended to a fixed host
                // prefix.
                urls.add("http://banner-host.example:8001/" + StringUtils.getString(datas.get(i).getPicUrl()));
                // One empty caption per image keeps both lists the same length.
                names.add("");
            }
            mPlayer.setImageResources(urls, names, this);
        }
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // Uses the same icon_kong placeholder as the carousel background.
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderConfig.initDisplayOptions3(R.mipmap.icon_kong));
    }

    /** A circle banner links to a topic by its id. */
    @Override
    public void onImageClick(int position, View imageView) {
        Intent intent = new Intent(mActivity, Comment.class);
        // position is the image index, and it lines up with the first entries of appBannerDatas.
        intent.putExtra("id", appBannerDatas.get(position).getLinkUrl());
        startActivity(intent);
    }

    @Override
    public void dataSuccess(int requestCode) {
    }

    @Override
    public void dataComplete(int requestCode) {
    }

    @Override
    public void dataError(int requestCode) {
    }
}
