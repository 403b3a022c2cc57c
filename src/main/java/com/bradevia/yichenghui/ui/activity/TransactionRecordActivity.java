/*
 * Shows one kind of transaction history in a pull-to-refresh list; the "type" extra picks the
 * kind. The type sets the title, goes to the adapter and is sent with the request. onLoaded hands
 * the result to the adapter, and finishLoading runs after success or failure.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.TransactionRecordAdapter;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity implements PullCallback {
  private final int requestList = 1;

  @BindView(R.id.rv_recycleview)
  PullRecyclerView rvRecycleview;

  private TransactionRecordAdapter recordAdapter;
  private int recordType;//0:收入，1：提现

  public static void start(Context context, int type) {
    context.startActivity(new Intent(context, TransactionRecordActivity.class)
                .putExtra("type", type));
  }

  private void initView() {
    // A missing extra defaults to 0. Any value other than 0 gets the second title but is still
    // passed unchanged to the adapter and the api.
    recordType = getIntent().getIntExtra("type", 0);
    if (recordType == 0) {
      titleView.setTitle("收入记录");
    } else {
      titleView.setTitle("提现记录");
    }
    // The adapter also receives recordType, so it knows which kind of record it is showing.
    recordAdapter = new TransactionRecordAdapter(context, new ArrayList<>(), recordType);
    rvRecycleview.setup(this, new LinearLayoutManager(context), recordAdapter);
    loadData(requestList, true);
  }

  @Override
  public Object load(int requestId) throws Exception {
    if (requestId == requestList) {
      return api.getTransactionRecords(UserPrefs.getUserId(), recordType);
    }
    return super.load(requestId);
  }

  @Override
  public void onRefresh() {
    // A refresh sends the same request for the same recordType.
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
    if (requestId == requestList) {
      // Raw List, so the adapter gets whatever load returned for requestList.
      List records = (List) result;
      recordAdapter.setRecords(records);
      rvRecycleview.finishLoading();
    }
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recyclerview);
    ButterKnife.bind(this);
    initView();
  }
}
