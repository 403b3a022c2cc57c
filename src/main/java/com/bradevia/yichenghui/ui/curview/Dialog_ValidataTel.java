/*
 * Collects a phone number and a verification code. The get-code text checks the number and posts
 * it to the SMS-code endpoint on the API host, then shows a toast with the result. The commit
 * button checks both fields, hands them to the ValidateListener and then disables itself until
 * reset or clearVcode enables it again. The view fields and click listeners are set in onCreate,
 * which runs when the dialog is first created, usually on its first show.
 */
package com.bradevia.yichenghui.ui.curview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.sever.http.HttpManager;
import com.bradevia.yichenghui.sever.http.YichenhuiApi;
import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_ValidataTel extends Dialog {
    @BindView(R.id.et_telnumber)
    EditText etTelnumber;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.tv_get_vcode)
    TextView tvGetVcode;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private Context context;
    /**
     * Both are overwritten on each click; sendVcode reads phone from here.
     */
    private String vcode, phone;
    private ValidateListener listener;

    public Dialog_ValidataTel(Context context) {
        super(context);
        this.context = context;
    }

    private void bindListeners() {
        tvGetVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etTelnumber.getText().toString();
                // The code request uses the number as typed, without trimming, whereas commit
                // trims it.
                if (!TextUtils.isEmpty(phone) && CommonUtils.isValidPhone(phone)) {
                    sendVcode();
                } else {
                    ToastUtils.showShortToast(context, "请输入正确的手机号");
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vcode = etVcode.getText().toString().trim();
                phone = etTelnumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !CommonUtils.isValidPhone(phone)) {
                    ToastUtils.showShortToast(context, "请输入正确手机号");
                } else {
                    if (TextUtils.isEmpty(vcode)) {
                        ToastUtils.showShortToast(context, "请输入验证码");
                    } else {
                        // With no listener set nothing is submitted and the button stays enabled.
                        // Otherwise the button is disabled right after the call, so the caller has
                        // to enable it again with clearVcode or reset.
                        if (listener != null) {
                            listener.onSubmit(phone, vcode);
                            btnCommit.setClickable(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the number under the key "mob". A failed request only logs. A status other than "1"
     * shows a failure toast, and a response without a status field makes getString throw
     * JSONException, which is only logged.
     */
    private void sendVcode() {
        Map<String, String> params = new HashMap<>();
        params.put("mob", phone);
        HttpManager.postAsync(YichenhuiApi.getHost() + "index.php/api/login/Sms_code", params, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(String error) {
                Log.e("Dialog_ValidataTel", "get vcode return is wrong!!!,check it");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("status").equals("1")) {
                        ToastUtils.showShortToast(context, "发送成功");
                    } else {
                        ToastUtils.showShortToast(context, "发送失败，请检查手机号是否正确");
                    }
                } catch (JSONException e) {
                    Log.e("Dialog_ValidataTel", "get vcode return is wrong!!!,info:" + e.toString());

                }
            }
        });
    }

    /**
     * reset and clearVcode use the views bound in onCreate, which stay bound after dismiss.
     */
    public void reset(){
        btnCommit.setClickable(true);
        etTelnumber.setText("");
        etVcode.setText("");
    }
    public void setValidateListener(ValidateListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the phone number, clears only the code and enables commit again.
     */
    public void clearVcode() {
        btnCommit.setClickable(true);
        etVcode.setText("");
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_validatatel);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The width is 80% of the display width, so 1080 px gives 864, and the height wraps the
        // content.
        getWindow().setLayout((int) (display.getWidth()*0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        // Binding must follow setContentView so the ids resolve in this layout, and bindListeners
        // needs the bound fields, so it runs last.
        ButterKnife.bind(this);
        bindListeners();

    }



    public interface ValidateListener {
        void onSubmit(String phone, String vcode);
    }
}
