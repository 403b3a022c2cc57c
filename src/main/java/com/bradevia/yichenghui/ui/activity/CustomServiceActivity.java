/*
 * Hosts a chat conversation fragment and gives it first say over the back key, whether that comes
 * from the system or from the left image of the title bar; the activity finishes only when the
 * fragment does not consume the press.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.curview.TitleView;

import io.rong.imkit.fragment.ConversationFragment;

public class CustomServiceActivity extends FragmentActivity {

    @BindView(R.id.v_title)
    TitleView vTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        ButterKnife.bind(this);
        // The title bar's left image goes through onBackPressed, so it follows the same rule as
        // the hardware back key.
        vTitle.getImageViewLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the fragment's own onBackPressed returns false. The cast requires the
        // fragment under the conversation id to be a ConversationFragment. If no fragment is found
        // there, the call throws NullPointerException.
        if (!((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation)).onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
