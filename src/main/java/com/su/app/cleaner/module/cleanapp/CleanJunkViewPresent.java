/*
 * Drives the cleaning header: ButterKnife binds the ball, bubble and text views, either from a
 * given root view or from an inflated top_clean layout. addSize adds to a running totalSize and
 * shows the result. showSize shows an absolute value and remembers it in lastSize. Both print the
 * number in B, KB, MB or GB using 1024 steps.
 */
package com.su.app.cleaner.module.cleanapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.CleanBubbleView;
import com.su.app.cleaner.common.widget.NoxBallView2;

/**
 * 清理垃圾的顶部表现层
 *
 */
public class CleanJunkViewPresent {

    private Context context;

    private View rootView;

    @BindView(R.id.nox_scrolling_ball)
    NoxBallView2 noxScrollingBall;
    @BindView(R.id.clean_bubble)
    CleanBubbleView cleanBubble;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_size_unit)
    TextView tvSizeUnit;
    @BindView(R.id.txt_suggest)
    TextView txtSuggest;
    @BindView(R.id.tv_clean_name)
    TextView tvCleanName;

    /**
     * volatile makes values written by setTotalSize or addSize on one thread visible to readers on
     * others.
     */
    private volatile long totalSize;
    /**
     * The last raw value passed to showSize, kept before negatives are clamped.
     */
    private long lastSize = 0;

    public CleanJunkViewPresent(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

    }

    public CleanJunkViewPresent(Context context) {
        // This constructor leaves the context field null.
        rootView = View.inflate(context, R.layout.top_clean, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 设置总大小
     */
    public void setTotalSize(long size) {
        totalSize = size;
    }

    /**
     * 显示正在清理的程序名称
     */
    public void showCleanName(String name) {
        // Visibility is set on every call before the text is replaced.
        tvCleanName.setVisibility(View.VISIBLE);
        tvCleanName.setText(name);
    }

    /**
     * 增加总大小
     */
    public void addSize(long addSize) {
        totalSize += addSize;
        // Clamping works on a copy, so a negative total stays in totalSize but shows as 0 B.
        long size = totalSize;

        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            tvSize.setText(String.valueOf(size));
            tvSizeUnit.setText("B");// 刷新字节大小和单位
        } else if (size < 1024 * 1024) {
            // For example, 1536 bytes gives 1.5 KB; String.format uses the default locale, so the
            // decimal separator may be a comma.
            tvSize.setText(String.format("%.1f", (double) size / 1024));
            tvSizeUnit.setText("KB");// 刷新字节大小和单位
        } else if (size < 1024 * 1024 * 1024) {
            tvSize.setText(String.format("%.1f", (double) size / 1024 / 1024));
            tvSizeUnit.setText("MB");// 刷新字节大小和单位
        } else {
            // For example, 3221225472 bytes gives 3.0 GB; 1024*1024*1024 still fits in an int.
            tvSize.setText(String.format("%.1f", (double) size / 1024 / 1024 / 1024));
            tvSizeUnit.setText("GB");// 刷新字节大小和单位
        }
    }

    public long getLastSize() {
        return lastSize;
    }

    /**
     * 显示总占用的大小
     */
    public void showSize(long size) {
        // Stored before clamping, so getLastSize can return a negative value.
        lastSize = size;
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            tvSize.setText(String.valueOf(size));
            tvSizeUnit.setText("B");// 刷新字节大小和单位
        } else if (size < 1024 * 1024) {
            tvSize.setText(String.format("%.1f", (double) size / 1024));
            tvSizeUnit.setText("KB");// 刷新字节大小和单位
        } else if (size < 1024 * 1024 * 1024) {
            tvSize.setText(String.format("%.1f", (double) size / 1024 / 1024));
            tvSizeUnit.setText("MB");// 刷新字节大小和单位
        } else {
            tvSize.setText(String.format("%.1f", (double) size / 1024 / 1024 / 1024));
            tvSizeUnit.setText("GB");// 刷新字节大小和单位
        }
    }

}
