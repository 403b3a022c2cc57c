/*
 * Searches guilds by a keyword and lists them in a pull-to-refresh view, the same way the task
 * search screen lists tasks but with a union adapter. start is the launch helper that puts in the
 * keyword extra that onCreate reads back. An empty keyword closes the screen; otherwise a request
 * is sent, load serves it from api.searchGuilds, and onLoaded pushes the list into the adapter.
 * The success and failure callbacks both stop the list's loading indicator.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.adapter.TradeUnionAdapter;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.List;

public class SearchTradeResultActivity extends BaseActivity implements PullCallback {
    private PullRecyclerView recyclerView;
    private String keyword;
    private TradeUnionAdapter adapter;

    /**
     * Stores keyword under the "keyword" extra, the same key onCreate reads.
     */
    public static void start(Context context,String keyword){
        context.startActivity(new Intent(context,SearchTradeResultActivity.class).putExtra("keyword",keyword));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        setContentView(R.layout.layout_recyclerview);
        initView();
    }

    private void initView() {
        titleView.setTitle("搜索");
        recyclerView = (PullRecyclerView) findViewById(R.id.rv_recycleview);
        if (TextUtils.isEmpty(keyword)) {
            finish();
        } else {
            sendRequest(requestType, true, true);
            adapter = new TradeUnionAdapter(context);
            recyclerView.setup(this, new LinearLayoutManager(context), adapter);
        }
    }

    @Override
    public Object load(int requestType) throws Exception {
        if (requestType == this.requestType) {
            return api.searchGuilds(keyword);
        }
        return super.load(requestType);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh passes false as the second flag, while the first request in initView
        // passes true.
        sendRequest(requestType, false, true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadFailed(int requestType, int errorCode, Object result) {
        super.onLoadFailed(requestType, errorCode, result);
        recyclerView.finishLoading();
    }

    @Override
    public void onLoaded(int requestType, Object result) {
        super.onLoaded(requestType, result);
        if (requestType == this.requestType) {
            // A raw List cast: the adapter receives whatever element type api.searchGuilds
            // returned.
            List guilds = (List) result;
            adapter.setUnions(guilds);
            recyclerView.finishLoading();
        }
    }

    /**
     * Although it is declared after the methods that use it, this is a constant initialised with
     * 1, so every read sees 1.
     */
    private final int requestType = 1;

}
