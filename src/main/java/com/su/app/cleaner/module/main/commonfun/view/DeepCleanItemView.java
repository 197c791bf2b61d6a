/*
 * Builds one row of the deep-clean list for a single file category, chosen by type (0 large files,
 * 1 video, 2 audio, 4 duplicates, as the inline comments mark). startLoad runs a LoadTask on a
 * shared thread pool: it shows a spinner and disables the row, gathers the files through
 * CleanHelper, then stores them in CleanFileManager's cache under the same type and shows the
 * final size. While the scan runs, RefreshHandler polls CleanHelper every 100 ms so the size label
 * grows as files are found, stopping once the loading flag turns true. Clicking the row asks a
 * BaseActivity host for storage write permission, logs analytics and opens CleanDetailActivity for
 * this type; release stops polling and the task and releases CleanHelper.
 */
package com.su.app.cleaner.module.main.commonfun.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.ralrilor.app.cleaner.model.DeepCleanItemBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.module.main.commonfun.CleanDetailActivity;
import com.su.app.cleaner.module.main.commonfun.data.CleanFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 深度清理详情条目
 *
 */

public class DeepCleanItemView {

    /**
     * Shared by every row so that several categories can scan at once; with an unbounded queue the
     * pool keeps to its 10 core threads, because extra threads are only added when the queue is
     * full.
     */
    private static final ThreadPoolExecutor loadExecutor = new ThreadPoolExecutor(10, 15, 2, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());

    private Context context;

    private int position;
    /**
     * Category code that selects the query, the size getter, the analytics position and the cache
     * key used by the detail screen.
     */
    private int type;

    private View rootView;
    private TextView titleText;
    private TextView descText;
    private TextView valueText;
    private TextView detailText;
    private LinearLayout loadingLayout;
    private ImageView loadingIcon;
    private Animation rotateAnim;

    private RefreshHandler refreshHandler;
    private LoadTask loadTask;
    /**
     * False while a scan is running and true once it has finished; RefreshHandler keeps polling
     * only while this is false.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    private List<CleanFileBean> cleanFiles = new ArrayList<>();

    /**
     * The linear interpolator makes the loading icon spin at a constant speed instead of easing in
     * and out each turn.
     */
    private DeepCleanItemView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_deepclean_layout, null);
        titleText = rootView.findViewById(R.id.tv_title);
        valueText = rootView.findViewById(R.id.tv_value);
        descText = rootView.findViewById(R.id.tv_desc);
        detailText = rootView.findViewById(R.id.tv_detail);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        loadingIcon = rootView.findViewById(R.id.iv_loading);
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.view_round_rotate);
        rotateAnim.setInterpolator(new LinearInterpolator());
    }

    public DeepCleanItemView(Context context, DeepCleanItemBean cleanItemBean, int pos) {
        this(context);
        this.position = pos;
        this.type = cleanItemBean.getType();
        titleText.setText(cleanItemBean.getTitle());
        descText.setText(cleanItemBean.getDesc());
        // The bean's drawable id is shown to the left of the description text.
        descText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(cleanItemBean.getDrawableId()), null, null, null);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only acts when the host is a BaseActivity, because the permission
                // request goes through it; any other context ignores the click.
                if (DeepCleanItemView.this.context instanceof BaseActivity) {
                    ((BaseActivity) DeepCleanItemView.this.context).requestPermission(
                                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                              new PermissionCallback() {
                                                  @Override
                                                  public void onGranted(String permission, int requestCode) {
                                                      Intent i = new Intent(DeepCleanItemView.this.context, CleanDetailActivity.class);
                                                      // The detail screen receives the same type that
                                                      // keyed this row's results in CleanFileManager.
                                                      i.putExtra("type", type);
                                                      //analytics
                                                      switch (type) {
                                                          case 2: // audio
                                                              AnalyticsManager.getInstance()
                                                                      .trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL_AUDIO);
                                                              break;
                                                          case 1: // video
                                                              AnalyticsManager.getInstance()
                                                                      .trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL_VIDEO);
                                                              break;
                                                          case 0: // large files
                                                              AnalyticsManager.getInstance()
                                                                      .trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL_LARGEFILE);
                                                              break;
                                                          case 4: // duplicate files
                                                              AnalyticsManager.getInstance()
                                                                      .trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL_DUPLICATEFILE);
                                                              break;
                                                          default:
                                                              break;
                                                      }
                                                      DeepCleanItemView.this.context.startActivity(i);
                                                  }

                                                  // On denial nothing happens and the row stays as it
                                                  // was.
                                                  @Override
                                                  public void onDenied(String permission, int requestCode) {

                                                  }
                                              });
                }
            }
        });
    }

    public View getView() {
        return rootView;
    }

    /**
     * The handler is created here with the no-argument Handler constructor, so it binds to the
     * calling thread's looper and startLoad should run on the main thread; the task is created
     * only once and kept in loadTask.
     */
    public void startLoad() {
        if (refreshHandler == null) {
            refreshHandler = new RefreshHandler();
        }
        if (loadTask == null) {
            loadTask = new LoadTask();
        }
        loadTask.executeOnExecutor(loadExecutor);
    }

    private class LoadTask extends AsyncTask<String, Integer, List<CleanFileBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks the scan as running before the first poll is posted, so RefreshHandler keeps
            // re-posting until onLoaded flips the flag.
            loading.set(false);
            // Clicks stay disabled until showContent re-enables the row after loading.
            rootView.setEnabled(false);
            loadingLayout.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);
            loadingIcon.setAnimation(rotateAnim);
        }

        @Override
        protected List<CleanFileBean> doInBackground(String... params) {
            // Runs on a pool thread; onPreExecute and onPostExecute run on the main thread.
            return loadFiles(params);
        }

        @Override
        protected void onPostExecute(List<CleanFileBean> result) {
            onLoaded(result);
        }

        /**
         * The first size poll is posted 100 ms ahead and then the blocking query runs; if the
         * query throws, the previous list (initially empty) is returned instead.
         */
        protected List<CleanFileBean> loadFiles(String... params) {
            try {
                // Update UI
                refreshHandler.sendEmptyMessageDelayed(0, 100);
                // Query file
                cleanFiles = queryFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cleanFiles;
        }

        protected void onLoaded(List<CleanFileBean> CleanFileBeans) {
            super.onPostExecute(CleanFileBeans);
            // Save detail results
            CleanFileManager.getInstance().cache.put(type, CleanFileBeans);
            // Modify control status
            loading.set(true);
            // The flag is set before this, so no further polls are posted after this final UI
            // update.
            showContent();
            // One last size refresh after polling stops, so the label shows the finished total.
            refreshSize();
        }
    }

    /**
     * Type 3 and any other unknown type fall through to an empty list.
     */
    private List<CleanFileBean> queryFiles() {
        CleanHelper cleanHelper = CleanHelper.getInstance();
        switch (type) {
            case 1: // video
                return cleanHelper.getVideoFiles();
            case 2: // audio
                return cleanHelper.getAudioFiles();
            case 0: // large files
                return cleanHelper.getLargeFiles();
            // Duplicate groups are flattened into one list, and the last file in each group is
            // flagged so the list can still be split; e.g. groups [a,b] and [c,d,e] become a,
            // b(last), c, d, e(last).
            case 4: { // duplicate files
                List<CleanFileBean> fileBeans = new ArrayList<>();
                List<List<CleanFileBean>> duplicateMedias = cleanHelper.getDuplicateFileGroups();
                if (duplicateMedias != null && duplicateMedias.size() > 0) {
                    for (int i = 0; i < duplicateMedias.size(); i++) {
                        List<CleanFileBean> child = duplicateMedias.get(i);
                        // Null or empty groups are skipped, so every group that is added has a
                        // last item to flag.
                        if (child != null && child.size() > 0) {
                            // mark the end of each small group of files
                            CleanFileBean last = child.get(child.size() - 1);
                            last.setLastItem(true);
                            fileBeans.addAll(child);
                        }
                    }
                }
                return fileBeans;
            }
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Undoes onPreExecute: the row becomes clickable again, the spinner is hidden and its
        // animation stopped, and the detail text returns.
        rootView.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        detailText.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
    }

    /**
     * Each message refreshes the size and posts the next one 100 ms later; the chain ends when
     * loading is true or when release removes pending messages.
     */
    private class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // keep refreshing the size until loading has finished
            if (!loading.get()) {
                refreshSize();
                sendEmptyMessageDelayed(0, 100);
            }
        }
    }

    /**
     * Reads the running total for this type from CleanHelper, so it can be called while the scan
     * is still in progress; type 3 always shows "0MB", and other types leave the label unchanged.
     */
    public void refreshSize() {
        CleanHelper cleanHelper = CleanHelper.getInstance();
        switch (type) {
            case 1: // video
                setValue(cleanHelper.formatSize(cleanHelper.getVideoSize()));
                break;
            case 2: // audio
                setValue(cleanHelper.formatSize(cleanHelper.getAudioSize()));
                break;
            case 0: // large files
                setValue(cleanHelper.formatSize(cleanHelper.getLargeFileSize()));
                break;
            case 4: // duplicate files
                setValue(cleanHelper.formatSize(cleanHelper.getDuplicateSize()));
                break;
            case 3:
                setValue("0MB");
                break;
        }
    }


    /**
     * set text
     *
     * @param space
     */
    public void setValue(String space) {
        valueText.setText(space);
    }

    public int getType() {
        return type;
    }

    /**
     * release
     */
    public void release() {
        // clear refresh
        if (refreshHandler != null) {
            // Dropping all pending messages ends the 100 ms polling chain even if loading never
            // finished.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        // release load task
        if (loadTask != null) {
            // Cancelling with true allows the worker thread to be interrupted; onPostExecute is
            // then skipped, so nothing is written to the cache.
            loadTask.cancel(true);
            loadTask = null;
        }
        // release memory
        CleanHelper.getInstance().release();
    }
}
