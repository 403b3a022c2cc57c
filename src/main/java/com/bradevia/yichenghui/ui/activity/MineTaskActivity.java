/*
 * Shows the user's tasks on four pager pages, each a MineTaskFragment told which list to show by a
 * "type" string from "1" to "4" in its arguments. The pager and the TabView header drive each
 * other: a swipe highlights the tab, and a tab tap moves the pager. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. In between, an event with id 105 makes the
 * first two pages reload.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.MyPagerAdapter;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.TabView;
import com.bradevia.yichenghui.ui.fragment.MineTaskFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTaskActivity extends BaseActivity {
    @BindView(R.id.v_viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabview_title)
    TabView tabviewTitle;
    /**
     * Only the first two fragments are kept as fields, because only they are reloaded by
     * getMessageEvent.
     */
    private MineTaskFragment receivedFragment;
    private MineTaskFragment pendingFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minetask);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("我的任务");
        // The label order must match the order of mTabList, since the positions are shared in both
        // directions.
        tabviewTitle.setTabText(new String[]{"已领取", "待审核", "已完成", "其他"});
        Bundle receivedBundle = new Bundle();
        // The type is a String, so whatever reads the arguments must use getString, not getInt.
        receivedBundle.putString("type", "1");
        receivedFragment = new MineTaskFragment();
        receivedFragment.setArguments(receivedBundle);
        Bundle pendingBundle = new Bundle();
        pendingBundle.putString("type", "2");
        pendingFragment = new MineTaskFragment();
        pendingFragment.setArguments(pendingBundle);
        Bundle finishBundle = new Bundle();
        finishBundle.putString("type", "3");
        MineTaskFragment finishFragment = new MineTaskFragment();
        finishFragment.setArguments(finishBundle);
        Bundle otherBundle = new Bundle();
        otherBundle.putString("type", "4");
        MineTaskFragment otherFragment = new MineTaskFragment();
        otherFragment.setArguments(otherBundle);

        List<Fragment> mTabList = new ArrayList<>();
        mTabList.add(receivedFragment);
        mTabList.add(pendingFragment);
        mTabList.add(finishFragment);
        mTabList.add(otherFragment);
        FragmentPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTabList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabviewTitle.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap on a tab moves the pager, which then reports the page through onPageSelected and
        // highlights the same tab again.
        tabviewTitle.setClickListener(new TabView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setCurrentItem(0);
        // With four pages, a limit of 3 keeps all of them alive once created, so the fragments
        // reloaded by events are not destroyed by swiping.
        viewPager.setOffscreenPageLimit(3);
        // setCurrentItem(0) on a pager already at 0 reports no selection, so the first tab has to
        // be highlighted directly.
        tabviewTitle.setSelectedPosition(0);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the fragments can update views;
     * every event id other than 105 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getEventid() == 105) {
            receivedFragment.reload();
            pendingFragment.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default EventBus from keeping this destroyed activity and
        // delivering further events to it.
        EventBus.getDefault().unregister(this);
    }

}
