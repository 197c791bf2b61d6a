/*
 * Opens CleanSucessActivity with mode, type and selectedSize extras and reads back its size and
 * description texts. The first test checks, type by type, which texts appear and whether the deep
 * clean card is shown. The second follows the cache card: accessibility guide, then
 * SettingHelperActivity running under an overlay window, then a DeepCleanFinishEvent that opens a
 * fresh result screen and removes the overlay.
 */
package com.su.app.cleaner.module.cleanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
    }

    /**
     * The size may be null; the MODE_AFTER_CLEAN cases pass null and expect fixed texts instead of
     * a size.
     */
    private static CleanSucessActivity open(int mode, int type, String size) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanSucessActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("selectedSize", size);
        return Robolectric.buildActivity(CleanSucessActivity.class, intent).setup().get();
    }

    private static String size(CleanSucessActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_clean_total_size)).getText().toString();
    }

    private static String description(CleanSucessActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_success_des)).getText().toString();
    }

    @Test
    public void eachTypeShowsItsTexts() {
        // junk clean: the freed size, and the deep clean card below it
        CleanSucessActivity junk = open(CleanSucessActivity.MODE_NORMAL, 8, "9.77KB");
        assertEquals("9.77KB", size(junk));
        assertEquals(junk.getString(R.string.has_cleaned), description(junk));
        assertNotNull(junk.findViewById(R.id.lly_deepclean_card));

        // memory boost: the apps stopped (counted) or the memory freed
        CleanSucessActivity memory = open(CleanSucessActivity.MODE_NORMAL, 4, "2");
        // The expected text depends on DeviceUtils.isShowCountMode: in count mode the number is
        // wrapped in memory_clean_num_up, otherwise it is shown as given.
        assertEquals(DeviceUtils.isShowCountMode() ? memory.getString(R.string.memory_clean_num_up, "2") : "2", size(memory));
        assertEquals(memory.getString(R.string.clean_total), description(memory));

        // Type 9 shows the has_sleep_app text it was given, leaves the description empty and has
        // no deep clean card.
        CleanSucessActivity battery = open(CleanSucessActivity.MODE_NORMAL, 9, battery(2));
        assertEquals(battery(2), size(battery));
        assertEquals("", description(battery));
        assertNull(battery.findViewById(R.id.lly_deepclean_card));

        CleanSucessActivity cpu = open(CleanSucessActivity.MODE_AFTER_CLEAN, 2, null);
        assertEquals(cpu.getString(R.string.cool_cpu_method), size(cpu));
        assertEquals(cpu.getString(R.string.cooling_cpu, "CPU"), description(cpu));

        // photos: deleted (default type) and compressed (type 3)
        CleanSucessActivity photos = open(CleanSucessActivity.MODE_NORMAL, 0, "3.00MB");
        assertEquals("3.00MB", size(photos));
        assertEquals(photos.getString(R.string.has_cleaned), description(photos));
        CleanSucessActivity compressed = open(CleanSucessActivity.MODE_NORMAL, 3, "1.50MB");
        assertEquals("1.50MB", size(compressed));
        assertEquals(compressed.getString(R.string.clean_total), description(compressed));

        // already done a moment ago
        CleanSucessActivity again = open(CleanSucessActivity.MODE_AFTER_CLEAN, 4, null);
        assertEquals(again.getString(R.string.just_optimized), description(again));
    }

    @Test
    public void theCacheCardCleansTheSystemCacheAndTheFinishEventShowsTheResult() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Overlays are allowed so the run can add its window; the window count is taken before the
        // click so the overlay can be counted.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, CleanSucessActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("selectedSize", "9.77KB");
        intent.putExtra("isScroll", true);
        intent.putExtra("cacheSize", 2048L);
        CleanSucessActivity screen = Robolectric.buildActivity(CleanSucessActivity.class, intent).setup().get();
        // The cacheSize extra of 2048 bytes is shown as 2048 / 1024 = 2.00KB.
        assertEquals("2.00KB", ((TextView) screen.findViewById(R.id.tv_cache_value)).getText().toString());

        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(wm);
        int before = windows.getViews().size();
        screen.findViewById(R.id.lly_system_cache).performClick();
        // The guide is started for a result; request code 1, delivered below, is its answer.
        Intent guide = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AccessibilityOpenHelperActivity.class.getName(), guide.getComponent().getClassName());
        // accessibility turned on: the settings driver runs under the overlay
        CleanTestSupport.deliverResult(screen, 1, android.app.Activity.RESULT_OK, null);
        Intent helper = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        if (!SettingHelperActivity.class.getName().equals(helper.getComponent().getClassName())) {
            // the guide's tip over the settings page came first
            helper = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(SettingHelperActivity.TYPE_CACHE_CLEAN, helper.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));
        // One window more than before the click: the overlay added for the run.
        assertEquals(before + 1, windows.getViews().size());

        // the driver reports the end of the run
        org.greenrobot.eventbus.EventBus.getDefault().post(new DeepCleanFinishEvent(DeepCleanFinishEvent.FINISH_CLEAN));
        // Idling the main looper runs any work the post queued there before the checks below.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), next.getComponent().getClassName());
        // The new result screen reports the cached size rather than the junk size, the overlay is
        // gone, and this screen is finishing.
        assertEquals("2.00KB", next.getStringExtra("selectedSize"));
        assertEquals(before, windows.getViews().size());
        org.junit.Assert.assertTrue(screen.isFinishing());
    }

    /**
     * The has_sleep_app text formatted with the number of apps, as type 9 shows it.
     */
    private static String battery(int apps) {
        return RuntimeEnvironment.getApplication().getString(R.string.has_sleep_app, apps);
    }
}
