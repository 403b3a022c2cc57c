/*
 * Withdraws the user's balance to WeChat or Alipay. Either button first checks the typed amount
 * against the balance in UserPrefs. The WeChat path is a chain: WECHAT_AUTH_ACTION sends an auth
 * request through the WeChat SDK; a MessageEvent with id 122 brings back a code; GET_OPENID_ACTION
 * exchanges the code for an openid; onLoaded then runs WITHDRAW_ACTION with the stored amount and
 * openid. The server's numeric result is shown by WithdrawResultHelper. The Alipay path passes the
 * amount to WithDrawToZFBActivity.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.ui.dialog.CenterDialog;
import com.bradevia.yichenghui.ui.dialog.WithdrawResultHelper;
import com.bradevia.yichenghui.utils.LogUtils;
import com.bradevia.yichenghui.utils.NumberInputFilters;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawCashActivity extends BaseActivity {


	@BindView(R.id.tv_accountMoney)
	TextView tvAccountMoney;
	@BindView(R.id.et_money)
	EditText etMoney;
	/**
	 * Set only by checkAmount, so editing the field after a click does not change the amount sent
	 * later by WITHDRAW_ACTION.
	 */
	private float amount;
	private String openid;
	private String code;

	private final int WECHAT_AUTH_ACTION = 1;

	private final int GET_OPENID_ACTION = 2;

	private final int WITHDRAW_ACTION = 3;

	/**
	 * Returns true only when 1 <= amount <= balance. For a balance of "10": empty input shows a
	 * toast; "0.5" shows the minimum toast and reaches the final false; "12" opens the low-balance
	 * dialog; "5" passes. amount is stored even when the check fails.
	 */
	private boolean checkAmount() {
		String s = etMoney.getText().toString().trim();
		if (TextUtils.isEmpty(s)) {
			ToastUtils.showShortToast(context, "请输入提现金额");
			return false;
		} else
			amount = Float.valueOf(s);

		float money = Float.valueOf(UserPrefs.getMoney());

		if (amount < 1)
			ToastUtils.showShortToast(context, "最低提现1元");
		else if (amount > money) {
			showLowBalanceDialog();
			return false;
		} else
			return true;
		return false;
	}

	private void showLowBalanceDialog() {
		new CenterDialog(context, true)
				.withTitle("余额不足")
				.withMessage("最低满1元就可以提现哦\n你可以：\n1、邀请朋友赚钱\n2、做任务赚钱")
				.withFirstButton("知道了", new CenterDialog.OnButtonClickListener() {
					@Override
					public void onClick(CenterDialog dialog) {
						dialog.dismiss();
					}
				})
				.show();

	}

	@Override
	public Object load(int actionCode) throws Exception {
		// Returns true once the request is sent; the auth result does not come back here but
		// through the id 122 event.
		if (actionCode == WECHAT_AUTH_ACTION) {
			IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			api.registerApp("YOUR_WECHAT_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
			return true;
		} else if (actionCode == GET_OPENID_ACTION) {
			return api.getWechatOpenId(code);
		} else if (actionCode == WITHDRAW_ACTION) {
			return api.withdrawToWechat(UserPrefs.getUserId(), String.valueOf(amount), openid);
		}
		return super.load(actionCode);
	}

	@Override
	public void onLoaded(int actionCode, Object value) {
		super.onLoaded(actionCode, value);
		// openid is stored before WITHDRAW_ACTION starts because load reads the field.
		if (actionCode == GET_OPENID_ACTION) {
			openid = (String) value;
			loadData(WITHDRAW_ACTION, true);
			LogUtils.logError(simpleName, "获取openid:      " + openid);
		} else if (actionCode == WITHDRAW_ACTION) {
			// The server result is a numeric string, parsed into the code the result dialog is
			// chosen by.
			int resultCode = Integer.valueOf((String) value);
			new WithdrawResultHelper().showWithdrawResult(context, resultCode);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getMessageEvent(MessageEvent messageEvent) {
		// The event data is the auth code that GET_OPENID_ACTION sends to the api.
		if (messageEvent.getEventid() == 122) {
			code = (String) messageEvent.getData();
			loadData(GET_OPENID_ACTION, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawcash);
		ButterKnife.bind(this);
		tvAccountMoney.setText(UserPrefs.getMoney() + "元");
		titleView.setTitle("余额提现");
		etMoney.setFilters(new InputFilter[]{new NumberInputFilters.DecimalInputFilter(2)});
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick({R.id.btn_withdrawToWX, R.id.btn_withdrawZFB})
	public void onViewClicked(View view) {
		// Both buttons pass through checkAmount, so the Alipay screen only gets an amount that
		// passed. String.valueOf(float) gives text such as "5.0" for 5.
		if (!checkAmount())
			return;

		switch (view.getId()) {
			case R.id.btn_withdrawToWX:
				loadData(WECHAT_AUTH_ACTION, true);
				break;
			case R.id.btn_withdrawZFB:
				WithDrawToZFBActivity.start(context, String.valueOf(amount));
				break;
		}
	}
}
