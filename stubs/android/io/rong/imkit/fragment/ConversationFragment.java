// Stands in for RongCloud IMKit's conversation screen: an empty view, as there is no chat server.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Returns whether the fragment consumed the back press; it never does. */
    public boolean onBackPressed() {
        return false;
    }
}
