/*
 * Builds and shows one kind of permission prompt with different text and artwork. Each public
 * method looks up a title, a description and an image resource and passes them to
 * createPermissionDialog. That method inflates the dialog_permission layout, fills it in and wires
 * the open button to the positive listener and the close icon to the negative one. It shows the
 * dialog only while the activity is alive and returns it either way.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.app.cleaner.R;

public class PermissionDialogs {

    public static Dialog showAccessibilityDialog(Activity act, View.OnClickListener positiveListener,
                                                 View.OnClickListener negativeListener) {
        String title = act.getResources().getString(R.string.saving_battery);
        String desc = act.getResources().getString(R.string.permission_desc_accessibility);

        return createPermissionDialog(act, title, desc, R.drawable.img_permission_savebattery, positiveListener, negativeListener);

    }

    public static Dialog showSelfStartDialog(Activity act, View.OnClickListener positiveListener,
                                             View.OnClickListener negativeListener) {
        String title = act.getResources().getString(R.string.deep_clean);
        String desc = act.getResources().getString(R.string.permission_desc_selfstart);

        return createPermissionDialog(act, title, desc, R.drawable.img_permission_acc, positiveListener, negativeListener);

    }

    public static Dialog showStorageDialog(Activity act, View.OnClickListener positiveListener,
                                           View.OnClickListener negativeListener) {
        String title = act.getResources().getString(R.string.permission_title_storage);
        String desc = act.getResources().getString(R.string.permission_desc_storage);

        return createPermissionDialog(act, title, desc, R.drawable.img_permission_storage, positiveListener, negativeListener);

    }

    /**
     * Both click handlers dismiss the dialog before calling the caller's listener, so a listener
     * can open another screen or dialog without this one staying on top.
     */
    private static Dialog createPermissionDialog(final Activity act, CharSequence title, CharSequence desc,
                                                 @DrawableRes int img, final View.OnClickListener positiveListener,
                                                 final View.OnClickListener negativeListener) {
        final AlertDialog dialog = new AlertDialog.Builder(act, R.style.Theme_Custome_Dialog).create();
        View container = View.inflate(act, R.layout.dialog_permission, null);
        dialog.setView(container);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageView iv_img = (ImageView) container.findViewById(R.id.iv_img);
        ImageView iv_close = (ImageView) container.findViewById(R.id.iv_close);
        TextView tv_title = (TextView) container.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) container.findViewById(R.id.tv_desc);
        TextView tv_open = (TextView) container.findViewById(R.id.tv_open);
        // An empty or null title or description leaves the layout's own text in place rather than
        // blanking the view.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }
        // This overrides the setCancelable(true) above, so the back key does not close the dialog;
        // only the open and close views do. Outside touches are already ignored.
        dialog.setCancelable(false);

        iv_img.setImageResource(img);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });

        // Showing a dialog for a finishing or destroyed activity fails because its window is gone,
        // so in that case the dialog is built but never shown.
        if (dialog != null && !dialog.isShowing() && !act.isFinishing() && !act.isDestroyed()) {
            dialog.show();

            // The width is applied after show() so it changes the window the dialog actually uses.
            // Example: a 1080-px-wide screen gives (int) 874.8 = 874 px.
            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = (int) (DensityUtils.getScreenWidth(act) * 0.81f);
            w.setAttributes(lp);
        }

        // The returned dialog may not be showing; callers can check isShowing().
        return dialog;
    }

}
