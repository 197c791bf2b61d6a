/*
 * Exercises the settings screen: the screen each row opens, the about screen's texts, and the
 * update check in its outcomes (newer version offered, already latest, offline) plus the install
 * path after the offer is taken. Each test runs against the class-wide server from SdkTestSupport
 * after ToolsTestSupport.reset. The installed version code is 1 unless a test overrides it in the
 * shadowed package manager, and the server offers version 2. Whether the offer appears follows
 * from comparing those two numbers.
 */
package com.su.app.cleaner.module.main;

import static com.talvirio.sdk.SdkTestSupport.idleUntil;
import static com.su.app.cleaner.module.main.ToolsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryWhiteListAcivity;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, used to reach the shadowed package and connectivity managers.
     */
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
    }

    @Test
    public void eachRowOpensItsScreenAndTheUpdateCheckOffersTheNewVersion() throws Exception {
        MainActivity main = ToolsTestSupport.home();
        main.findViewById(R.id.main_settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(main, SettingActivity.class)).setup().get();

        // nextStarted consumes each started intent, so every row is clicked and checked in turn; a
        // skipped check would leave its intent to be taken by the next one.
        settings.findViewById(R.id.txt_help).performClick();
        nextStarted(settings, HelpActivity.class);
        settings.findViewById(R.id.txt_feedback).performClick();
        nextStarted(settings, FeedbackActivity.class);
        settings.findViewById(R.id.txt_white_list).performClick();
        nextStarted(settings, MemoryWhiteListAcivity.class);
        settings.findViewById(R.id.txt_like_us_on_facebook).performClick();
        // This row starts a view intent for a web page rather than one of the app's screens, so
        // the intent is read directly instead of through nextStarted.
        Intent social = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/exampleapp/"), social.getData());
        settings.findViewById(R.id.txt_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, nextStarted(settings, AboutUsActivity.class)).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("Contact: support@app.example", ((TextView) about.findViewById(R.id.txt_contact_info)).getText().toString());

        // The server has version 2 (1.1), newer than the installed 1: the update is offered.
        settings.findViewById(R.id.txt_check_update).performClick();
        // The check answers asynchronously; idling continues until the latest dialog is an
        // AlertDialog, the offer with its Update button.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Update", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theUpdateCheckSaysLatestWhenTheServerHasNothingNewer() throws Exception {
        // Raising the installed version code to 2 makes it equal to the server's. With 2 against 2
        // the check gives the latest-version toast and no offer, where 1 against 2 offered one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.txt_check_update).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        // A null dialog is accepted because this test may have shown no dialog at all.
        assertTrue(shown == null || !(shown instanceof AlertDialog));

        // Offline the check says so and asks nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Thread.sleep(BaseActivity.DOUBLE_CLICK_INTERVAL + 50); // the base screen drops a quick second tap
        // With no active network the check toasts straight away, which is why the assertion
        // follows the click without idling.
        settings.findViewById(R.id.txt_check_update).performClick();
        assertEquals("No network connection, please check your network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takingTheUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Installs from this app are refused, so taking the offer first starts the system setting
        // for unknown sources for a result, with request code 998.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        settings.findViewById(R.id.txt_check_update).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Installing from this app is off: its settings screen opens first.
        ShadowActivity.IntentForResult allow = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        assertEquals(998, allow.requestCode);
        // The same start is also recorded among plain starts; draining it here keeps the later
        // peek from taking it for the installer intent.
        shadowOf(settings).getNextStartedActivity();

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Thread.sleep(BaseActivity.DOUBLE_CLICK_INTERVAL + 50);
        // The first offer dialog is remembered so the wait below can tell the new offer from it by
        // identity.
        final Dialog first = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txt_check_update).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != first);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // Once installs are allowed, taking the offer downloads the APK and starts a view intent
        // with the package-archive MIME type.
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the offered version code 2 and sits in the external cache
        // directory; its bytes must be exactly the body the server served.
        File apk = new File(settings.getExternalCacheDir(), "update_2.apk");
        assertEquals("stand-in APK of version 2\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
