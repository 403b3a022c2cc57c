/*
 * Runs the app's main four-page screen: a ViewPager holding home, task, find and mine fragments,
 * kept in step with four TabButton views. onCreate binds the views, sends any launch extras
 * through handleIntent to open MessageActivity, then initView may show a notification prompt,
 * registers a push alias for a logged-in user and builds the pager. Both page swipes and tab
 * clicks lead into selectTab, which moves the pager and leaves exactly one button checked for
 * indices 0 to 3. onNewIntent reuses handleIntent, so extras sent to a running instance are routed
 * the same way as launch extras.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.MyPagerAdapter;
import com.bradevia.yichenghui.ui.curview.TabButton;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.ui.fragment.FindFragment;
import com.bradevia.yichenghui.ui.fragment.HomeFragment;
import com.bradevia.yichenghui.ui.fragment.MineFragment;
import com.bradevia.yichenghui.ui.fragment.TaskFragment;
import com.bradevia.yichenghui.utils.AppSettingsUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Intent extra whose string value handleIntent compares against "101" and "102" to choose the
     * MessageActivity type.
     */
    private static final String extraKey = "code";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_home)
    TabButton btnHome;
    @BindView(R.id.btn_task)
    TabButton btnTask;
    @BindView(R.id.btn_find)
    TabButton btnFind;
    @BindView(R.id.btn_mine)
    TabButton btnMine;
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;
    /**
     * Index most recently passed to selectTab, written before the pager moves.
     */
    private int currentPage;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_main, true);
        // Binding must follow the layout call: it looks views up by id and throws if a required
        // one is missing, as MainActivity_ViewBinding shows.
        ButterKnife.bind(this);
        // Runs before initView, so a MessageActivity start caused by the extras is requested
        // before the pager is built.
        handleIntent(getIntent());
        initView();


    }

    private void initView() {
        // The dialog appears only when the app's notifications are off and the user has not yet
        // pressed the second button, which stores false and so stops the prompt on every later
        // launch.
        if (!AppSettingsUtils.isNotificationEnabled(context) && UserPrefs.isAllowShowNotify()) {
            new CenterDialog(context, true).withTitle("通知")
                    .withMessage("您未开启通知权限，可能会错过重要通知，快去开启吧")
                    .withFirstButton("去设置", new CenterDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CenterDialog dialog) {
                            // Sends the user to the system notification settings and closes the
                            // dialog without storing anything, so the prompt can return next time
                            // if notifications are still off.
                            AppSettingsUtils.openNotificationSettings(context);
                            dialog.dismiss();
                        }
                    }).withSecondButton("不在提醒", new CenterDialog.OnButtonClickListener() {
                @Override
                public void onClick(CenterDialog dialog) {
                    dialog.dismiss();
                    UserPrefs.setAllowShowNotify(false);
                }
            }).show();
        }

        if (UserPrefs.isLogin()) {
            // Registers the push alias under the stored user id, with 44 as the request sequence;
            // a logged-out user gets neither the alias nor the permission request.
            JPushInterface.setAlias(this, 44, UserPrefs.getUserId());
            JPushInterface.requestPermission(context);
        }
        // The order of this list fixes the page indices 0 to 3 that selectTab and onViewClicked
        // use, so all three must change together.
        List<Fragment> mTabList = new ArrayList<>();
        homeFragment = new HomeFragment();
        taskFragment = new TaskFragment();
        findFragment = new FindFragment();
        mineFragment = new MineFragment();
        mTabList.add(homeFragment);
        mTabList.add(taskFragment);
        mTabList.add(findFragment);
        mTabList.add(mineFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mTabList);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the buttons in line with a swipe. selectTab calls setCurrentItem again
                // with the page that is already current, and ViewPager skips that case without
                // reporting another selection, so this does not loop.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With four pages, a limit of 3 keeps every other page alive, so no fragment is destroyed
        // by swiping.
        viewPager.setOffscreenPageLimit(3);
        selectTab(0);
    }

    private void handleIntent(Intent intent) {
        // Only the "code" extra matters: "101" opens type 2 and "102" opens type 1. A missing key
        // or any other value does nothing.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (!bundle.containsKey(extraKey)) return;
            if ("101".equals(bundle.getString(extraKey))) {
                MessageActivity.start(context, 2);
            } else if ("102".equals(bundle.getString(extraKey))) {
                MessageActivity.start(context, 1);
            }
        }
    }

    private void selectTab(int position) {
        currentPage = position;
        viewPager.setCurrentItem(position);
        switch (position){
            case 0:
                btnHome.setChecked(true);
                btnTask.setChecked(false);

                btnFind.setChecked(false);

                break;
            case 1:
                btnHome.setChecked(false);
                btnTask.setChecked(true);

                btnFind.setChecked(false);

                break;
            case 2:
                btnHome.setChecked(false);
                btnTask.setChecked(false);

                btnFind.setChecked(true);


                break;
            case 3:
                btnHome.setChecked(false);
                btnTask.setChecked(false);

                btnFind.setChecked(false);
                btnMine.setChecked(true);
                return;
            default:
                return;

        }
        btnMine.setChecked(false);

    }

    @OnClick({R.id.btn_home, R.id.btn_task, R.id.btn_find, R.id.btn_mine})
    public void onViewClicked(View view) {
        int position;
        switch (view.getId()) {
            case R.id.btn_home:
                position = 0;
                break;
            case R.id.btn_task:
                position = 1;
                break;
            case R.id.btn_find:
                position = 2;
                break;
            case R.id.btn_mine:
                position = 3;
                break;
            default:
                return;
        }
        selectTab(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the original launch intent, so only the intent passed in here
        // is examined.
        handleIntent(intent);
    }
}
