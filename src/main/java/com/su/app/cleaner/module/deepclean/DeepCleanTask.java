/*
 * Base Runnable for a deep-clean scan: run() calls the subclass's loadGroups(). The static lists
 * hold the scanned groups and the files checked on screen (photos and others). Other classes share
 * them by reading and writing them directly.
 */
package com.su.app.cleaner.module.deepclean;

import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class DeepCleanTask implements Runnable {

    protected ResultCallback callback = null;
    /**
     * Only cancel() sets this flag; any reading of it happens in the subclasses.
     */
    protected boolean cancelled = false;

    static public List<DeepCleanGroup> groups;
    static public List<ImageInfo> checkedPhotos = new ArrayList<>();
    static public List<ImageInfo> checkedOthers = new ArrayList<>();

    @Override
    public void run() {
        // The list returned by loadGroups is discarded here.
        loadGroups();
    }

    /**
     * 取消任务执行
     */
    public void cancel() {
        cancelled = true;
    }

    public abstract List<DeepCleanGroup> loadGroups();

    /**
     * 加载列表
     */
    public interface ResultCallback {
        void onGroupsLoaded(List<DeepCleanGroup> groups);
    }
}
