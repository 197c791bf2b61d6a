package com.su.app.cleaner;

import ad.Mob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.module.cleanapp.CleanFilesActivity;
import com.su.app.cleaner.module.cleanapp.SystemCacheCleanActivity;
import com.su.app.cleaner.module.main.SettingActivity;
import com.su.app.cleaner.module.main.commonfun.CommonFunActivity;

/**
 * Home screen: an entry for each screen nothing else starts (junk clean, tools, settings).
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_junk_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJunkClean();
            }
        });
        findViewById(R.id.main_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CommonFunActivity.class));
            }
        });
        findViewById(R.id.main_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * A junk clean that could not reach the system cache (accessibility off) leaves its size in
     * the preference system_cache, stamped system_time. For the 3 minutes in which a new scan
     * would skip the system cache, the junk clean entry offers that cache on its own screen;
     * otherwise it opens the junk scan.
     */
    private void openJunkClean() {
        long systemCache = SpHelper.getLong2(this, "system_cache");
        if (systemCache > 0 && System.currentTimeMillis() - SpHelper.getLong2(this, "system_time") < 180000L) {
            Intent intent = new Intent(this, SystemCacheCleanActivity.class);
            intent.putExtra("system_cache", systemCache);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, CleanFilesActivity.class));
        }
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
