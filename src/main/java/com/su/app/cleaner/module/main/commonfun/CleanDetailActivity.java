/*
 * Builds the list from CleanFileManager's files for the given type and keeps the count text,
 * delete-button size and select-all label in step through refreshSelection after every selection
 * change. Deleting runs on a background pool thread using a snapshot of the checked files. Back on
 * the UI thread, it drops them from the list and posts the new total size. The deleting flag keeps
 * a second delete from starting while one is running.
 */
package com.su.app.cleaner.module.main.commonfun;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.ralrilor.app.cleaner.model.eventbus.DeleteFileEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.main.commonfun.adapter.CleanDetailAdapter;
import com.su.app.cleaner.module.main.commonfun.data.CleanFileManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one deep clean type (extra "type": 0 large files, 1 video, 2 audio, 4 duplicates),
 * as DeepCleanItemView left them in CleanFileManager. The checked ones are deleted; the size that
 * remains goes out as DeleteFileEvent for the deep clean screen.
 */
public class CleanDetailActivity extends BaseActivity implements CleanDetailAdapter.CleanDetailListener {
    private int type;
    private String typeName;
    private List<CleanFileBean> files;
    private CleanDetailAdapter adapter;
    private TextView countText;
    private TextView deleteButton;
    /**
     * True from the start of a delete until its UI-thread callback runs; deleteChecked ignores
     * calls while it is set.
     */
    private boolean deleting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_clean_detail);
        setLeftIcon(R.drawable.title_back_black_selector);
        type = getIntent().getIntExtra("type", 0);
        // Types other than 1, 2 and 4 fall to the large-file title, including a missing extra,
        // which defaults to 0.
        typeName = getString(typeTitle(type));
        setTitleText(typeName);
        setRightText(getString(R.string.select_all));

        files = CleanFileManager.getInstance().getFiles(type);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(this));
        adapter = new CleanDetailAdapter(this, files);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        countText = (TextView) findViewById(R.id.tv_count);
        deleteButton = (TextView) findViewById(R.id.txt_clean);
        deleteButton.setOnClickListener(this);
        refreshSelection();
    }

    private static int typeTitle(int type) {
        switch (type) {
            case 1:
                return R.string.deepclean_myvideo;
            case 2:
                return R.string.deepclean_myaudio;
            case 4:
                return R.string.deepclean_duplicatefile;
            default:
                return R.string.deepclean_bigfile;
        }
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.top_right_id:
                // The right title text toggles: when every file is already checked it clears all,
                // otherwise it checks all; an empty list always takes the select-all branch.
                if (!files.isEmpty() && checkedFiles().size() == files.size()) {
                    adapter.deselectAll();
                } else {
                    adapter.selectAll();
                }
                refreshSelection();
                break;
            case R.id.txt_clean:
                deleteChecked();
                break;
            default:
                super.onNoDoubleClick(v);
                break;
        }
    }

    @Override
    public void onItemClick(CleanFileBean bean, int pos) {
        // The click toggles the bean's own flag, so checkedFiles reads the new state at once.
        bean.setChecked(!bean.isChecked());
        adapter.notifyItemChanged(pos);
        refreshSelection();
    }

    @Override
    public void onSelectionChanged() {
        refreshSelection();
    }

    private List<CleanFileBean> checkedFiles() {
        List<CleanFileBean> checked = new ArrayList<>();
        for (CleanFileBean bean : files) {
            if (bean.isChecked()) {
                checked.add(bean);
            }
        }
        return checked;
    }

    private void refreshSelection() {
        // The count shows all files of the type, not just the checked ones.
        countText.setText(getString(R.string.cleandetail_left_title, typeName, files.size()));
        List<CleanFileBean> checked = checkedFiles();
        long selected = 0;
        for (CleanFileBean bean : checked) {
            // For example, checked sizes of 1000 and 2500 give 3500, which formatSize turns into
            // the text on the delete button.
            selected += bean.getFileSize();
        }
        deleteButton.setText(getString(R.string.cleandetail_delete, CleanHelper.getInstance().formatSize(selected)));
        boolean allChecked = !files.isEmpty() && checked.size() == files.size();
        setRightText(getString(allChecked ? R.string.cancel_select_all : R.string.select_all));
    }

    private void deleteChecked() {
        if (deleting) {
            return;
        }
        // Taken on the UI thread before the background work starts, so checks changed during the
        // delete do not alter what is deleted or removed.
        final List<CleanFileBean> checked = checkedFiles();
        if (checked.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.deepclean_toast_check_none, Toast.LENGTH_SHORT).show();
            return;
        }
        deleting = true;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, since deleting files can block.
                for (CleanFileBean bean : checked) {
                    CleanHelper.getInstance().deleteFiles(bean.getFileAbsolutePath());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deleting = false;
                        // All snapshot entries are removed from the list once the loop is done.
                        files.removeAll(checked);
                        long remain = 0;
                        for (CleanFileBean bean : files) {
                            remain += bean.getFileSize();
                        }
                        // Posted before the finishing check, so the deep clean screen gets the
                        // remaining size even if this screen is closing.
                        EventBus.getDefault().post(new DeleteFileEvent(type, remain));
                        // The views and adapter are left alone once the activity is finishing or
                        // destroyed.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        refreshSelection();
                    }
                });
            }
        });
    }
}
