/*
 * Shows the credits description layout with its toolbar set as the action bar, whose navigation
 * button closes the screen.
 */
package com.free.base.credits;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.free.base.BaseActivity;
import com.free.base.R;

public class CreditsDescActivity extends BaseActivity {

    public CreditsDescActivity() {
        super(R.layout.activity_credits_desc);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置actionbar需要一个返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Closing is handled here directly rather than through the options-menu home item.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
