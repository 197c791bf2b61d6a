/*
 * Shows the scan result grid. Grid child i stands for PicScanManager.picTypes entry i: its label
 * shows that bucket's item count, and tapping its icon opens PhotoCleaningActivity with i as the
 * "picIndex" extra. Counts are re-read on every resume, and closing the screen calls stopScan.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;

public class ScanPicActivity extends BlackStatusBarHintAcitivity {

    private GridLayout resultGrid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_show_scan_layout);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.pic_manage));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        initViews();
    }


    private void initViews() {
        resultGrid = (GridLayout) findViewById(R.id.grid_result);
        // The child position doubles as the bucket index passed on click, so the grid's child
        // order must match the picIndex order.
        for (int i = 0; i < resultGrid.getChildCount(); i++) {

            PicClickListener clickListener = new PicClickListener(i);
            resultGrid.getChildAt(i).findViewById(R.id.pic_icon_id).setOnClickListener(clickListener);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Posting defers the count update to the view's message queue, and re-reading on each
        // resume shows counts changed by the cleaning screen.
        resultGrid.post(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < resultGrid.getChildCount(); j++) {
                    TextView picNumText = (TextView) resultGrid.getChildAt(j).findViewById(R.id.pic_num_id);
                    // Stops when the grid has more children than there are buckets, for example
                    // while picTypes is still empty.
                    if (j > PicScanManager.picTypes.size() - 1) break;
                    picNumText.setText(String.valueOf(PicScanManager.picTypes.get(j).imageInfos.size()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicScanManager.stopScan();
    }

    class PicClickListener implements View.OnClickListener {

        private int index;

        public PicClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ScanPicActivity.this, PhotoCleaningActivity.class);
            intent.putExtra("picIndex", index);
            startActivity(intent);
        }
    }
}
