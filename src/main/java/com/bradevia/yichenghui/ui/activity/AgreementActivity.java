/*
 * Shows a text page chosen by the int type extra. onCreate sets a title for the known types and
 * starts a load; load fetches the page with api.getAgreement, and onLoaded renders the returned
 * HTML into a single TextView. start builds and launches the intent.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.bradevia.yichenghui.R;

public class AgreementActivity extends BaseActivity {


    private int type;
    private TextView contentView;
    private String title;

    private final int REQUEST_CONTENT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        contentView = (TextView) findViewById(R.id.tv_content);

        // A missing extra gives -1. For -1 or any type outside 2 to 8, title stays null, yet the
        // content request still uses that type.
        type = getIntent().getIntExtra("type", -1);

        switch (type) {
            case 2:
                title = "关于我们";
                break;
            case 3:
                title = "用户协议";
                break;
            case 4:
                title = "任务协议";
                break;
            case 5:
                title = "常见问题";
                break;
            case 6:
                title = "认证条款";
                break;
            case 7:
                title = "发布任务条款";
                break;
            case 8:
                title = "创建工会条款";
                break;
        }
        titleView.setTitle(title);
        loadData(REQUEST_CONTENT, true);

    }

    @Override
    public Object load(int loadIndex) throws Exception {

        if (loadIndex == REQUEST_CONTENT) {
            return api.getAgreement(type);
        }

        return super.load(loadIndex);
    }

    @Override
    public void onLoaded(int loadIndex, Object value) {
        super.onLoaded(loadIndex, value);
        if (loadIndex == REQUEST_CONTENT) {
            String res = (String) value;

            // The reply is read as HTML and shown as styled text.
            contentView.setText(Html.fromHtml(res));
        }
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
