package com.su.app.cleaner;

import static org.robolectric.Shadows.shadowOf;

import ad.activity.PrivacyActivity;
import ad.activity.SplashActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * Not part of the test suite: the README's start command. Starts the app from its launcher
 * activity (with the stand-in server answering the .example hosts), through the privacy screen
 * and the splash, to the home screen; prints the texts the
 * home screen shows and writes a PNG of its window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity is built, so requests made during setup already get answers.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null result means the splash asked for no result, and the privacy step is skipped.
        ShadowActivity.IntentForResult privacyIntent = shadowOf(splash).getNextStartedActivityForResult();
        if (privacyIntent != null) {
            // A start for result is also queued as a plain start. Taking it off here means the
            // later getNextStartedActivity returns the activity launched after privacy, not the
            // privacy screen again.
            shadowOf(splash).getNextStartedActivity();
            PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent.intent).setup().get();
            // Clicks the view with id 3 on the privacy screen. The result code that the screen
            // then holds is fed back to the splash as its activity result.
            privacy.findViewById(3).performClick();
            shadowOf(splash).receiveResult(privacyIntent.intent, shadowOf(privacy).getResultCode(), null);
        }
        // Runs the messages the splash posted after setup or after receiving the result, so the
        // start it makes next is queued.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is resolved from the component name at run time, so this works whichever
        // activity the splash chose. A null next throws NullPointerException, and a non-Activity
        // class throws ClassCastException.
        Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view is laid out and has a nonzero size.
        // createBitmap rejects a width or height of 0.
        Activity activity = Robolectric.buildActivity(home, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen: " + home.getName());
        printTexts(root);
        // In native graphics mode, drawing into this ARGB_8888 bitmap produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
