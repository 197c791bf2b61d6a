/*
 * Tests the battery saver screen with three recently used apps, one of which is expected to stay
 * running. scanned starts the screen and steps the main looper clock until the ViewFlipper shows
 * its result page; textView finds a given text anywhere under a view. Without overlay permission,
 * one test checks the counts on the result page and a save flow that ends on the success screen.
 * With overlay and accessibility on and the window service bound, the other expects the force-stop
 * helper screen to open.
 */
package com.su.app.cleaner.module.battery;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.service.CleanBatteryWindowService;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Static state from earlier tests is reset, and any cleaning the accessibility service was
        // doing is stopped, before the apps are registered.
        CleanTestSupport.resetStatics();
        AppCleanService.stopCleaning();
        app = RuntimeEnvironment.getApplication();
        CleanTestSupport.grantUsageAccess();
        CleanTestSupport.runningApp("com.example.game", "Game");
        CleanTestSupport.runningApp("com.example.chat", "Chat");
        // a sync app: kept running, listed as retained
        CleanTestSupport.runningApp("com.google.android.apps.photos", "Photos");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none.
     */
    private static TextView textView(View view, String text) {
        // A page inside the ViewFlipper is measured and laid out at 1080 by 1920 before its
        // children are searched, so views found on it have a real size.
        if (view.getParent() instanceof ViewFlipper) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // contentEquals compares against the CharSequence itself, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private SavingBatteryActivity scanned() throws Exception {
        final SavingBatteryActivity screen = Robolectric.buildActivity(SavingBatteryActivity.class).setup().get();
        final ViewFlipper pages = (ViewFlipper) screen.findViewById(R.id.ll_root);
        // Each check moves the clock on 100 ms so delayed work runs; the scan counts as done when
        // flipper page 1 is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                return pages.getDisplayedChild() == 1;
            }
        });
        return screen;
    }

    @Test
    public void scanListsRunningAndRetainedAppsAndSaveStopsThemInTheApp() throws Exception {
        final SavingBatteryActivity screen = scanned();
        View results = screen.findViewById(R.id.scan_result_layout);
        // Two apps to stop and one retained app, each count shown on the result page.
        assertNotNull(textView(results, screen.getString(R.string.battery_scan_result_desc1, 2)));
        assertNotNull(textView(results, screen.getString(R.string.retain_app_num, 1)));
        List<String> retained = new ArrayList<>();
        // canDeepClean false marks a candidate as retained, and exactly one package must carry
        // that mark.
        for (MemoryBean bean : MemoryCleaner.getInstance().getCandidateBeans()) {
            if (!bean.canDeepClean) {
                retained.add(bean.packageName);
            }
        }
        assertEquals("[com.google.android.apps.photos]", retained.toString());

        // no overlay permission: the close-app page flies the icons in the app
        ShadowSettings.setCanDrawOverlays(false);
        textView(results, screen.getString(R.string.saving_battery_immediately)).performClick();
        // Steps 200 ms at a time until the success screen is queued; peek leaves it in the queue
        // for the checks below.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(200);
                Intent next = shadowOf(screen).peekNextStartedActivity();
                return next != null && CleanSucessActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // Page 2 is the close-app page, which ran before the success screen was started.
        assertEquals(2, ((ViewFlipper) screen.findViewById(R.id.ll_root)).getDisplayedChild());
        Intent result = shadowOf(screen).getNextStartedActivity();
        // The test pins the exact extras the success screen receives: type 9 and the sleep text
        // for two apps.
        assertEquals(9, result.getIntExtra("type", 0));
        assertEquals(screen.getString(R.string.has_sleep_app, 2), result.getStringExtra("selectedSize"));
    }

    @Test
    public void withOverlayAndAccessibilityTheWindowServiceDrivesTheForceStop() throws Exception {
        // Both are switched on before the scan, so the screen takes the window service path.
        CleanTestSupport.overlayAndAccessibility(true);
        CleanBatteryWindowService service = Robolectric.setupService(CleanBatteryWindowService.class);
        // The shadow routes bindService for this component to the binder of this already-created
        // service instance.
        IBinder binder = service.onBind(new Intent(app, CleanBatteryWindowService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanBatteryWindowService.class), binder);

        final SavingBatteryActivity screen = scanned();
        textView(screen.findViewById(R.id.scan_result_layout), screen.getString(R.string.saving_battery_immediately)).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                Intent next = shadowOf(screen).peekNextStartedActivity();
                // The wait ends once the force-stop helper screen is queued.
                return next != null && SettingHelperActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent forceStop = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingHelperActivity.TYPE_FORCE_STOP, forceStop.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));
        // The deep list must hold at least the two non-retained apps; more is allowed.
        assertTrue(MemoryCleaner.getInstance().getDeepMemoryList().size() >= 2);
    }
}
