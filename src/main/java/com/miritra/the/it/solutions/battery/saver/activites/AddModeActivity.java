/*
 * Shows the activity_add_mode layout and nothing else; onCreate only calls the base class and sets
 * that content view.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.os.Bundle;

import com.miritra.the.it.solutions.battery.saver.R;

public class AddModeActivity extends Activity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mode);

    }
}
