/*
 * Static UI helpers: enlarging a view's tap area through a TouchDelegate on its parent, building
 * confirmation and choice dialogs from the shared dialog_confirm layout, and building a top bar in
 * code. Both dialog methods follow the same path: inflate the layout, fill its texts and title
 * icon according to an int type, wire the two buttons to the CleanActionListener, then show the
 * dialog only if the activity is still alive and widen its window to 95% of the screen width. The
 * top bar view holds a back button, a weighted title and a hidden right-hand text, all sharing one
 * click listener.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;
import com.su.app.cleaner.common.widget.FitSystemWindowsLinearLayout;

/**
 *
 * UI相关方法封装
 *
 */

public class CleanConfirmHelper {

    /**
     * Applies the same margin to all four sides; for example, expandTouchWidth 20 grows the hit
     * area by 20 px above, below, left and right.
     */
    public static void expandTouchArea(final View bigView, final int expandTouchWidth) {
        expandTouchArea(bigView, expandTouchWidth, expandTouchWidth, expandTouchWidth, expandTouchWidth);
    }
    //扩大点击区域
    public static void expandTouchArea(final View bigView, final int top, final int bottom, final int left, final int right) {
        // A parent holds only one TouchDelegate, so expanding two children of the same parent
        // leaves only the last one enlarged.
        // The view must already have a parent, or the post call fails on null.
        View parent = (View) bigView.getParent();
        // Posting to the parent defers the work until queued layout has run, so getHitRect reads
        // the laid-out position instead of an empty rectangle.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The view is forced enabled so that the enlarged area reaches a view that was
                // disabled.
                bigView.setEnabled(true);
                // getHitRect gives bounds in the parent's coordinates, which is the space
                // TouchDelegate expects because the delegate is installed on the parent.
                bigView.getHitRect(bounds);
                // Top and left are subtracted and bottom and right added, so every positive value
                // grows the area outward; for example, bounds (100,200,140,240) with 10 on each
                // side become (90,190,150,250).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, bigView);
                // The parent is read again at run time because the view may have been detached
                // between post and run; isInstance returns false for null, so nothing is installed
                // in that case.
                if (View.class.isInstance(bigView.getParent())) {
                    ((View) bigView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
    //弹dialog
    public static void showCleanConfirmDialog(Activity activity, int count, long size, int type,
                                              final com.su.app.cleaner.common.listener.CleanActionListener listener) {
        // The dialog is created first and the inflated view is attached with setView, so every
        // label can be filled before show is called.
        final AlertDialog dialogs = new AlertDialog.Builder(activity).create();
        View inflate = View.inflate(activity, R.layout.dialog_confirm, null);
        dialogs.setView(inflate);
        dialogs.setCancelable(true);
        // The back key still cancels the dialog, but a touch outside it does not.
        dialogs.setCanceledOnTouchOutside(false);
        TextView title = inflate.findViewById(R.id.txt_title);
        TextView content = inflate.findViewById(R.id.txt_content);
        TextView tv_size = inflate.findViewById(R.id.txt_size);
        TextView confirm_tv = inflate.findViewById(R.id.txt_confirm);
        TextView cancel_tv = inflate.findViewById(R.id.txt_cancel);
        TextView ok_tv = inflate.findViewById(R.id.txt_ok);
        // This is the default size line for every type; type 3 later replaces it with the
        // memory_save wording.
        tv_size.setText(activity.getString(R.string.memory_space, FileOpenUtils.formatSize(size)));
        // Type picks the strings and icon: 1 pictures, 2 videos, 4 files and 11 pictures each use
        // the cleaning title and clean icon, while 3 uses the compression title and zip icon;
        // types 4 and 11 also share the deepclean_file_toast description.
        switch (type) {
            case 1:

                title.setText(activity.getString(R.string.confirm_cleaning));
                confirm_tv.setText(activity.getString(R.string.confirm_cleaning_desc));
                Drawable cleandrawable = ContextCompat.getDrawable(activity, R.drawable.clean_pop_icon);
                // setCompoundDrawables draws a drawable at its own bounds, so each icon is given a
                // square len_36 size here; without bounds it would not appear.
                cleandrawable.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(cleandrawable, null, null, null);

                content.setText(activity.getString(R.string.pictures_have_been_selected, count));
                break;
            case 2:

                title.setText(activity.getString(R.string.confirm_cleaning));
                confirm_tv.setText(activity.getString(R.string.confirm_cleaning_desc));
                Drawable cleandrawable_video = ContextCompat.getDrawable(activity, R.drawable.clean_pop_icon);
                cleandrawable_video.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(cleandrawable_video, null, null, null);

                content.setText(activity.getString(R.string.videos_have_been_selected, count));
                break;
            case 3:
                title.setText(activity.getString(R.string.confirm_compression));
                confirm_tv.setText(activity.getString(R.string.confirm_compression_desc));
                Drawable zipdrawable = ContextCompat.getDrawable(activity, R.drawable.zip_pop_icon);
                zipdrawable.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(zipdrawable, null, null, null);

                content.setText(activity.getString(R.string.pictures_have_been_selected, count));
                // This overwrites the size text set before the switch, so compression shows the
                // memory_save wording rather than memory_space.
                tv_size.setText(activity.getString(R.string.memory_save,FileOpenUtils.formatSize(size)));
                break;
            case 4:
                title.setText(activity.getString(R.string.confirm_cleaning));
                confirm_tv.setText(activity.getString(R.string.deepclean_file_toast));
                Drawable cleandrawable_file = ContextCompat.getDrawable(activity, R.drawable.clean_pop_icon);
                cleandrawable_file.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(cleandrawable_file, null, null, null);
                content.setText(activity.getString(R.string.files_have_been_selected, count));
                break;
            case 11:
                title.setText(activity.getString(R.string.confirm_cleaning));
                confirm_tv.setText(activity.getString(R.string.deepclean_file_toast));
                Drawable cleandrawable_end = ContextCompat.getDrawable(activity, R.drawable.clean_pop_icon);
                cleandrawable_end.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(cleandrawable_end, null, null, null);
                content.setText(activity.getString(R.string.pictures_have_been_selected, count));
                break;
            // Any other type leaves the layout's default title and description, but the size line
            // set above is still filled in.
            default:
                break;

        }
        // Confirming calls onStart before dismissing; this dialog never calls onCancel or onDone.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStart();
                }
                dialogs.dismiss();
            }
        });
        // Cancel only dismisses and does not notify the listener, so a caller learns of
        // confirmation only through onStart.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        // When the activity is finishing or destroyed, the dialog is never shown and no listener
        // callback can fire.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            dialogs.show();
            // The width is changed after show so it applies to the live window; for example, on a
            // 1080 px wide screen, 1080 * 0.95 gives 1026 px.
            Window window = dialogs.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (DensityUtils.screenWidth(activity) * 0.95f);
            window.setAttributes(params);
        }
    }
    //获取一个顶部栏
    public static ViewGroup createTopBar(Context context, View.OnClickListener onclick) {

        // This is the returned root: a vertical container filling its parent, with the bar row as
        // its only child.
        FitSystemWindowsLinearLayout tl = new FitSystemWindowsLinearLayout(context, true);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tl.setOrientation(LinearLayout.VERTICAL);
        tl.setLayoutParams(layoutParams2);

        //添加argb值，设置背景色
        LinearLayout topLayout = new LinearLayout(context);
        // The bar row is 48 dp tall; its background is transparent, so whatever lies behind the
        // root shows through.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) DensityUtils.dpToPx(48));
        topLayout.setLayoutParams(layoutParams);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageButton left = new ImageButton(context);
        left.setId(R.id.top_left_id);
        // The back button is as wide as its image plus 10 dp padding on each side, and its height
        // is fixed in dp.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(60));
        left.setLayoutParams(layoutParams1);
        // Clearing the background removes the default button frame so only the selector image is
        // drawn.
        left.setBackgroundDrawable(null);
        left.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10));
        // The same listener serves the back button and the right text; handlers tell them apart
        // with the top_left_id and top_right_id ids.
        left.setOnClickListener(onclick);
        left.setImageResource(R.drawable.title_back_selector);

        TextView tvTitle = new TextView(context);
        tvTitle.setId(R.id.top_title_id);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_32));
        tvTitle.setText("");
        tvTitle.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the title take all space left between the back button and
        // the right text.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.weight = 1;
        layoutParams3.leftMargin = (int) DensityUtils.dpToPx(8);
        tvTitle.setLayoutParams(layoutParams3);
        tvTitle.setText(context.getString(R.string.app_clean));

        TextView right = new TextView(context);
        right.setId(R.id.top_right_id);
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_32));
        right.setTextColor(context.getResources().getColor(R.color.tab_text_color));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        right.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10));
        right.setLayoutParams(layoutParams4);
        right.setGravity(Gravity.CENTER);
        // The right text starts hidden and has no text; callers look it up by top_right_id to fill
        // and show it.
        right.setVisibility(View.GONE);
        right.setOnClickListener(onclick);

        topLayout.addView(left);
        topLayout.addView(tvTitle);
        topLayout.addView(right);
        tl.addView(topLayout);
        return tl;
    }

    /**
     * This variant offers two choices from the same layout and reports both buttons and every
     * dismissal to the listener.
     */
    public static void showChoiceDialog(Activity activity, int type, final com.su.app.cleaner.common.listener.CleanActionListener listener) {
        final AlertDialog dialogs = new AlertDialog.Builder(activity).create();
        View inflate = View.inflate(activity, R.layout.dialog_confirm, null);
        dialogs.setView(inflate);
        dialogs.setCancelable(true);
        dialogs.setCanceledOnTouchOutside(false);
        TextView title = inflate.findViewById(R.id.txt_title);
        TextView content = inflate.findViewById(R.id.txt_content);
        TextView tv_size = inflate.findViewById(R.id.txt_size);
        TextView confirm_tv = inflate.findViewById(R.id.txt_confirm);
        TextView cancel_tv = inflate.findViewById(R.id.txt_cancel);
        TextView ok_tv = inflate.findViewById(R.id.txt_ok);
        // Type 0 offers deep or ordinary speed-up and type 1 asks for the usage permission; both
        // hide the size and description lines, and any other type leaves the layout defaults.
        switch (type) {
            //深度 普通内存
            case 0:
                tv_size.setVisibility(View.GONE);
                confirm_tv.setVisibility(View.GONE);
                content.setText(activity.getResources().getString(R.string.deep_clean_des_dialog));
                title.setText(activity.getResources().getString(R.string.deep_speed));
                cancel_tv.setText(activity.getResources().getString(R.string.ordinary_speed));
                ok_tv.setText(activity.getResources().getString(R.string.deep_speed));
                Drawable deepSpeedDrawable = ContextCompat.getDrawable(activity, R.drawable.zip_pop_icon);
                deepSpeedDrawable.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(deepSpeedDrawable, null, null, null);
                break;
            //使用权限
            case 1:
                tv_size.setVisibility(View.GONE);
                confirm_tv.setVisibility(View.GONE);
                content.setText(activity.getResources().getString(R.string.dialog_for_permission_touseage));
                title.setText(activity.getResources().getString(R.string.permission_record));
                cancel_tv.setText(activity.getResources().getString(R.string.ordinary_clean));
                ok_tv.setText(activity.getResources().getString(R.string.instant_open));
                Drawable permissiondrawable = ContextCompat.getDrawable(activity, R.drawable.clean_pop_icon);
                permissiondrawable.setBounds(0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.len_36),
                        activity.getResources().getDimensionPixelOffset(R.dimen.len_36));
                title.setCompoundDrawables(permissiondrawable, null, null, null);
                break;
            default:
                break;
        }
        // Confirming calls onStart, and the dismiss that follows then triggers onDone, so the
        // order is onStart, then onDone.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStart();
                }
                dialogs.dismiss();
            }
        });
        // Cancelling calls onCancel, and the dismiss that follows triggers onDone, so the order is
        // onCancel, then onDone.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialogs.dismiss();
            }
        });
        // This listener runs on every dismissal, including the back key, which calls neither
        // onStart nor onCancel, so onDone is the one callback every closed dialog produces.
        dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
        // This check has no null test on activity, unlike the one in showCleanConfirmDialog; the
        // window is sized in the same way, to 95% of the screen width after show.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialogs.show();
            Window window = dialogs.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (DensityUtils.screenWidth(activity) * 0.95f);
            window.setAttributes(params);
        }


    }

}
