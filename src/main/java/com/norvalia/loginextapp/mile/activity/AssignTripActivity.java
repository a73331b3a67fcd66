package com.norvalia.loginextapp.mile.activity;

import android.os.Bundle;

import com.norvalia.loginextapp.mile.fragments.AssignTripFragment;

/**
 * The trip choice for assigning orders: shows AssignTripFragment with this screen's extras (the
 * shipmentId list) as its arguments.
 */
public class AssignTripActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AssignTripFragment fragment = new AssignTripFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
