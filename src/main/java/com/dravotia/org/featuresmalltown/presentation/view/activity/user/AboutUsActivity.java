/*
 * Shows the static about-us screen by inflating its layout in onCreate; no views are bound or
 * updated afterwards.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravotia.org.featuresmalltown.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
