/*
 * Drives the system settings screens through accessibility events. The run is held in static
 * volatile fields, so SettingHelperActivity can set it without a reference to the service. A start
 * method picks the mode and step. Each event then reads the active window, finds the wanted button
 * by the settings app's localized text, its English text or its view id, and clicks it. The
 * confirm click ends the step through stepDone. Events do nothing while running is false, mode is
 * MODE_NONE or step is negative, so a finished step waits for the next start or resume call.
 */
package com.su.app.cleaner.common.utils;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's accessibility service. While a run is active it clicks through the system settings
 * page that SettingHelperActivity opened, one step per package:
 * storage page: "Cached data", then OK; app details: "Storage", then "Clear cache";
 * app details: "Force stop", then OK. After each step it brings SettingHelperActivity back with
 * the step's cleanType and isRunning=true, and the activity moves on to the next package.
 */
public class AppCleanService extends AccessibilityService {
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final int MODE_NONE = 0;
    private static final int MODE_STORAGE_PAGE = 1;
    private static final int MODE_APP_CACHE = 2;
    private static final int MODE_FORCE_STOP = 3;

    /**
     * The flags are written through the static methods and read on every event. Clearing running
     * makes the service do nothing even while it stays enabled.
     */
    public static volatile boolean running;
    private static volatile int mode = MODE_NONE;
    // 0 first click of the step, 1 confirm, -1 step done and waiting for the next package
    private static volatile int step = -1;
    // The settings app's resources, looked up once, on the first event that needs its texts.
    private Resources settingsRes;
    private boolean settingsResRead;

    /** The storage page run: "Cached data", then OK. */
    public static void startCacheClean() {
        mode = MODE_STORAGE_PAGE;
        step = 0;
        running = true;
    }

    /** The per-app cache run: each package's "Storage", then "Clear cache". */
    public static void startStorageClean() {
        mode = MODE_APP_CACHE;
        // Starts at -1 so nothing is clicked on whatever screen is showing now; resumeStorageStep
        // sets 0 once a package's page is being opened.
        step = -1;
        running = true;
    }

    /** The per-app cache run moves to the next package's page. */
    public static void resumeStorageStep() {
        // Ignored in the other modes, so a late resume cannot restart a storage page or force-stop
        // run.
        if (mode == MODE_APP_CACHE) {
            step = 0;
        }
    }

    /** "Force stop", then OK, on the app details page opened next. */
    public static void startForceStop() {
        mode = MODE_FORCE_STOP;
        step = 0;
        running = true;
    }

    public static void stopCleaning() {
        running = false;
        mode = MODE_NONE;
        step = -1;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!running || mode == MODE_NONE || step < 0) {
            return;
        }
        // Null while no window is active or its content cannot be read yet; a later event tries
        // again.
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        switch (mode) {
            case MODE_STORAGE_PAGE:
                if (step == 0) {
                    // The empty view id means this button is matched by text only.
                    if (click(root, labels("cache_header", "Cached data"), "")) {
                        // When nothing is found the step stays unchanged, so the click is tried
                        // again on the next event, for example after the page finishes loading.
                        step = 1;
                    }
                } else if (click(root, labels("dlg_ok", "OK"), "android:id/button1")) {
                    stepDone(SettingHelperActivity.TYPE_STORAGE_CLEAN);
                }
                break;
            case MODE_APP_CACHE:
                if (step == 0) {
                    if (click(root, labels("storage_settings_for_app", "Storage & cache", "storage_label", "Storage"), "")) {
                        step = 1;
                    }
                } else if (click(root, labels("clear_cache_btn_text", "Clear cache"), SETTINGS_PACKAGE + ":id/clear_cache_button")) {
                    stepDone(SettingHelperActivity.TYPE_CACHE_CLEAN);
                }
                break;
            case MODE_FORCE_STOP:
                if (step == 0) {
                    AccessibilityNodeInfo node = find(root, labels("force_stop", "Force stop"), SETTINGS_PACKAGE + ":id/force_stop_button");
                    if (node == null) {
                        // The button may not be drawn yet; a later event looks again.
                        return;
                    }
                    if (!node.isEnabled()) {
                        // Already stopped: nothing to confirm.
                        stepDone(SettingHelperActivity.TYPE_FORCE_STOP);
                    } else if (performClick(node)) {
                        step = 1;
                    }
                } else if (click(root, labels("dlg_ok", "OK"), "android:id/button1")) {
                    stepDone(SettingHelperActivity.TYPE_FORCE_STOP);
                }
                break;
            default:
        }
    }

    @Override
    public void onInterrupt() {
    }

    private void stepDone(String cleanType) {
        // Set before the activity starts, so events fired while the settings page closes click
        // nothing more.
        step = -1;
        Intent intent = new Intent(this, SettingHelperActivity.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP brings an existing
        // SettingHelperActivity forward and closes the screens above it in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SettingHelperActivity.KEY_CLEAN_TYPE, cleanType);
        intent.putExtra(SettingHelperActivity.KEY_IS_RUNNING, true);
        startActivity(intent);
    }

    /**
     * Pairs of (string resource name in the settings app, English text): the settings app's own
     * text for each name, so other languages match, and the English text.
     */
    private List<String> labels(String... pairs) {
        // labels("dlg_ok", "OK") gives the settings app's text for dlg_ok, then "OK". When the
        // settings app has no such string, only "OK" is returned. The loop bound skips a trailing
        // unpaired argument.
        List<String> result = new ArrayList<>();
        if (!settingsResRead) {
            // Set before the lookup, so a failed lookup is not repeated on every event.
            settingsResRead = true;
            try {
                settingsRes = getPackageManager().getResourcesForApplication(SETTINGS_PACKAGE);
            } catch (PackageManager.NameNotFoundException e) {
                // no settings app to read from: the English texts remain
            }
        }
        Resources res = settingsRes;
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (res != null) {
                int id = res.getIdentifier(pairs[i], "string", SETTINGS_PACKAGE);
                if (id != 0) {
                    result.add(res.getString(id));
                }
            }
            result.add(pairs[i + 1]);
        }
        return result;
    }

    private boolean click(AccessibilityNodeInfo root, List<String> texts, String viewId) {
        AccessibilityNodeInfo node = find(root, texts, viewId);
        return node != null && performClick(node);
    }

    private static boolean performClick(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo target = node;
        // Text labels are often drawn by views that are not clickable themselves, so the click
        // goes to the nearest clickable ancestor. When there is none, the node itself is tried.
        while (target != null && !target.isClickable()) {
            target = target.getParent();
        }
        return (target != null ? target : node).performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /** Depth-first search for a node showing one of the texts or carrying the view id. */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, List<String> texts, String viewId) {
        if (node == null) {
            return null;
        }
        // A matching view id wins over text at the same node. An empty viewId turns id matching
        // off.
        if (!viewId.isEmpty() && viewId.equals(node.getViewIdResourceName())) {
            return node;
        }
        CharSequence text = node.getText();
        if (text != null) {
            for (String t : texts) {
                // The whole text must match, ignoring case and outer spaces: " clear CACHE"
                // matches "Clear cache", but a longer label containing those words does not.
                if (t.equalsIgnoreCase(text.toString().trim())) {
                    return node;
                }
            }
        }
        // Pre-order search: a parent is checked before its children, and the first match in child
        // order wins.
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), texts, viewId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
