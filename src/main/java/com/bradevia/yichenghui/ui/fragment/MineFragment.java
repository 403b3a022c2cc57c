/*
 * Builds the profile tab. The header shows the user stored in UserPrefs straight away, and two
 * background requests follow. The user-info request refreshes those stored values and then redraws
 * the header. The union request decides whether three leader rows are inserted into the entry list
 * shown by the RecyclerView. EventBus messages 115 and 116 trigger a new user-info load. Views and
 * entries are created in onCreateView, so the callbacks depend on it having run first.
 */
package com.bradevia.yichenghui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.FindAdapter;
import com.bradevia.yichenghui.bean.CreateTrade;
import com.bradevia.yichenghui.bean.FindBean;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.control.RongYunHelper;
import com.bradevia.yichenghui.ui.activity.EditMyInfoActivity;
import com.bradevia.yichenghui.ui.activity.InputInviteCodeActivity;
import com.bradevia.yichenghui.ui.activity.LeaderGetTaskListActivity;
import com.bradevia.yichenghui.ui.activity.LeaderGetTasksActivity;
import com.bradevia.yichenghui.ui.activity.MineTaskActivity;
import com.bradevia.yichenghui.ui.activity.MyAccountActivity;
import com.bradevia.yichenghui.ui.activity.MyInvitePersonActivity;
import com.bradevia.yichenghui.ui.activity.MyPublishCardActivity;
import com.bradevia.yichenghui.ui.activity.MyPublishedTaskActivity;
import com.bradevia.yichenghui.ui.activity.SettingActivity;
import com.bradevia.yichenghui.ui.activity.VerifyTradeMemberActivity;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab: the stored user on top, refreshed from the server, and the entries to the
 * user's own screens below.
 */
public class MineFragment extends BaseFragment {
    /**
     * Distinct request ids that load and onLoaded switch on; they must not collide with ids used
     * by BaseFragment.
     */
    private final int userInfoType = 1;
    private final int createTradeType = 2;

    private ImageView ivAvatar;
    private TextView tvName, tvMoney, tvVip;
    /**
     * entries is the list handed to the adapter. leaderEntries is kept so the same three objects
     * can be removed and reinserted.
     */
    private List<FindBean> entries, leaderEntries;
    private FindAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pair spans the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvVip = (TextView) view.findViewById(R.id.tv_vip);
        view.findViewById(R.id.LL_userInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(EditMyInfoActivity.class);
            }
        });

        RecyclerView rvMine = (RecyclerView) view.findViewById(R.id.rv_mine);
        rvMine.setLayoutManager(new LinearLayoutManager(activity));
        // buildEntries must run before the requests below, since onLoaded edits the entries list
        // it fills.
        adapter = new FindAdapter(activity, buildEntries());
        rvMine.setAdapter(adapter);
        rvMine.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // Stored values fill the header at once, before the network answers.
        showUser();
        // Silent on failure: the stored user is shown already.
        requestData(userInfoType, false, false);
        // Also silent. Without a response the leader rows simply never appear.
        requestData(createTradeType, false, false);
        return view;
    }

    private List<FindBean> buildEntries() {
        // Shown to union leaders only, once guild/create_info tells so.
        leaderEntries = new ArrayList<>();
        leaderEntries.add(entry("领取工会任务", R.mipmap.icon_add, LeaderGetTaskListActivity.class));
        leaderEntries.add(entry("我的工会任务", R.mipmap.icon_guild, LeaderGetTasksActivity.class));
        leaderEntries.add(entry("审核成员", R.mipmap.icon_identify, VerifyTradeMemberActivity.class));
        // entries and the returned list are the same object, which is why later edits to entries
        // reach the adapter's data.
        List<FindBean> beans = entries = new ArrayList<>();
        beans.add(entry("个人信息", R.mipmap.icon_defult_avatar, EditMyInfoActivity.class));
        beans.add(entry("我的账户", R.mipmap.icon_vip, MyAccountActivity.class));
        beans.add(entry("我的任务", R.mipmap.icon_tradeuniontask, MineTaskActivity.class));
        beans.add(entry("我发布的任务", R.mipmap.icon_publishtask, MyPublishedTaskActivity.class));
        beans.add(entry("我的帖子", R.mipmap.icon_forum, MyPublishCardActivity.class));
        beans.add(entry("我邀请的人", R.mipmap.icon_man, MyInvitePersonActivity.class));
        beans.add(entry("填写邀请码", R.mipmap.icon_signup_add, InputInviteCodeActivity.class));
        //在线客服
        beans.add(new FindBean("在线客服", "", R.mipmap.icon_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongYunHelper.connectRongIM(getContext(), UserPrefs.getRongyunToken());
            }
        }));
        beans.add(entry("设置", R.mipmap.icon_ok, SettingActivity.class));
        return beans;
    }

    /**
     * Wraps a row that only opens the target activity. The second FindBean argument is left empty
     * for every row.
     */
    private FindBean entry(String title, int resId, final Class<?> target) {
        return new FindBean(title, "", resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(target);
            }
        });
    }

    private void open(Class<?> target) {
        startActivity(new Intent(activity, target));
    }

    /**
     * Shows the user as stored in UserPrefs.
     */
    private void showUser() {
        ImageUtils.loadAvatar(activity, ivAvatar, UserPrefs.getAvatar());
        tvName.setText(UserPrefs.getUserNicename());
        // The stored money value is shown as is, between the label and the currency unit.
        tvMoney.setText("余额：" + UserPrefs.getMoney() + "元");
        if (UserPrefs.isVip()) {
            tvVip.setVisibility(View.VISIBLE);
            // Only VIP users see the expiry line; others have the view removed from the layout.
            tvVip.setText("VIP到期时间：" + CommonUtils.formatDateTime(UserPrefs.getVipEndTime()));
        } else {
            tvVip.setVisibility(View.GONE);
        }
    }

    @Override
    public Object load(int type) throws Exception {
        if (type == userInfoType) {
            // The API stores the user into UserPrefs.
            return dataService.getUserInfo(UserPrefs.getUserId());
        } else if (type == createTradeType) {
            // The result is cast to CreateTrade in onLoaded, so this call must return that type.
            return dataService.getCreateTrade(UserPrefs.getUserId());
        }
        return super.load(type);
    }

    @Override
    public void onLoaded(int type, Object data) {
        super.onLoaded(type, data);
        if (type == userInfoType) {
            // The header is redrawn from UserPrefs, which the getUserInfo call filled.
            showUser();
        } else if (type == createTradeType) {
            CreateTrade trade = (CreateTrade) data;
            // Removing first keeps repeated responses from inserting the rows twice, and drops
            // them if the user is no longer a leader.
            entries.removeAll(leaderEntries);
            if (trade.isLeader()) {
                // The union whose applicants VerifyTradeMemberActivity lists.
                UserPrefs.saveTradeUnionId(trade.getId());
                // Index 7 places the leader rows right after "填写邀请码", before online service. The
                // list then has 12 rows instead of 9.
                entries.addAll(7, leaderEntries);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 115 (profile edited) and 116 (VIP opened) change the user on the server, so it is loaded
     * again; the stored values are shown meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        // Runs on the main thread, so the header can be updated directly.
        if (event.getEventid() == 115 || event.getEventid() == 116) {
            showUser();
            requestData(userInfoType, false, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
