/*
 * Shows the Find screen as a list of six entries, each opening a screen except the publish entry.
 * The list is built inside load for entriesType, which onCreateView requests with no loading
 * indicator and no error toasts. onLoaded then refreshes the adapter that load created. Tapping
 * publish requests identifyInfoType, whose load calls the API with the stored user id. onLoaded
 * then either opens task publishing or shows a denial dialog, depending on the returned status.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.FindAdapter;
import com.bradevia.yichenghui.bean.FindBean;
import com.bradevia.yichenghui.bean.IdentifyInfo;
import com.bradevia.yichenghui.ui.activity.AgreementActivity;
import com.bradevia.yichenghui.ui.activity.BBSActivity;
import com.bradevia.yichenghui.ui.activity.IdentifyActivity;
import com.bradevia.yichenghui.ui.activity.OpenVipActivity;
import com.bradevia.yichenghui.ui.activity.PublishTaskActivity;
import com.bradevia.yichenghui.ui.activity.TradeUnionListActivity;
import com.bradevia.yichenghui.ui.dialog.IdentifyPermissionDialogs;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Find entries. Request id entriesType builds the entry list. identifyInfoType fetches the
 * user's identify info before task publishing is opened.
 */
public class FindFragment extends BaseFragment {
    /**
     * Request ids. They only need to differ from each other, since load and onLoaded branch on
     * them.
     */
    private final int entriesType = 1;
    private final int identifyInfoType = 2;

    private FindAdapter adapter;

    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    Unbinder unbinder;

    @Override
    public Object load(int type) throws Exception {
        if (type == entriesType) {
            // beans is filled after it is handed to the adapter. onLoaded then calls
            // notifyDataSetChanged for entriesType so the six entries are shown.
            List<FindBean> beans = new ArrayList<>();
            // adapter is assigned here and read in onLoaded, so the entriesType branch of onLoaded
            // depends on this load having run first.
            adapter = new FindAdapter(activity, beans);
            rvFind.setLayoutManager(new LinearLayoutManager(activity));
            rvFind.setAdapter(adapter);
            rvFind.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            //认证
            beans.add(new FindBean("认证", "认证后可以发布任务和创建工会", R.mipmap.icon_identify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, IdentifyActivity.class));
                }
            }));

            //VIP
            beans.add(new FindBean("VIP", "开通vip后，收益更高", R.mipmap.icon_vip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, OpenVipActivity.class));
                }
            }));

            //工会
            beans.add(new FindBean("工会", "在这里你可以加入自己的工会", R.mipmap.icon_guild, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, TradeUnionListActivity.class));
                }
            }));

            //发布
            beans.add(new FindBean("发布", "在这里你发布自己的任务", R.mipmap.icon_publishtask, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishing depends on identify status, so this click fetches the status
                    // first. The result arrives in onLoaded as identifyInfoType.
                    requestData(identifyInfoType, true);
                }
            }));

            //社区
            beans.add(new FindBean("社区", "在这里你可以畅所欲言留言或浏览动态内容", R.mipmap.icon_forum, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, BBSActivity.class));
                }
            }));

            //常见问题
            beans.add(new FindBean("常见问题", "遇到不懂的问题在这里随时找到答案", R.mipmap.icon_question, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 5 is passed to AgreementActivity.start unchanged; its meaning is set
                    // there.
                    AgreementActivity.start(activity, 5);
                }
            }));

            // onLoaded does not read the returned value for this id.
            return entriesType;
        } else if (type == identifyInfoType) {
            // The returned object must be an IdentifyInfo, because onLoaded casts it without a
            // check.
            return dataService.getIdentifyInfo(UserPrefs.getUserId());
        }
        // Any other id falls through to BaseFragment, which returns null.
        return super.load(type);
    }

    @Override
    public void onLoaded(int type, Object data) {
        super.onLoaded(type, data);
        if (type == entriesType) {
            adapter.notifyDataSetChanged();
        } else if (type == identifyInfoType) {
            // data is whatever load returned for identifyInfoType, so this cast matches the
            // getIdentifyInfo result.
            IdentifyInfo identifyInfo = (IdentifyInfo) data;
            String status = identifyInfo.getIdentifyStatus();
            // Only the exact string "1" opens publishing. Any other status goes to the dialog,
            // with that status passed along.
            if (status.equals("1")) {//认证通过
                startActivity(new Intent(activity, PublishTaskActivity.class));
            } else {
                IdentifyPermissionDialogs.showPublishDeniedDialog(activity, status);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied.
        View view = inflater.inflate(R.layout.fragment_find, null);

        unbinder = ButterKnife.bind(this, view);

        // Runs after binding so rvFind is set when load configures it. The loading indicator and
        // error reporting are both off for the initial list.
        requestData(entriesType, false, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvFind is null until onCreateView binds again.
        unbinder.unbind();
    }

}
