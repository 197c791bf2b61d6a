/*
 * Runs deep memory cleaning from start to end under Robolectric. The setup registers two fake
 * running apps and grants overlay and accessibility. A memory scan fills the MemoryCleaner
 * singleton, the result screen's memory card opens MemoryDeepCleanActivity, and that screen's
 * clean button leads to a force-stop SettingHelperActivity. A real CleanMemoryWindowService object
 * is bound through the shadow application, so the app's bindService call reaches it. Static state
 * is reset before each test, so test order does not matter.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.service.CleanMemoryWindowService;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DeepMemoryCleanTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs first so state kept in static fields by an earlier test cannot leak in.
        // Registering exactly "Game" and "Chat" as running is why the later assertions expect 2
        // rows and 2 deep-memory entries.
        CleanTestSupport.resetStatics();
        AppCleanService.stopCleaning();
        CleanTestSupport.grantUsageAccess();
        CleanTestSupport.runningApp("com.example.game", "Game");
        CleanTestSupport.runningApp("com.example.chat", "Chat");
    }

    @Test
    public void theResultScreensMemoryCardStopsTheAppsThatMayStartAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CleanTestSupport.overlayAndAccessibility(true);
        CleanMemoryWindowService service = Robolectric.setupService(CleanMemoryWindowService.class);
        IBinder binder = service.onBind(new Intent(app, CleanMemoryWindowService.class));
        // Maps the service's component name to the binder from onBind, so a bindService call for
        // CleanMemoryWindowService connects to this service instance instead of finding nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanMemoryWindowService.class), binder);
        // Scans before any screen is built, so the singleton already holds candidates when the
        // result and deep screens read it.
        MemoryCleaner.getInstance().scan();

        Intent intent = new Intent(app, CleanSucessActivity.class);
        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
        intent.putExtra("type", 4);
        intent.putExtra("selectedSize", "2");
        intent.putExtra("isScroll", true);
        CleanSucessActivity result = Robolectric.buildActivity(CleanSucessActivity.class, intent).setup().get();
        result.findViewById(R.id.lly_system_cache).performClick();
        // getNextStartedActivity consumes the queued intent. The same intent then builds the deep
        // screen, so any extras the card put on it reach that screen.
        Intent deep = shadowOf(result).getNextStartedActivity();
        assertEquals(MemoryDeepCleanActivity.class.getName(), deep.getComponent().getClassName());

        final MemoryDeepCleanActivity screen = Robolectric.buildActivity(MemoryDeepCleanActivity.class, deep).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.memory_list);
        assertEquals(2, list.getAdapter().getItemCount());
        screen.findViewById(R.id.txt_clean).performClick();
        // Each check calls advance(100) and only peeks. The SettingHelperActivity intent therefore
        // stays queued for getNextStartedActivity after the wait. Any other activity at the head
        // of the queue keeps the loop waiting.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                Intent next = shadowOf(screen).peekNextStartedActivity();
                return next != null && SettingHelperActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent forceStop = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingHelperActivity.TYPE_FORCE_STOP, forceStop.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));
        // Both registered apps end up in the deep memory list: one entry per running app from
        // setUp.
        assertEquals(2, MemoryCleaner.getInstance().getDeepMemoryList().size());
    }
}
