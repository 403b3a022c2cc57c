/*
 * Lists pending trade-union membership applications and lets the user approve or reject each one.
 * On create the activity registers with EventBus, sets up the pull-to-refresh list and loads the
 * pending members for the union id stored in UserPrefs; a pull reloads the same list. A
 * MessageEvent with id 112 carries a position, an agree flag and a member id. These are saved into
 * fields that load then reads for HANDLE_MEMBER_ACTION. On a true result the row is removed
 * locally instead of reloading the list.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.callback.PullCallback;
import com.bradevia.yichenghui.adapter.VerifyTradeMemberAdapter;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.bean.TradeMember;
import com.bradevia.yichenghui.bean.VerifyTradeMemberHelper;
import com.bradevia.yichenghui.ui.curview.PullRecyclerView;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.bradevia.yichenghui.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyTradeMemberActivity extends BaseActivity implements PullCallback {

	/**
	 * Set by getMessageEvent and read by load when HANDLE_MEMBER_ACTION runs; each new event
	 * overwrites all three.
	 */
	private String tradeMemberId;
	private boolean agree;
	private int selectedPosition;

	//UI
	private PullRecyclerView recyclerView;
	private VerifyTradeMemberAdapter adapter;

	//数据
	private List<TradeMember> members;

	private void initView() {
		titleView.setTitle("审核入会者");
		recyclerView = (PullRecyclerView) findViewById(R.id.rv_recycleview);
		adapter = new VerifyTradeMemberAdapter(context);
		// Passing this as the PullCallback wires onRefresh and onLoadMore below to the list's pull
		// gestures.
		recyclerView.setup(this, new LinearLayoutManager(context), adapter);

		loadData(LOAD_MEMBERS_ACTION, true);
	}

	private final int LOAD_MEMBERS_ACTION = 1;

	private final int HANDLE_MEMBER_ACTION = 2;

	@Override
	public Object load(int actionCode) throws Exception {
		switch (actionCode) {
			case LOAD_MEMBERS_ACTION:
				return api.getPendingTradeMembers(UserPrefs.getTradeUnionId());
			case HANDLE_MEMBER_ACTION:
				return api.verifyTradeMember(tradeMemberId, agree);

		}
		return super.load(actionCode);
	}

	@Override
	public void onRefresh() {
		loadData(LOAD_MEMBERS_ACTION, true);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onLoadFailed(int actionCode, int errorCode, Object value) {
		super.onLoadFailed(actionCode, errorCode, value);
		// Ends the list's loading state for every failed action, not just the member load.
		recyclerView.finishLoading();
	}

	@Override
	public void onLoaded(int actionCode, Object value) {
		super.onLoaded(actionCode, value);
		switch (actionCode) {
			case LOAD_MEMBERS_ACTION:
				// The list is kept in a field so a later handle result can drop the handled row by
				// its position.
				members = (List<TradeMember>) value;
				adapter.setMembers(members);
				recyclerView.finishLoading();
				break;
			case HANDLE_MEMBER_ACTION:
				// The value is cast to a Boolean. On true the row is removed by index: handling
				// position 2 of 5 rows leaves 4, and the former rows 3 and 4 move to 2 and 3.
				if ((boolean) value) {
					// All rows are rebound, since each row's listeners hold its bound position.
					members.remove(selectedPosition);
					recyclerView.getBaseAdapter().notifyDataSetChanged();
				} else
					ToastUtils.showShortToast(context, "处理失败，请重新处理");
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getMessageEvent(MessageEvent messageEvent) {
		// Events with any other id are ignored. The fields must be set before loadData because
		// load reads them.
		if (messageEvent.getEventid() == 112) {
			VerifyTradeMemberHelper helper = (VerifyTradeMemberHelper) messageEvent.getData();
			selectedPosition = helper.getPosition();
			agree = helper.isAgree();
			tradeMemberId = helper.getId();
			loadData(HANDLE_MEMBER_ACTION, true);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recyclerview);
		// Registered before initView and unregistered in onDestroy, so events reach this activity
		// for its whole life.
		EventBus.getDefault().register(this);
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
