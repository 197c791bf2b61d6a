/*
 * Checks and requests the overlay (draw over other apps) permission and prepares floating-window
 * layout parameters, all through one lazily created instance. Below Android M, checks and requests
 * are routed by RomDetector to a per-vendor class. From M on, the check reflects
 * Settings.canDrawOverlays and the request opens the system overlay settings screen, except that
 * Meizu uses its own class on both paths. Every request branch first shows a confirmation dialog
 * whose positive button runs the vendor or settings action and whose negative button only logs.
 * When the permission is already held, requestOverlayPermission instead fills layoutParams for a
 * small window near the bottom-right corner, and does so only once.
 */
package com.su.app.cleaner.common.permission.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.permission.PermissionRegistry;
import com.su.app.cleaner.common.permission.overlay.rom.HuaweiOverlay;
import com.su.app.cleaner.common.permission.overlay.rom.MeizuOverlay;
import com.su.app.cleaner.common.permission.overlay.rom.MiuiOverlay;
import com.su.app.cleaner.common.permission.overlay.rom.OtherRomOverlay;
import com.su.app.cleaner.common.permission.overlay.rom.Rom360Overlay;
import com.su.app.cleaner.common.permission.overlay.rom.RomDetector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionHelper {

    /**
     * Log tag for every message in this class.
     */
    private String tag = "hj";
    /**
     * Cleared by the first addOverlayView call and never set back here, so later calls only log
     * and return.
     */
    private boolean canAddView = true;
    /**
     * Cached on the first addOverlayView call.
     */
    private WindowManager windowManager = null;
    /**
     * Parameters last built by addOverlayView.
     */
    private WindowManager.LayoutParams layoutParams = null;

    private OverlayPermissionHelper() {
    }

    public static OverlayPermissionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, creating the single instance
     * lazily and only once.
     */
    private static class SingletonHolder {
        public final static OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();
    }

    //权限申请对话框回调接口
    private interface OverlayCallback {
        /**
         * True when the user taps the positive button, false for the negative one.
         */
        void onResult(boolean hasPermission);
    }

    /**
     * Builds full-screen, non-focusable, translucent parameters whose window type depends on the
     * API level: TYPE_TOAST below M, TYPE_APPLICATION_OVERLAY from O, and TYPE_SYSTEM_ERROR from M
     * up to O.
     */
    public WindowManager.LayoutParams createLayoutParams(){
        if (!PermissionRegistry.isAtLeastM()) {
            return new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
        } else {
            if (PermissionRegistry.isAtLeastO()){
                return new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
            }else {
                return new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
            }

        }
    }

    /**
     * 判断是否有悬浮窗口权限
     *
     * @return 是否拥有悬浮窗权限, 有悬浮窗口权限默认为true
     */
    public boolean hasOverlayPermission() {
        // Below M this returns true without asking, whereas checkOverlayPermission would still
        // query the vendor classes.
        if (PermissionRegistry.isAtLeastM()) {
            return checkOverlayPermission();
        }
        return true;
    }

    /**
     * 悬浮窗口权限申请
     */
    public void requestOverlayPermission(Context context) {
        if (checkOverlayPermission()) {
            addOverlayView(context);
        } else {
            // 不同 ROM 跳转不同权限申请页面
            requestByRom(context);
        }
    }

    /**
     * 检查悬浮窗口权限
     */
    public boolean checkOverlayPermission() {
        SuApplication suApplication = SuApplication.getInstance();
        // Vendor checks apply only below M. A device matching none of them, and every device on M
        // or later, falls through to checkReflectedOverlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                return checkMiuiRom(suApplication);
            } else if (RomDetector.isMeizu()) {
                return checkMeizuRom(suApplication);
            } else if (RomDetector.isHuawei()) {
                return checkHuaweiRom(suApplication);
            } else if (RomDetector.is360()) {
                return check360Rom(suApplication);
            } else if (RomDetector.isOtherRom()) {
                return checkOtherRom(suApplication);
            }
        }
        return checkReflectedOverlay(suApplication);
    }

    public Intent getPermissionIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomDetector.isMeizu()) {
                try {
                    // Meizu gets its own security screen, with the package named in the extra.
                    Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                    intent.putExtra("packageName", context.getPackageName());
                    return intent;
                } catch (Exception e) {
                    // Falls back to the general settings intent, and returns null if that also
                    // throws.
                    try {
                        Log.e(tag, "获取悬浮窗权限, 打开AppSecActivity失败, " + Log.getStackTraceString(e));
                        return getGeneralIntent(context);
                    } catch (Exception e2) {
                        Log.e(tag, "获取悬浮窗权限失败, 通用获取方法失败, " + Log.getStackTraceString(e2));
                        return null;
                    }
                }
            } else {
                return getGeneralIntent(context);
            }
        }

        // Below M no intent is offered.
        return null;

    }

    /**
     * Reads ACTION_MANAGE_OVERLAY_PERMISSION by reflection and targets this package with a
     * package: URI; any failure is printed and yields null. Unlike startOverlaySettings it sets no
     * FLAG_ACTIVITY_NEW_TASK, so a caller that is not an activity must add it.
     */
    public Intent getGeneralIntent(Context context) {
        try {
            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent(field.get(null).toString());
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing below M; reflection exceptions from startOverlaySettings propagate to the
     * caller.
     */
    public void openPermissionSettings(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomDetector.isMeizu()) {
                MeizuOverlay.requestPermission(context);
            } else {
                startOverlaySettings(context);
            }
        }
    }

    // 检查360权限
    private boolean check360Rom(Context context) {
        return Rom360Overlay.hasPermission(context);
    }

    // 检查华为权限
    private boolean checkHuaweiRom(Context context) {
        return HuaweiOverlay.hasPermission(context);
    }

    // 检查魅族权限
    private boolean checkMeizuRom(Context context) {
        return MeizuOverlay.hasPermission(context);
    }

    // 检查小米权限
    private boolean checkMiuiRom(Context context) {
        return MiuiOverlay.hasPermission(context);
    }

    // 检查其他ROM权限
    private boolean checkOtherRom(Context context) {
        return OtherRomOverlay.hasPermission(context);
    }

    private boolean checkReflectedOverlay(Context context) {
        // Meizu is checked through its vendor class on every API level that reaches this method.
        if (RomDetector.isMeizu()) return checkMeizuRom(context);

        // Starts as true, so below M, or when the reflective call throws, the permission is
        // reported as held.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                //反射调用Settings的canDrawOverlays方法
                Method canDrawOverlaysMethod = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                // canDrawOverlays is static, hence the null receiver.
                result = (Boolean) canDrawOverlaysMethod.invoke(null, context);

            } catch (Exception e) {
            }
        }
        return result;
    }

    // 请求权限
    private void requestByRom(Context context) {
        // Below M the first matching ROM gets its dialog, and a device matching none gets nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                requestMiuiPermission(context);
            } else if (RomDetector.isMeizu()) {
                requestMeizuPermission(context);
            } else if (RomDetector.isHuawei()) {
                requestHuaweiPermission(context);
            } else if (RomDetector.is360()) {
                request360Permission(context);
            } else if (RomDetector.isOtherRom()) {
                requestOtherRomPermission(context);
            }
        }else{
            requestGenericPermission(context);
        }
    }

    /**
     * Each vendor request method shows the shared dialog and calls its vendor class only on the
     * positive button; the negative button only logs.
     */
    private void request360Permission(Context context) {
        showPermissionDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    Rom360Overlay.requestPermission(context);
                } else {
                    Log.e(tag, "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestHuaweiPermission(Context context) {
        showPermissionDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    HuaweiOverlay.requestPermission(context);
                } else {
                    Log.e(tag, "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestMeizuPermission(Context context) {
        showPermissionDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    MeizuOverlay.requestPermission(context);
                } else {
                    Log.e(tag, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestMiuiPermission(Context context) {
        showPermissionDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    MiuiOverlay.requestPermission(context);
                } else {
                    Log.e(tag, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestOtherRomPermission(Context context) {
        showPermissionDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    OtherRomOverlay.requestPermission(context);
                } else {
                    Log.e(tag, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    /**
     * Reached only from M on through requestByRom. Meizu still goes to its own class; other
     * devices get the dialog and then the system settings screen, with any failure logged.
     */
    private void requestGenericPermission(final Context context) {
        if (RomDetector.isMeizu()) {
            requestMeizuPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionDialog(context, new OverlayCallback() {
                @Override
                public void onResult(boolean hasPermission) {
                    if (hasPermission) {
                        try {
                            startOverlaySettings(context);
                        } catch (Exception e) {
                            Log.e(tag, Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d(tag, "user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }

    }

    /**
     * Static, so it can be called without the singleton. FLAG_ACTIVITY_NEW_TASK is required when
     * starting from a context that is not an activity, such as the application. Throws if the
     * settings constant cannot be read.
     */
    public static void startOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        context.startActivity(intent);
    }

    private void showPermissionDialog(Context context, OverlayCallback callback) {
        showPermissionDialog(context, "您的手机没有授予悬浮窗权限，请开启后再试", callback);
    }

    /**
     * The dialog is cancelable, so backing out of it calls neither callback branch.
     */
    private void showPermissionDialog(Context context, String content, OverlayCallback callback) {
        new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(content)
                .setPositiveButton("现在去开启", (dialog, which) -> {
                    callback.onResult(true);
                    dialog.dismiss();
                })
                .setNegativeButton("暂不开启", (dialog, which) -> {
                    callback.onResult(false);
                    dialog.dismiss();
                })
                .create().show();
    }


    private void addOverlayView(Context context) {
        // Only the first call gets past this guard.
        if (!canAddView) {
            Log.e(tag, "view is already added here");
            return;
        }
        canAddView = false;
        if (windowManager == null) {
            // Taken from the application context so the cached manager is not tied to the context
            // passed in.
            windowManager = (WindowManager)
                    context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point point = new Point();
        // The screen size in pixels anchors the window near the bottom-right corner.
        windowManager.getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // 设置布局参数
        layoutParams = new WindowManager.LayoutParams();
        // 设置包名
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touch-modal, so key events go to other windows and touches outside
        // the window pass through; the window is laid out in full-screen coordinates.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // 浮层类型
        int layoutType;
        // TYPE_APPLICATION_OVERLAY from O, TYPE_SYSTEM_ERROR before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.type = layoutType;
        // 画布
        layoutParams.format = PixelFormat.RGBA_8888;
        // 位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // With LEFT|TOP gravity, x and y are offsets from the top-left corner. For example, a
        // 1080x1920 screen at density 3 gives x = 1080 - 300 = 780 and y = 1920 - 513 = 1407.
        layoutParams.x = screenWidth - dpToPx(context, 100F);
        layoutParams.y = screenHeight - dpToPx(context, 171F);
    }

    private int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 100 dp at density 3
        // gives 300.5, which truncates to 300, and 171 dp gives 513.5, which truncates to 513.
        return (int) (dpValue * density + 0.5f);
    }
}
