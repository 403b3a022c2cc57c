/*
 * Shows the password-setting screen by inflating its layout when the activity is created, with no
 * other behavior.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bradevia.yichenghui.R;

public class SettingPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after the superclass setup so the compat activity is initialized before its view
        // is set.
        setContentView(R.layout.activity_setting_password);
    }
}
