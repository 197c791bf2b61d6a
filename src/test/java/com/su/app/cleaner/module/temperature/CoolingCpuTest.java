/*
 * Drives the cooling tool end to end under Robolectric. The test installs a package and lists its
 * process as running, clicks tile "103" on the tools grid, and builds CoolingCPUActivity from the
 * intent the grid fired. It then moves the main looper clock forward in 3 s steps until the
 * activity finishes. After that it checks the stored run time, the extras sent to the result
 * screen, and that the running package was passed to the ActivityManager's background kill. Two
 * more clicks show how that stored time decides between going straight to the result and starting
 * a new run.
 */
package com.su.app.cleaner.module.temperature;

import static com.su.app.cleaner.module.main.ToolsTestSupport.clickTile;
import static com.talvirio.sdk.SdkTestSupport.idleUntil;
import static com.su.app.cleaner.module.main.ToolsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.su.app.cleaner.common.FiguresTest;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.main.ToolsTestSupport;
import com.su.app.cleaner.module.main.commonfun.CommonFunActivity;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FiguresTest.ProcessMemoryShadow.class)
public class CoolingCpuTest {

    /**
     * The Robolectric application for the current test, fetched after the tools state has been
     * reset.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server runs for the whole class, and SdkTestSupport.stopServer also clears
        // config-set statics for the classes that run later.
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        // The reset runs first so every test starts from the same tools state before the grid is
        // opened.
        ToolsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void coolingStopsTheRunningAppsStoresItsTimeAndEndsOnTheResultThenTheTileGoesStraightThere() throws Exception {
        // The package must be known to the shadow PackageManager and its process listed as
        // running, or getBackgroundPackage below would have nothing to report.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, new String[]{"com.example.game"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));

        CommonFunActivity grid = ToolsTestSupport.openTools();
        clickTile(grid, "103");
        // nextStarted hands back the intent the grid started, so building from it gives the
        // activity the same extras a real launch would; setup() runs create, start and resume.
        final CoolingCPUActivity cooling = Robolectric.buildActivity(CoolingCPUActivity.class, nextStarted(grid, CoolingCPUActivity.class)).setup().get();

        // the worker stores the time, then posts the result for when the 3 s animation ends
        idleUntil(() -> {
            // Each pass moves the paused main looper clock 3 s so the animation's delayed posts
            // run, and idleUntil sleeps between passes so the worker thread can post its result;
            // the loop stops once finish() has been called.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return cooling.isFinishing();
        });
        // Any positive stored value shows the worker wrote the run time before the result screen
        // was started.
        assertTrue(SpHelper.getLong2(app, "cool_cpu_time") > 0);
        Intent result = nextStarted(cooling, CleanSucessActivity.class);
        // MODE_NORMAL is the default, so a missing "mode" extra makes this assertion fail.
        assertEquals(CleanSucessActivity.MODE_AFTER_CLEAN, result.getIntExtra("mode", CleanSucessActivity.MODE_NORMAL));
        assertEquals(2, result.getIntExtra("type", 0));
        assertTrue(cooling.isFinishing());
        // The shadow records the last package given to killBackgroundProcesses, so this proves the
        // running game was stopped.
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        // Within 3 minutes the tile shows the result at once.
        clickTile(grid, "103");
        // This time the grid starts the result screen itself, skipping CoolingCPUActivity.
        Intent again = nextStarted(grid, CleanSucessActivity.class);
        assertEquals(CleanSucessActivity.MODE_AFTER_CLEAN, again.getIntExtra("mode", CleanSucessActivity.MODE_NORMAL));
        assertEquals(2, again.getIntExtra("type", 0));
        // Once the last run is over 3 minutes old, a new run starts.
        SpHelper.edit2().putLong("cool_cpu_time", System.currentTimeMillis() - 181000L).commit();
        clickTile(grid, "103");
        nextStarted(grid, CoolingCPUActivity.class);
        // nextStarted consumed the CoolingCPUActivity intent, so a null here proves the click
        // started nothing else.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
