/*
 * Lays out the scan result screen as a vertical stack. At the top is a caption with an icon above
 * it, then a 3-column grid of scanned apps that takes the remaining height, then a bottom bar
 * holding the clean button. setData hands the app list to a BatteryResultAdapter, and a tap on the
 * button is passed to the OnClickViewListener set by the caller.
 */
package com.su.app.cleaner.module.battery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanStateListener;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperGridLayoutManager;
import com.su.app.cleaner.module.battery.adapter.BatteryResultAdapter;

import java.util.List;

/**
 * @description 耗电应用扫描结果界面
 */

public class BatteryScanResultLayout extends LinearLayout {

    private final Context context;
    private RecyclerView resultList;
    private BatteryResultAdapter adapter;
    private TextView titleText;
    private TextView cleanButton;

    private OnClickViewListener clickListener;

    public BatteryScanResultLayout(Context context) {
        this(context, null);
    }

    public BatteryScanResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryScanResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.battery_result_icon);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        titleText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 14));
        titleText.setTextSize(14);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding of 40dp above and below and 20dp at the sides separates the caption from the
        // screen edge and from the grid.
        int tVertical = DensityUtils.dp2px(context, 40);
        int tHorizontal = DensityUtils.dp2px(context, 20);
        titleText.setPadding(tHorizontal, tVertical, tHorizontal, tVertical);
        titleText.setText(context.getString(R.string.permission_desc_accessibility));
        this.addView(titleText);

        resultList = new RecyclerView(context);
        resultList.setOverScrollMode(OVER_SCROLL_NEVER);
        resultList.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // The span count of 3 must match the span size that BatteryResultAdapter gives title rows,
        // so that each title fills one grid row. The manager is set here, before any adapter
        // exists, so the adapter's span lookup is installed when setData attaches it.
        WrapperGridLayoutManager manager = new WrapperGridLayoutManager(context, 3,
                GridLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(manager);
        // A height of 0 with weight 1 makes the grid take whatever height the caption and button
        // bar leave, and the grid scrolls within that space.
        this.addView(resultList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout clearLayout = new LinearLayout(context);
        clearLayout.setBackgroundColor(Color.WHITE);
        clearLayout.setOrientation(LinearLayout.VERTICAL);

        cleanButton = new TextView(context);
        cleanButton.setTextSize(14);
        cleanButton.setTextColor(Color.WHITE);
        cleanButton.setText(R.string.saving_battery_immediately);
        cleanButton.setGravity(Gravity.CENTER);
        cleanButton.setBackgroundResource(R.drawable.btn_blue_bg_selector2);

        // The button is 40dp tall with 13dp side margins and 15dp top and bottom margins, which
        // makes the bar 70dp tall.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 40));
        lp.leftMargin = DensityUtils.dp2px(context, 13);
        lp.rightMargin = DensityUtils.dp2px(context, 13);
        lp.topMargin = DensityUtils.dp2px(context, 15);
        lp.bottomMargin = DensityUtils.dp2px(context, 15);
        clearLayout.addView(cleanButton, lp);

        this.addView(clearLayout);
    }

    private void initListeners() {
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setOnClickViewListener is called are dropped.
                if (clickListener != null) {
                    clickListener.onCleanClicked();
                }
            }
        });
    }

    public void setData(List<MemoryBean> memoryBeanList, CleanStateListener listener) {

        // Only the first call uses its arguments. Later calls keep the first list and listener and
        // only refresh the grid, so callers must change that same list in place before calling
        // again.
        if (adapter == null) {
            adapter = new BatteryResultAdapter(context, memoryBeanList, listener);
            resultList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnClickViewListener(OnClickViewListener clickViewListener) {
        this.clickListener = clickViewListener;
    }

    public interface OnClickViewListener {
        void onCleanClicked();

        void onCancelClicked();
    }
}
