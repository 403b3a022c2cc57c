/*
 * Form that submits a join application for the tradeId passed in the intent. The user enters name,
 * sex, age, phone, WeChat id, address and a message. A tap on commit runs checkInput, which stores
 * the trimmed values; load sends them with the user id through api. onLoaded turns the reply into
 * a toast and, on success, posts an event and closes the screen.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.MessageEvent;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class AddTradeActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_telnumber)
    EditText etTelnumber;
    @BindView(R.id.et_weixin)
    EditText etWeixin;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_textNumber)
    TextView tvTextNumber;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_address)
    EditText etAddress;


    private final int REQUEST_ADD_TRADE = 1;

    private String tradeId;
    private String name;
    /**
     * Set only by the radio listener: "1" for rb_man and "0" for rb_women. It stays null until a
     * button is checked.
     */
    private String sex;
    private String age;
    private String telnumber;
    private String weixin;
    private String content;
    private String address;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestaddtradeunion);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("申请入会");
        tradeId = getIntent().getStringExtra("tradeId");
        // Without a tradeId, no listeners are attached. sex then stays null, so checkInput can never
        // pass.
        if (tradeId == null) {
            ToastUtils.showShortToast(context, "数据错误");
            return;
        }
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, such as -1 after the group is cleared, leaves sex
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_man:
                        sex = "1";
                        break;
                    case R.id.rb_women:
                        sex = "0";
                        break;
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int size = editable.toString().length();
                // Shows how many characters are left out of 300, counting untrimmed text; e.g. 12
                // typed characters show 288.
                tvTextNumber.setText(String.valueOf(300 - size));
            }
        });
    }

    /**
     * Returns true only when all seven values are non-empty and the phone passes
     * CommonUtils.isValidPhone. Each failure shows one toast, and empty fields are reported before
     * the phone check runs.
     */
    private boolean checkInput() {
        // All fields are trimmed and stored, and load later sends these stored values.
        name = etName.getText().toString().trim();
        age = etAge.getText().toString().trim();
        telnumber = etTelnumber.getText().toString().trim();
        weixin = etWeixin.getText().toString().trim();
        content = etContent.getText().toString().trim();
        address = etAddress.getText().toString().trim();

        boolean flage = false;

        // sex is not read from a view here; it holds whatever the radio listener last stored.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(age) && !TextUtils.isEmpty(telnumber) && !TextUtils.isEmpty(weixin)
                && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(sex)
                && !TextUtils.isEmpty(address)) {
            if (!CommonUtils.isValidPhone(telnumber)) {
                ToastUtils.showShortToast(context, "电话号码输入不正确");
            } else {
                flage = true;
            }

        } else {
            ToastUtils.showShortToast(context, "信息未填写完整");
        }

        return flage;

    }

    @Override
    public Object load(int loadIndex) throws Exception {

        if (loadIndex == REQUEST_ADD_TRADE) {
            // Sends the values stored by the last checkInput that passed, not the fields' current
            // text.
            return api.applyJoinTrade(tradeId, UserPrefs.getUserId(), name, sex, age, telnumber, weixin, address, content);
        }

        return super.load(loadIndex);
    }

    @Override
    public void onLoaded(int loadIndex, Object value) {
        super.onLoaded(loadIndex, value);
        if (loadIndex == REQUEST_ADD_TRADE) {
            String res = (String) value;
            // "1" shows submitted, posts event code 106 and closes; "0" shows failure; "-2" shows
            // the already-joined toast. Any other reply, null included, shows nothing and keeps
            // the form open.
            if ("1".equals(res)) {

                ToastUtils.showShortToast(context, "已提交申请");
                EventBus.getDefault().post(new MessageEvent(106));
                finish();
            } else if ("0".equals(res)) {
                ToastUtils.showShortToast(context, "提交申请失败");
            } else if ("-2".equals(res)) {
                ToastUtils.showShortToast(context, "已经加入了工会");
            }
        }
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Nothing is sent when the check fails; checkInput has already shown why.
        if (checkInput()) {
            loadData(REQUEST_ADD_TRADE, true);
        }
    }
}
