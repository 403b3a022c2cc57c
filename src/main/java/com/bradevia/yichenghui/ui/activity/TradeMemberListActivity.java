/*
 * Shows the members of one union in a pull-to-refresh list. The union id comes from the "tradeId"
 * intent extra. load fetches the members for that id, and onLoaded passes them to the adapter.
 * Both onLoaded and onLoadFailed call finishLoading, so the refresh indicator stops on success and
 * on failure alike.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.TradeMemberAdapter;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TradeMemberListActivity extends BaseActivity implements PullCallback {
  private final int requestList = 1;
  private PullRecyclerView rvRecycleview;
  private List<TradeMember> members;
  private TradeMemberAdapter memberAdapter;


  private String tradeId;

  private void initView() {
    titleView.setTitle("工会成员");
    rvRecycleview = findViewById(R.id.rv_recycleview);
    tradeId = getIntent().getStringExtra("tradeId");
    // When there is no tradeId, no first request is sent and the list stays empty until a refresh.
    if(tradeId!=null){
      loadData(requestList,true);
    }
    memberAdapter = new TradeMemberAdapter(context,new ArrayList<TradeMember>());
    rvRecycleview.setup(this, new LinearLayoutManager(context), memberAdapter);
  }

  @Override
  public Object load(int requestId) throws Exception {
    if(requestId==requestList){
      return api.getTradeMembers(tradeId);
    }
    return super.load(requestId);
  }

  @Override
  public void onRefresh() {
    // A pull refresh sends the same member request again for the stored tradeId.
    loadData(requestList, true);
  }

  @Override
  public void onLoadFailed(int requestId, int errorCode, Object result) {
    super.onLoadFailed(requestId, errorCode, result);
    rvRecycleview.finishLoading();
  }

  @Override
  public void onLoaded(int requestId, Object result) {
    super.onLoaded(requestId, result);
    if(requestId==requestList){
      // Unchecked cast, so load for requestList must return a List of TradeMember.
      members = (List<TradeMember>) result;
      memberAdapter.setMembers(members);
      rvRecycleview.finishLoading();
    }
  }

  @Override
  public void onLoadMore() {
    rvRecycleview.finishLoading();

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recyclerview);
    initView();
  }
}
