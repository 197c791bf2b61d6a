/*
 * Groups files that look like copies of one another, working on buckets a caller has already
 * built. In each bucket, every later entry is compared only with the first entry, by file name and
 * otherwise by a StreamDigest content digest. The path-based method keeps a byte total in the
 * shared singleton, read back through getDuplicateBytes, and empties the map it is given. The
 * bean-based method instead adds group sizes to CleanHelper and stops early once MediaCleanManager
 * reports that scanning has ended.
 */
package com.su.app.cleaner.common.utils;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.su.app.cleaner.common.utils.encod.digest.StreamDigest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuplicateFileFinder {

    /**
     * Bytes counted by the latest findDuplicatePaths call; reset at its start and never touched by
     * findDuplicateFiles.
     */
    private long duplicateBytes = 0l;

    private static class SingletonHolder {
        private static final DuplicateFileFinder INSTANCE = new DuplicateFileFinder();
    }

    private DuplicateFileFinder() {
    }

    public static DuplicateFileFinder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each map value must be a list of paths; the result holds one list per bucket in which at
     * least one entry matched the bucket's first path.
     */
    public List<List<String>> findDuplicatePaths(final HashMap sortedFilesMap) {
        List<List<String>> result = new ArrayList<List<String>>();
        duplicateBytes = 0l;
        for (Object obj : sortedFilesMap.keySet()) {
            String key = obj.toString();
            // An entry under the key "currentDir" is skipped and never grouped.
            if ("currentDir".equals(key)) {
                continue;
            }
            ArrayList duplicatePaths = (ArrayList) sortedFilesMap.get(key);
            if (duplicatePaths.size() > 1) {
                List<String> list = new ArrayList<String>();
                String temp = duplicatePaths.get(0).toString();
                // The extracted name keeps its leading slash, so "/a/photo.jpg" yields
                // "/photo.jpg"; the containment test then acts like a prefix match: "/photo.jpg"
                // matches "/photo.jpg.bak" but not "/myphoto.jpg".
                String tempFileName = temp.substring(temp.lastIndexOf("/"));
                for (int i = 1; i < duplicatePaths.size(); i++) {
                    String next = duplicatePaths.get(i).toString();
                    String nextFileName = next.substring(next.lastIndexOf("/"));
                    // Similar file names count as duplicates; otherwise compare content digests
                    if (tempFileName != null
                            && (tempFileName.equals(nextFileName) || tempFileName.contains(nextFileName) || nextFileName.contains(tempFileName))) {
                        list.add(next);
                        try {
                            FileInputStream fis = new FileInputStream(new File(next));
                            // available() on a fresh file stream serves as the file's byte size.
                            duplicateBytes += fis.available();
                            fis.close();
                            // The first path joins the group only with its first match, so its
                            // size is counted once however many entries match it.
                            if (!list.contains(temp)) {
                                list.add(temp);
                                fis = new FileInputStream(new File(temp));
                                duplicateBytes += fis.available();
                                fis.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The names differ, so the digests of the first file and of this file are
                        // read; both must be non-empty and equal for the entry to count.
                        try {
                            long duplicateFileSize = 0l;
                            String md5One = "";
                            if (md5One.equals("")) {
                                FileInputStream fis = new FileInputStream(new File(temp));
                                duplicateFileSize = fis.available();
                                md5One = StreamDigest.digest(fis);
                                fis.close();
                            }
                            FileInputStream fis = new FileInputStream(new File(next));
                            long curSize = fis.available();
                            String md5Cur = StreamDigest.digest(fis);
                            fis.close();
                            if (!"".equals(md5One) && md5One.equals(md5Cur)) {
                                list.add(next);
                                duplicateBytes += curSize;
                                if (!list.contains(temp)) {
                                    list.add(temp);
                                    duplicateBytes += duplicateFileSize;
                                }
                            }
                        } catch (Exception e) {
                            // If a file cannot be opened or read, the trace is printed and the
                            // loop moves on to the next entry.
                            e.printStackTrace();
                        }
                    }
                }
                // If nothing matched the first path, the list stays empty and no group is added.
                if (list.size() > 1) {
                    result.add(list);
                }
            }
        }
        // The caller's map is emptied after grouping, so its buckets are gone once this returns.
        sortedFilesMap.clear();
        return result;
    }

    public long getDuplicateBytes() {
        return this.duplicateBytes;
    }

    /**
     * Map values are candidate buckets and keys are not read; each returned group is a list of
     * CleanFileBean whose first item is the bucket's first file.
     */
    public List findDuplicateFiles(final Map<Long, List<CleanFileBean>> sortedFilesMap) {
        List result = new CopyOnWriteArrayList();
        for (List<CleanFileBean> fileList : sortedFilesMap.values()) {
            if (fileList == null || fileList.size() <= 1) {
                continue;
            }
            CleanFileBean temp = fileList.get(0);
            long duplicateFileSize = temp.getFileSize();
            String tempFileName = temp.getFileName();
            // Stays empty if the first file is missing or unreadable; then only entries with
            // exactly the same name can join, since the digest test below needs a non-empty match.
            String md5One = "";
            File file = new File(temp.getFileAbsolutePath());
            if (file != null && file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    md5One = StreamDigest.digest(fis);
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List list = new CopyOnWriteArrayList();
            list.add(temp);
            for (int i = 1; i < fileList.size(); i++) {
                // Stop as soon as the scan is no longer running
                if (!MediaCleanManager.getInstance().isScanning()) {
                    return result;
                }
                CleanFileBean next = fileList.get(i);
                String nextFileName = next.getFileName();
                // Unlike findDuplicatePaths, names must be exactly equal; there is no containment
                // match.
                if (tempFileName != null && tempFileName.equals(nextFileName)) {
                    list.add(next);
                } else {
                    File nextFile = new File(next.getFileAbsolutePath());
                    if (nextFile == null || !nextFile.exists()) {
                        continue;
                    }
                    String md5Cur = "";
                    try {
                        FileInputStream fis = new FileInputStream(nextFile);
                        md5Cur = StreamDigest.digest(fis);
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!"".equals(md5Cur) && md5One.equals(md5Cur)) {
                        list.add(next);
                    }
                }
            }
            if (list != null && list.size() > 1) {
                result.add(list);
                // Each member of a kept group, the first file included, adds its size to
                // CleanHelper's duplicate total.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CleanFileBean f = (CleanFileBean) it.next();
                    CleanHelper.getInstance().addDuplicateSize(f.getFileSize());
                }
            }
        }

        return result;
    }
}
