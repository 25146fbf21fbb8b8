/*
 * Displays the activity_plan layout when created; no views are bound and no data is loaded.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravotia.org.featuresmalltown.R;

public class PlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
    }
}
