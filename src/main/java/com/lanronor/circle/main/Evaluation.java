package com.lanronor.circle.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lanronor.admin.common.BaseActivity;
import com.lanronor.admin.http.HttpRequest;
import com.lanronor.admin.http.HttpResult;
import com.lanronor.admin.propertyowner.R;
import com.lanronor.admin.utils.MyShared;
import com.lanronor.circle.infocenter.My_dianzan;
import com.lanronor.circle.infocenter.My_pinglun;
import com.lanronor.circle.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class Evaluation extends BaseActivity implements View.OnClickListener, HttpResult {
    private String[] mTitles = {"评论", "点赞"};
    private ViewPager viewpager;
    private MyPagerAdapter myPagerAdapter;
    private SimpleViewPagerIndicator mIndicator;
    private List<Fragment> listFragment;
    private My_pinglun mypinglun;
    private My_dianzan mydianzan;
    private ImageView iv_switch;
    private String bbsUserId;
    private static final int FOUND = 0;
    private HttpRequest httpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // 设置监听
        setListener();
    }

    public void initView() {

        iv_switch = getViewById(R.id.iv_switch);

        mIndicator = getViewById(R.id.id_stickynavlayout_indicator);

        viewpager = getViewById(R.id.id_stickynavlayout_viewpager);

        viewpager.setOffscreenPageLimit(2);

    }

    public void initData() {
        bbsUserId = MyShared.GetString(Evaluation.this, "userId", "");
        httpRequest = new HttpRequest(Evaluation.this, this);
        // 设置Tab颜色
        mIndicator.setTabTextColor(0xffdddddd, Color.WHITE);
        mIndicator.setTextSize(18);
        // 设置指示器的颜色
        mIndicator.setIndicatorColor(Color.WHITE);
        mIndicator.setTitles(mTitles);

        // 获取Fragment，设置给viewpager
        listFragment = new ArrayList<Fragment>();
        mypinglun = new My_pinglun();
        mydianzan = new My_dianzan();
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        bbsAppMsgReadAll();
    }

    public void setListener() {
        iv_switch.setOnClickListener(this);
        addOnPageChangeListener();
        setonSimpleViewPagerIndicatorTabListener();
    }

    private void addOnPageChangeListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                mIndicator.setstatus(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int statu) {

            }
        });
    }

    /***
     * 点击监听更改viewpage currentItem
     */
    private void setonSimpleViewPagerIndicatorTabListener() {
        mIndicator.setonSimpleViewPagerIndicatorTabListener(new SimpleViewPagerIndicator.onSimpleViewPagerIndicatorTabListener() {

            @Override
            public void SimpleViewPagerIndicatorTabListener(int index) {
                viewpager.setCurrentItem(index);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                finish();
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int location) {
            return listFragment.get(location);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

    }

    @Override
    public void Resule(String result, int flag) {
        CircleMainActivity.isRefresh = true;

    }

    @Override
    public int getMainLayout() {
        return R.layout.circle_yue;
    }

    private void bbsAppMsgReadAll() {

    }

    @Override
    public void dataSuccess(int flag) {

    }

    @Override
    public void dataError(int flag) {

    }

    @Override
    public void dataComplete(int flag) {

    }
}
