/*
 * Shared helpers that the tools, feedback and settings tests call to get the process into a known
 * state and to move between screens. Reset runs before each test because the state it touches is
 * static and would otherwise carry from one test into the next. Navigation checks consume
 * Robolectric's queue of started intents, so callers must check starts in the order they happen.
 * Grid helpers read the adapter's own list by reflection, and openTools waits on that list object
 * being replaced.
 */
package com.su.app.cleaner.module.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;

import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.net.ApiClient;
import com.su.app.cleaner.module.main.commonfun.CommonFunActivity;
import com.su.app.cleaner.module.main.commonfun.sync.CommonFunFetcher;
import com.talvirio.sdk.SdkTestSupport;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ad.AdTestSupport;
import ad.Config;
import okhttp3.OkHttpClient;

/** Clears the static state the tools screens keep for the process, and opens and taps their screens. */
public final class ToolsTestSupport {

    private ToolsTestSupport() {
    }

    /**
     * Resets the ad state, the fetcher's static lastJson, the permission flag and then ApiClient
     * on a default client, so no test sees another's leftovers.
     */
    public static void reset() throws Exception {
        AdTestSupport.reset();
        Field lastJson = CommonFunFetcher.class.getDeclaredField("lastJson");
        lastJson.setAccessible(true);
        lastJson.set(null, "");
        PermissionBackActivity.permissionGranted = false;
        useClient(null);
    }

    /** Gives ApiClient a fresh singleton on the given OkHttp client (null: a default one). */
    public static void useClient(OkHttpClient client) throws Exception {
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance field is nulled before getInstance, so the singleton is built anew
        // with the given client.
        instance.set(null, null);
        ApiClient.getInstance(client);
    }

    /** The home screen, after the app's start set up the ad config (the splash's Config.init). */
    public static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Config.init(home);
        return home;
    }

    /**
     * The tools grid, opened from the home screen's tools entry, once it shows the server's list
     * (so no fetch of this test lands in the next one).
     */
    public static CommonFunActivity openTools() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.main_tools).performClick();
        final CommonFunActivity grid = Robolectric.buildActivity(CommonFunActivity.class, nextStarted(home, CommonFunActivity.class)).setup().get();
        // gridItems returns the adapter's own list, not a copy, so this is the built-in list
        // object. The wait compares by identity and ends once the adapter holds a different list,
        // whatever that list contains.
        final List<CommonFunAdapterItemBean> builtIn = gridItems(grid);
        SdkTestSupport.idleUntil(() -> gridItems(grid) != builtIn);
        return grid;
    }

    /** The next activity the given one started, checked against the expected class. */
    public static Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call yields
        // the next start. fail throws, so an intent is returned only when it names the expected
        // class; a null intent, one without a component, or another class all fail.
        if (intent == null || intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + ", started " + intent);
        }
        return intent;
    }

    /** The cells of the tools grid, as its adapter holds them. */
    @SuppressWarnings("unchecked")
    public static List<CommonFunAdapterItemBean> gridItems(CommonFunActivity grid) throws Exception {
        RecyclerView list = grid.findViewById(R.id.recyclerview);
        // Reads the adapter's private items field; the list obtained is the one the adapter
        // renders, so later changes to it show up here.
        Field items = list.getAdapter().getClass().getDeclaredField("items");
        items.setAccessible(true);
        return (List<CommonFunAdapterItemBean>) items.get(list.getAdapter());
    }

    /** Scrolls the tile of the code into view and taps it. */
    public static void clickTile(CommonFunActivity grid, String code) throws Exception {
        List<CommonFunAdapterItemBean> beans = gridItems(grid);
        int position = -1;
        for (int i = 0; i < beans.size(); i++) {
            // There is no break, so with repeated codes the last matching tile is used. The code
            // must be on the grid, because an unmatched code leaves position at -1 and no holder
            // is found.
            if (beans.get(i).getType() == 1 && code.equals(beans.get(i).getCode())) position = i;
        }
        RecyclerView list = grid.findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out, so the holder for the position is bound;
        // findViewHolderForAdapterPosition finds only laid-out holders.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        // The second idle runs whatever the click posted, such as an activity start, before the
        // caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET on the stand-in server (e.g. the feedback it stored), as text. */
    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream, then decodes
        // the whole body as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
