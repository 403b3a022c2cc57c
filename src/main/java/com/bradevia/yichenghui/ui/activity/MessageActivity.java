/*
 * Shows the message screen and swaps a MessageFragment of type 1 or 2 into the container. The type
 * comes from the "type" extra at launch, from a new intent, or from one of two text views, and
 * every path goes through showFragment, which accepts only 1 and 2. Back first removes a fragment
 * found under the tag and closes the screen only when no such fragment is attached. The static
 * start method is how MainActivity opens this screen.
 */
package com.bradevia.yichenghui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.ui.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {
    /**
     * The tag lets onBackPressed find the fragment that showFragment put in with replace().
     */
    private static final String fragmentTag = "messagefragment";
    /**
     * 0 means the launch intent asked for no fragment.
     */
    private int currentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setTitle("消息");
        currentType = getIntent().getIntExtra("type", 0);
        // A missing extra gives 0, so the screen opens with no fragment shown.
        if (currentType != 0) showFragment(currentType);
    }

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, MessageActivity.class)
                .putExtra("type", type));
    }

    @OnClick({R.id.tv_system_message, R.id.tv_user_message})
    public void onViewClicked(View view) {
        // Starts at 0 so that any other clicked id falls through to showFragment, which ignores
        // it.
        int type = 0;
        switch (view.getId()) {
            case R.id.tv_system_message:
                type = 1;
                break;
            case R.id.tv_user_message:
                type = 2;
                break;
        }
        showFragment(type);
    }

    private void showFragment(int type) {
        // Guard for the only two types; 0 or any other value leaves the current fragment in place.
        if (type != 1 && type != 2) return;
        MessageFragment fragment = new MessageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        // replace swaps out any fragment already in the container, so at most one MessageFragment
        // sits under the tag. The transaction is not added to the back stack, which is why
        // onBackPressed handles removal itself.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragmentTag)
                .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // The first back press removes the fragment and returns. Once that commit has run, a
        // second back press finds nothing under the tag and closes the activity.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without "type" leave the screen as it is; a type of 0 or another unknown value
        // is dropped by showFragment.
        if (intent.hasExtra("type")) showFragment(intent.getIntExtra("type", 0));

    }
}
