package com.su.app.cleaner;

import ad.Mob;

import android.app.Activity;
import android.os.Bundle;

/**
 * Home screen: an entry for each screen nothing else starts (junk clean, tools, settings).
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mob.tryResumeAd(this);
    }

    @Override
    public void onBackPressed() {
        Mob.showExitAd(this);
    }
}
