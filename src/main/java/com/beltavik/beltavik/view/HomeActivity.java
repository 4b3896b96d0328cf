/*
 * Hosts the home screen and shows HomeFragment in the home_fragments container. Fragments call
 * setActionBarTitle to name the screen they show.
 */
package com.beltavik.beltavik.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beltavik.beltavik.R;
import com.beltavik.beltavik.view.fragments.HomeFragment;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After recreation the fragment manager restores the old fragment itself, and adding
        // another would stack a second one on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragments, new HomeFragment()).commit();
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
