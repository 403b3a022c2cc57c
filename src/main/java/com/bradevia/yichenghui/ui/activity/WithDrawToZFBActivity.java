/*
 * Collects an Alipay account and real name for an amount passed in through start as the "money"
 * extra. On commit both fields must be non-empty; WITHDRAW_ACTION then sends the user id, account,
 * name and amount to the api. The numeric result string is shown by WithdrawResultHelper. The
 * amount is displayed and sent exactly as received and is not checked again here.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.dialog.WithdrawResultHelper;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

public class WithDrawToZFBActivity extends BaseActivity {

	private final int WITHDRAW_ACTION = 1;

	@BindView(R.id.et_zfb_account)
	EditText etZfbAccount;
	@BindView(R.id.et_real_name)
	EditText etRealName;
	@BindView(R.id.tv_with_draw_cash)
	TextView tvWithDrawCash;
	private String account;
	private String realName;
	private String money;

	/**
	 * Used by WithDrawCashActivity after its amount check; money is text such as "5.0".
	 */
	public static void start(Context context, String money) {
		Intent intent = new Intent(context, WithDrawToZFBActivity.class);
		intent.putExtra("money", money);
		context.startActivity(intent);
	}

	/**
	 * Trims both inputs and stores them in the fields load reads, so input that is only whitespace
	 * counts as empty.
	 */
	private boolean checkInput() {
		account = etZfbAccount.getText().toString().trim();
		realName = etRealName.getText().toString().trim();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(realName)) {
			ToastUtils.showShortToast(context, "请输入完整信息");
			return false;
		} else
			return true;
	}

	@Override
	public Object load(int actionCode) throws Exception {
		if (actionCode == WITHDRAW_ACTION) {
			// Uses the account and name captured by the last successful checkInput.
			return api.withdrawToAlipay(UserPrefs.getUserId(), account, realName, money);
		}
		return super.load(actionCode);
	}

	@Override
	public void onLoaded(int actionCode, Object value) {
		super.onLoaded(actionCode, value);
		if (actionCode == WITHDRAW_ACTION) {
			// The server result is a numeric string that selects the result dialog.
			int resultCode = Integer.valueOf((String) value);
			new WithdrawResultHelper().showWithdrawResult(context, resultCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_zfb);
		ButterKnife.bind(this);
		money = getIntent().getStringExtra("money");
		tvWithDrawCash.setText(money);
		titleView.setTitle("提现到支付宝");
	}

	@OnClick(R.id.btn_commit)
	public void onViewClicked() {
		if (checkInput()) {
			loadData(WITHDRAW_ACTION, true);
		}
	}
}
