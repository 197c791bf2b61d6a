/*
 * Builds the storage-usage header for the deep-clean screen: a large percentage of storage used
 * plus a "used/total" size line. The constructor inflates the layout, binds the two text views and
 * runs refresh once, so the view already holds figures when getView hands it out. refresh can be
 * called again later; each call reads a new StorageInfo, turns used and total into a ratio rounded
 * to two decimals, and passes it to setRatio, which converts it to a whole percentage for display.
 */
package com.su.app.cleaner.module.main.commonfun.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.StorageInfo;

import java.math.BigDecimal;

/**
 * Deep Cleaning header bar
 *
 */

public class DeepCleanHeader {

    private Context context;

    private View rootView;

    private TextView ratioText;
    private TextView descText;

    public DeepCleanHeader(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.header_deepclean_layout, null);
        ratioText = rootView.findViewById(R.id.tv_useratio);
        descText = rootView.findViewById(R.id.tv_desc);
        refresh();
    }

    public View getView() {
        return rootView;
    }

    public void refresh() {
        StorageInfo storageInfo = new StorageInfo(context);
        storageInfo.calculateStorage();
        long total = storageInfo.totalStorage;
        long used = storageInfo.dataUsed;
        // Used is capped at total so the ratio can never go above 1.
        if (used > total) {
            used = total;
        }
        double ratio = 0;
        // When total or used is zero the ratio stays 0, which also keeps the division from running
        // on a zero total; setRatio then shows its minimum of 1%.
        if (total != 0 && used != 0) {
            ratio = Double.valueOf(used) / total;
            BigDecimal bigDecimal = new BigDecimal(ratio);
            // Rounds half-up to two decimals, e.g. 0.4567 becomes 0.46, so that multiplying by 100
            // later gives a whole percentage.
            ratio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        setRatio(ratio);

        String usedSpace = CleanHelper.getInstance().formatSize(used);
        String usedLabel = context.getString(R.string.used);
        String allSpace = CleanHelper.getInstance().formatSize(total);
        String totalLabel = context.getString(R.string.total);
        descText.setText(usedSpace + " " + usedLabel + "/" + allSpace + " " + totalLabel);
    }

    /**
     * Hard disk occupancy
     *
     * @param ratio
     */
    private void setRatio(double ratio) {
        double r;
        if (ratio >= 100) {
            r = 100;
        } else if (ratio < 0) {
            r = 0;
        } else {
            r = ratio;
        }
        r *= 100;
        // The cast drops any fraction, and the floor of 1 means an empty or unknown disk shows
        // "1%" rather than "0%"; e.g. 0.5 gives 50 and then "50%".
        int ratioInt = (int) Math.max(r, 1D);
        String ratioStr = String.valueOf(ratioInt) + "%";
        SpannableStringBuilder ratioSpanStr = new SpannableStringBuilder(ratioStr);
        // Only the digits are enlarged 4.3 times; the end index is length - 1, so the trailing "%"
        // keeps its normal size.
        ratioSpanStr.setSpan(new RelativeSizeSpan(4.3f), 0, ratioStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ratioText.setText(ratioSpanStr);
    }

}
