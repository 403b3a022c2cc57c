/*
 * Lists unions in groups and offers a keyword search and, when the user's own group is empty, a
 * create action. load and onLoaded handle two requests: the grouped list and the user's identity
 * info before creation. A successful list goes to the section adapter, and finishLoading runs
 * after both success and failure. Event 109, received through EventBus, reloads the list.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.TradeUnionSectionAdapter;
import com.bradevia.yichenghui.bean.IdentifyInfo;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TradeUnion;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.ui.dialog.IdentifyPermissionDialogs;
import com.bradevia.yichenghui.utils.KeyboardUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeUnionListActivity extends BaseActivity implements PullCallback {
    private final int requestList = 1;
    private final int requestCreate = 2;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;

    private TradeUnionSectionAdapter tradeUnionAdapter;
    /**
     * A list of groups; onLoaded treats the first group as the one that decides whether creation
     * is offered.
     */
    private List<List<TradeUnion>> tradeUnions;

    private void initView() {
        titleView.setTitle("工会");
        tradeUnionAdapter = new TradeUnionSectionAdapter(context, new ArrayList<>());
        rvRecycleview.setup(this, new LinearLayoutManager(context), tradeUnionAdapter);
        // Load-more is turned off and onLoadMore is empty, so the whole list arrives in one
        // request.
        rvRecycleview.setLoadMoreEnabled(false);
        loadData(requestList, true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = v.getText().toString().trim();
                // A search starts only on the search action with a non-blank trimmed keyword.
                // Results open in SearchTradeResultActivity, not in this list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(keyword)) {
                    //点击回车执行搜索操作
                    KeyboardUtils.hideKeyboard(context, etSearch);
                    SearchTradeResultActivity.start(context, keyword);
                }
                // Returning true consumes every editor action, even ones that start no search.
                return true;
            }
        });
    }

    @Override
    public Object load(int requestId) throws Exception {
        switch (requestId) {
            case requestList:
                return api.getTradeUnionList(UserPrefs.getUserId());
            case requestCreate:
                return api.getIdentifyInfo(UserPrefs.getUserId());
            default:
                break;
        }
        return super.load(requestId);
    }

    @Override
    public void onRefresh() {
        // A pull refresh passes false where the first load and event reload pass true.
        loadData(requestList, false);

    }

    @Override
    public void onLoadFailed(int requestId, int errorCode, Object result) {
        super.onLoadFailed(requestId, errorCode, result);
        rvRecycleview.finishLoading();
    }

    @Override
    public void onLoaded(int requestId, Object result) {
        super.onLoaded(requestId, result);
        switch (requestId) {
            case requestList:
                tradeUnions = (List<List<TradeUnion>>) result;
                // When the first group is empty, the right title text becomes a create action. A
                // tap on it first requests identity info and does not open creation directly.
                if (tradeUnions.get(0).size() == 0) {
                    titleView.getTextViewRight().setText("创建工会");
                    titleView.getTextViewRight().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(requestCreate, true);
                        }
                    });
                } else {
                    // A non-empty first group clears the right title text.
                    titleView.getTextViewRight().setText("");
                }
                tradeUnionAdapter.setGroups(tradeUnions);
                rvRecycleview.finishLoading();
                break;
            case requestCreate:
                IdentifyInfo identifyInfo = (IdentifyInfo) result;
                // Creation opens only for identify status "1". Any other status goes to the denial
                // dialog, which gets the status to choose its message.
                if (identifyInfo.getIdentifyStatus().equals("1")) {
                    startActivity(new Intent(context, CreatTradeUnionActivity.class));
                } else {
                    IdentifyPermissionDialogs.showCreateDeniedDialog(context, identifyInfo.getIdentifyStatus());
                }

                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent messageEvent){
        // Only event 109 reloads the list; other events are ignored.
        if(messageEvent.getEventid()==109){
            loadData(requestList,true);
        }
    }

    @Override
    public void onLoadMore() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradeunionlist);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
