/*
 * Drives the tools grid reached from the home screen's tools entry: the built-in list first, then
 * the server's list swapped into the open grid, and where each tile leads. Rows come from
 * gridItems, where type 0 is a card title and type 1 a tile identified by its code. Usage access
 * is refused in setUp, so the memory and battery tiles pass through MemoryOPlusPermisstionActivity
 * unless a test allows access. Store and link tiles depend on which apps resolve their intents and
 * on connectivity, both set through Robolectric shadows.
 */
package com.su.app.cleaner.module.main.commonfun;

import static com.su.app.cleaner.module.main.ToolsTestSupport.clickTile;
import static com.su.app.cleaner.module.main.ToolsTestSupport.gridItems;
import static com.talvirio.sdk.SdkTestSupport.idleUntil;
import static com.su.app.cleaner.module.main.ToolsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.common.widget.LoadingDialog;
import com.su.app.cleaner.module.application.ManageApplicationActivity;
import com.su.app.cleaner.module.battery.SavingBatteryActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryOPlusPermisstionActivity;
import com.su.app.cleaner.module.cleanapp.memory.ScanningMemoryActivity;
import com.su.app.cleaner.module.cleanpic.ScanningPicActivity;
import com.su.app.cleaner.module.deepclean.DeepCleanScanningActivity;
import com.su.app.cleaner.module.main.ToolsTestSupport;
import com.su.app.cleaner.module.temperature.CoolingCPUActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsGridTest {

    /**
     * The built-in tile codes in grid order, as shown before the server's list arrives.
     */
    private static final List<String> DEFAULT_CODES = Arrays.asList("105", "106", "0", "1", "2", "101", "103", "104", "107");

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        ToolsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MODE_IGNORED denies usage access, the case in which tiles 101 and 104 open the
        // permission screen first.
        CleanTestSupport.usageAccess(AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void theToolsEntryShowsTheDefaultListThenTheServersAndEachTileOpensItsTool() throws Exception {
        MainActivity main = ToolsTestSupport.home();
        main.findViewById(R.id.main_tools).performClick();
        final CommonFunActivity grid = Robolectric.buildActivity(CommonFunActivity.class, nextStarted(main, CommonFunActivity.class)).setup().get();

        // The built-in list first, two cards with their titles, the last row padded to 4 cells.
        assertEquals(DEFAULT_CODES, codes(grid));
        // Traced: a title (0), five tiles (1), three cells of type 2 bringing the first card to
        // eight cells, two full rows of four, a type 3 cell, then the second title and its four
        // tiles, which already fill a row.
        assertEquals(Arrays.asList(0, 1, 1, 1, 1, 1, 2, 2, 2, 3, 0, 1, 1, 1, 1), types(grid));

        // Then the server's list, for the locale posted, replaces it in the open grid.
        idleUntil(() -> codes(grid).contains("402"));
        assertEquals(Arrays.asList("105", "106", "0", "1", "2", "101", "103", "104", "107", "401", "402", "3"), codes(grid));
        assertEquals(Arrays.asList("Clean", "Speed up", "Recommended"), titles(grid));

        clickTile(grid, "0");
        Intent messenger = nextStarted(grid, DeepCleanScanningActivity.class);
        // Tile 0 passes its bean to the scan screen as a serializable extra.
        assertNotNull(messenger.getSerializableExtra("mainDeepCleanBean"));
        clickTile(grid, "101");
        nextStarted(grid, MemoryOPlusPermisstionActivity.class);
        clickTile(grid, "104");
        // The same permission screen serves both tiles; the read's default is MODE_MEMORY, so
        // getting MODE_BATTERY shows that tile 104 set the extra.
        assertEquals(MemoryOPlusPermisstionActivity.MODE_BATTERY, nextStarted(grid, MemoryOPlusPermisstionActivity.class)
                .getIntExtra("content_o_type", MemoryOPlusPermisstionActivity.MODE_MEMORY));
        clickTile(grid, "103");
        nextStarted(grid, CoolingCPUActivity.class);
        clickTile(grid, "105");
        nextStarted(grid, DeepCleanActivity.class);
        clickTile(grid, "106");
        nextStarted(grid, ScanningPicActivity.class);
        clickTile(grid, "107");
        nextStarted(grid, ManageApplicationActivity.class);

        // 401: the store app opens the package named by the tile.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.puzzle&referrer=utm_source%3Dcleaner"));
        store.setPackage("com.android.vending");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        // Registering a resolver for the store-app intent makes the store app resolvable, so the
        // tile targets it by package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        clickTile(grid, "401");
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getPackage());

        // 402: the link is resolved through its redirects (a loading dialog meanwhile) to a store
        // link, which the store app opens.
        clickTile(grid, "402");
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The loading dialog shows while the link is followed; the wait ends only when the dialog
        // is gone and a start has been recorded.
        idleUntil(() -> !loading.isShowing() && shadowOf(grid).peekNextStartedActivity() != null);
        Intent resolved = shadowOf(grid).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.shop"), resolved.getData());
        assertEquals("com.android.vending", resolved.getPackage());

        // Code 3 is a known tool the grid does not route: nothing opens.
        clickTile(grid, "3");
        // Idling first lets any posted start happen, so the null check also covers a start that
        // would come later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void withUsageAccessTheMemoryAndBatteryTilesOpenTheirToolsDirectly() throws Exception {
        // With usage access allowed, both tiles skip the permission screen.
        CleanTestSupport.usageAccess(AppOpsManager.MODE_ALLOWED);
        CommonFunActivity grid = ToolsTestSupport.openTools();
        clickTile(grid, "101");
        nextStarted(grid, ScanningMemoryActivity.class);
        clickTile(grid, "104");
        nextStarted(grid, SavingBatteryActivity.class);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theServerListFollowsTheLanguagePosted() throws Exception {
        final CommonFunActivity grid = ToolsTestSupport.openTools();
        // The de-rDE qualifier sets the locale the fetch posts. The list for it has a single card
        // and four tiles, and it replaces the built-in list rather than adding to it, since
        // built-in codes such as 0 are absent.
        assertEquals(Arrays.asList("Reinigen"), titles(grid));
        assertEquals(Arrays.asList("105", "106", "101", "107"), codes(grid));
    }

    @Test
    public void withoutTheStoreAppAStoreTileOpensTheWebStoreAndOfflineALinkTileOnlySaysSo() throws Exception {
        final CommonFunActivity grid = ToolsTestSupport.openTools();

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.puzzle&referrer=utm_source%3Dcleaner"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.BrowserActivity";
        // Only a browser resolves the web store page here, so tile 401 falls back to it; the
        // opened intent carries no package, leaving the choice of app to the system.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        clickTile(grid, "401");
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(web.getData(), opened.getData());
        assertNull(opened.getPackage());

        // Without an active network tile 402 only toasts; the test checks that no loading dialog
        // shows and nothing starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickTile(grid, "402");
        assertEquals("No network connection, please check your network", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    private static List<String> codes(CommonFunActivity grid) throws Exception {
        List<String> codes = new ArrayList<>();
        for (CommonFunAdapterItemBean bean : gridItems(grid)) {
            // Keeps tile codes only, skipping titles and the other cell types.
            if (bean.getType() == 1) codes.add(bean.getCode());
        }
        return codes;
    }

    private static List<String> titles(CommonFunActivity grid) throws Exception {
        List<String> titles = new ArrayList<>();
        for (CommonFunAdapterItemBean bean : gridItems(grid)) {
            // Card titles are the type 0 rows.
            if (bean.getType() == 0) titles.add(bean.getName());
        }
        return titles;
    }

    private static List<Integer> types(CommonFunActivity grid) throws Exception {
        List<Integer> types = new ArrayList<>();
        for (CommonFunAdapterItemBean bean : gridItems(grid)) {
            types.add(bean.getType());
        }
        return types;
    }
}
