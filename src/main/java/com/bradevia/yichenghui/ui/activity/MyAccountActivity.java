/*
 * Shows the account balance, read from UserPrefs when created. It refreshes the balance through
 * the base class's load and onLoaded pair under request code 1 whenever EventBus delivers an event
 * with id 123. load fetches the user info, but onLoaded redraws from UserPrefs and does not read
 * the loaded object. Three text views open the withdrawal records, the income records and the
 * withdraw-cash screen.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends BaseActivity {
    /**
     * Identifies this screen's single request in the base class's load and onLoaded calls; any
     * other code is passed on to super.
     */
    private final int requestCode = 1;
    @BindView(R.id.tv_accountMoney)
    TextView tvAccountMoney;

    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == this.requestCode) {
            return api.getUserInfo(UserPrefs.getUserId());
        }
        return super.load(requestCode);
    }

    @Override
    public void onLoaded(int requestCode, Object object) {
        if (requestCode == this.requestCode) {
            // Redraws from UserPrefs rather than from object; for example a stored balance of 12.5
            // is shown as "12.5元".
            tvAccountMoney.setText(String.format("%s元", UserPrefs.getMoney()));
        }
        super.onLoaded(requestCode, object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(MessageEvent messageEvent) {
        // Only event id 123 starts the reload; all others are ignored.
        if (messageEvent.getEventid() == 123) {
            loadData(requestCode, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        // Registered after the views are bound, so an event can only arrive once tvAccountMoney
        // exists. onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        tvAccountMoney.setText(String.format("%s元", UserPrefs.getMoney()));
        titleView.setTitle("我的账户");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_withdrawRecord, R.id.tv_incomeRecord, R.id.tv_withdrawCash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawRecord:
                // Withdrawal records open with type 1 and income records with type 0.
                TransactionRecordActivity.start(context, 1);
                break;
            case R.id.tv_incomeRecord:
                TransactionRecordActivity.start(context, 0);
                break;
            case R.id.tv_withdrawCash:
                startActivity(new Intent(context, WithDrawCashActivity.class));
                break;
        }
    }


}
