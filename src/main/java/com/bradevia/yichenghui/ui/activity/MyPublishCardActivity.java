/*
 * Shows the current user's published cards in a pull-to-refresh list, and deletes one when a
 * MessageEvent with id 110 arrives. Two request codes share loadData: load picks the API call for
 * each code, and onLoaded applies its result, so both methods must test the same constants. The
 * loaded list is kept in cards. A delete first records cardId and position from that list, and
 * then removes that index once the server replies "1". The activity is registered with EventBus
 * from onCreate until onDestroy.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.BBSAdapter;
import com.bradevia.yichenghui.bean.CardBean;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishCardActivity extends BaseActivity implements PullCallback {
    @BindView(R.id.rv_recycleview)
    PullRecyclerView rvRecycleview;

    /**
     * Request codes that go to loadData and come back to load, onLoaded and onLoadFailed. They
     * only need to differ from each other inside this activity.
     */
    private final int requestLoad = 1;
    private final int requestDelete = 2;
    private BBSAdapter adapter;
    /**
     * Holds the last loaded list. Delete events index into it, so a load must have filled it
     * before any delete event arrives.
     */
    private List<CardBean> cards;
    /**
     * cardId and position carry one pending deletion from the event handler to the request
     * callbacks: load reads cardId and onLoaded reads position.
     */
    private String cardId;
    private int position;

    private void initView() {
        titleView.setTitle("我发布的帖子");
        // Starts with an empty adapter so the list can be set up before any data arrives, then
        // fires the first load.
        adapter = new BBSAdapter(context, new ArrayList<>());
        rvRecycleview.setup(this, new LinearLayoutManager(context), adapter);
        rvRecycleview.setLoadMoreEnabled(false);
        loadData(requestLoad, true);
    }


    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == requestLoad) {
            return api.getPublishedCards(UserPrefs.getUserId());
        } else if (requestType == requestDelete) {
            // The server's reply is returned unchanged, and onLoaded compares it with "1".
            return api.deleteCard(cardId);
        }
        // Codes not handled here fall through to BaseActivity.
        return super.load(requestType);
    }

    @Override
    public void onRefresh() {
        loadData(requestLoad, true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestType, int errorCode, Object obj) {
        super.onLoadFailed(requestType, errorCode, obj);
        // A failed request also stops the pull indicator.
        rvRecycleview.finishLoading();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(int requestType, Object obj) {
        super.onLoaded(requestType, obj);
        if (requestType == requestLoad) {
            cards = (List<CardBean>) obj;
            adapter.setCards(cards);
            rvRecycleview.finishLoading();
        } else if (requestType == requestDelete) {
            // Only the exact reply "1" counts as success; any other reply leaves the list
            // unchanged.
            if (obj.equals("1")) {
                ToastUtils.showShortToast(context, "删除成功");
                // Removes by index, through the int overload of List.remove. For example, event
                // data 2 sends the id of cards.get(2), and then cards.remove(2) drops that same
                // row.
                cards.remove(position);
                // All rows are rebound, since each row's delete listener holds its bound position.
                rvRecycleview.getBaseAdapter().notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(context, "删除失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent event) {
        if (event.getEventid() == 110) {
            // The event data must be an Integer; the cast unboxes it into the row index.
            position = (int) event.getData();
            cardId = cards.get(position).getId();
            loadData(requestDelete, true);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        ButterKnife.bind(this);
        // Subscribes before initView starts the first load, so delete events from rows can be
        // received as soon as rows exist.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no further event is delivered into a finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
