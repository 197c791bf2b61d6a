/*
 * Tests the memory whitelist. The list screen's top-right button opens MemoryWhiteListAcivity,
 * which opens AddWhiteListActivity for a result when it has no entries. An app checked and
 * committed there is stored, shown, and left out of new scans until deleted. The second test adds
 * an app through the row dialog on the list screen. Stored rows are counted through DaoManager,
 * and counts are polled with waitFor rather than asserted once. The helpers row, offered and
 * whitelistSize are shared by both tests.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WhitelistTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        CleanTestSupport.grantUsageAccess();
        CleanTestSupport.runningApp("com.example.game", "Game");
        CleanTestSupport.runningApp("com.example.chat", "Chat");
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 × 1920 first. A position with no bound holder gives null, and the itemView access
     * then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Rescans every time, so the names reflect the whitelist as it is now. Package names are
     * returned in the singleton's candidate order.
     */
    private static List<String> offered() {
        MemoryCleaner.getInstance().scan();
        List<String> packages = new ArrayList<>();
        for (MemoryBean bean : MemoryCleaner.getInstance().getCandidateBeans()) {
            packages.add(bean.packageName);
        }
        return packages;
    }

    /**
     * A waitFor condition that is true once the whitelist table holds exactly size rows.
     */
    private static Callable<Boolean> whitelistSize(final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list().size() == size;
            }
        };
    }

    @Test
    public void addFromTheAddScreenThenRemove() throws Exception {
        ManageMemoryActivity manage = MemoryBoostTest.scanToList();
        manage.findViewById(R.id.top_right_id).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(MemoryWhiteListAcivity.class.getName(), open.getComponent().getClassName());
        final MemoryWhiteListAcivity whitelist = Robolectric.buildActivity(MemoryWhiteListAcivity.class, open).setup().get();
        // nothing listed yet: the add screen opens by itself
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Watches the for-result queue, because the whitelist screen opens the add screen
                // with a result expected. A plain start would never end this wait.
                return shadowOf(whitelist).peekNextStartedActivityForResult() != null;
            }
        });
        Intent addIntent = shadowOf(whitelist).getNextStartedActivityForResult().intent;
        final AddWhiteListActivity add = Robolectric.buildActivity(AddWhiteListActivity.class, addIntent).setup().get();
        final RecyclerView apps = (RecyclerView) add.findViewById(R.id.recycler_view);
        // The add screen fills its list later, so the test waits until both running apps are
        // shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.getAdapter().getItemCount() == 2;
            }
        });
        // Row order is not assumed. The loop finds the row titled Game. If there is none, game
        // stays -1 and row fails.
        int game = -1;
        for (int i = 0; i < 2; i++) {
            TextView name = (TextView) row(apps, i).findViewById(R.id.tv_name);
            if ("Game".contentEquals(name.getText())) {
                game = i;
            }
        }
        row(apps, game).findViewById(R.id.cb_white_app).performClick();
        add.findViewById(R.id.btn_commit).performClick();
        assertTrue(add.isFinishing());
        // Hands the add screen's result code and intent to the whitelist screen with 2, as the
        // system would after the add screen finishes.
        CleanTestSupport.deliverResult(whitelist, 2, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        RecyclerView listed = (RecyclerView) whitelist.findViewById(R.id.recycler_view);
        assertEquals(1, listed.getAdapter().getItemCount());
        // The counter label must be the white_app_num string formatted with 1.
        assertEquals(whitelist.getString(R.string.white_app_num, 1),
                ((TextView) whitelist.findViewById(R.id.tv_white_app_num)).getText().toString());
        waitFor(whitelistSize(1));
        // With Game whitelisted, a fresh scan offers only com.example.chat.
        List<String> offered = offered();
        assertEquals(1, offered.size());
        assertEquals("com.example.chat", offered.get(0));

        // Deleting the only listed row must empty the table, after which both apps are offered
        // again.
        row(listed, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(whitelistSize(0));
        assertEquals(2, offered().size());
    }

    @Test
    public void theRowDialogAddsToTheWhitelist() throws Exception {
        ManageMemoryActivity manage = MemoryBoostTest.scanToList();
        RecyclerView rows = (RecyclerView) manage.findViewById(R.id.memory_list);
        // Clicking the first row shows a DialogFragment tagged "dialog". Idling the main looper
        // lets that fragment transaction run before the lookup.
        row(rows, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) manage.getFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.tv_add_white_list).performClick();
        waitFor(whitelistSize(1));
        // Besides the stored row, waits for the singleton's own candidate list to drop to 1.
        // offered then rescans to confirm.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemoryCleaner.getInstance().getCandidateBeans().size() == 1;
            }
        });
        assertEquals(1, offered().size());
    }
}
