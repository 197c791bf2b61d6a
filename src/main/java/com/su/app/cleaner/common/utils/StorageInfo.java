/*
 * Measures device storage with StatFs and turns byte counts into labels. Internal storage is read
 * from the data directory, and further volumes come from StorageVolumeHelper. The path, emulated
 * flag and removable flag of each volume are read by reflection. calculateStorage fills the public
 * fields that getTotalStorage and getUsedStorage return, so it has to run before those getters.
 * getTotalStorageText and getExternalStorageText compute their totals on their own and round them
 * up to a capacity label.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class StorageInfo {
    /**
     * These fields are filled only by calculateStorage and stay zero until it runs.
     */
    public long dataUsed;
    public long dataTotal;
    public long totalStorage;
    public long usedStorage;
    private Context context;

    public StorageInfo(Context context) {
        this.context = context;
    }

    public String getTotalStorageText() {
        String path = Environment.getDataDirectory().getPath();
        long totalSize = getStorageSize(path);
        long dataUsed = getUsedStorageSize(path);
        // Below Honeycomb the volume lookup is skipped, so only the data partition counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StorageVolumeHelper storageVolumeHelper = new StorageVolumeHelper(context);
            if (storageVolumeHelper != null) {
                Object[] volumes = storageVolumeHelper.getVolumes();
                long sumSize = totalSize;
                for (int i = 0; volumes != null && i < volumes.length; i++) {
                    long volumeStorageSize = getStorageSize(getVolumePath(volumes[i]));
                    long volumeUsedSize = getUsedStorageSize(getVolumePath(volumes[i]));
                    // An emulated volume counts as the data partition seen again, unless its used
                    // size differs from the data partition's and its total differs by more than
                    // 500 MiB. A 64 GiB data partition with a 63.8 GiB emulated volume is counted
                    // once.
                    if (isEmulatedVolume(volumes[i])) {
                        if (volumeUsedSize != dataUsed && Math.abs(volumeStorageSize - totalSize) > 500 * 1024 * 1024) {
                            sumSize += volumeStorageSize;
                        }
                    } else {
                        sumSize += volumeStorageSize;
                    }
                }
                totalSize = sumSize;
            }
        }
        return formatStorageBucket(totalSize);
    }

    public String getExternalStorageText() {
        long totalSize = 0;
        long usedSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StorageVolumeHelper storageVolumeHelper = new StorageVolumeHelper(context);
            Object[] volumes = storageVolumeHelper.getVolumes();
            for (int i = 0; volumes != null && i < volumes.length; i++) {
                // Only removable volumes count here. With none present the total stays zero, and
                // the label reads unknown.
                if (isRemovableVolume(volumes[i])) {
                    String path = getVolumePath(volumes[i]);
                    totalSize += getStorageSize(path);
                    usedSize += getUsedStorageSize(path);
                }
            }
        } else {
            String path = Environment.getExternalStorageDirectory().getPath();
            totalSize = getStorageSize(path);
            usedSize = getUsedStorageSize(path);
        }
        return formatStorageBucket(totalSize);
    }

    public long getStorageSize(String path) {
        long totalSize = 0;
        try {
            StatFs statFS = new StatFs(path);
            // The total is block size times block count. A path that StatFs cannot read is logged
            // and gives zero.
            long blockSize = statFS.getBlockSizeLong();
            long blockCount = statFS.getBlockCountLong();
            totalSize = blockSize * blockCount;
        } catch (Exception e) {
            Log.d("Exception", "getStorageSize  statFS :" + path);
        }

        return totalSize;
    }

    public long getUsedStorageSize(String path) {
        long usedSize = 0;
        try {
            StatFs statFS = new StatFs(path);
            long blockSize = statFS.getBlockSizeLong();
            long blockCount = statFS.getBlockCountLong();
            long availableBlockCount = statFS.getFreeBlocksLong();
            // Blocks that are free but reserved count as free here, because the free count is used
            // rather than the available count. For example, 1000 blocks with 300 free at 4096
            // bytes each gives 2,867,200.
            usedSize = (blockCount - availableBlockCount) * blockSize;
        } catch (Exception e) {
            Log.d("Exception :", "getUsedStorageSize  statFS :" + path);
        }

        return usedSize;
    }

    /**
     * Volume objects are typed as Object, so getPath is found by reflection. Any failure prints
     * the trace and returns the initial value.
     */
    public String getVolumePath(Object volume) {
        String path = "";
        try {
            Class<?> clazz = volume.getClass();
            Method getPathMethod = clazz.getMethod("getPath");
            path = (String) getPathMethod.invoke(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * If the method is missing or fails, the result is false, and the callers then add the volume
     * in full.
     */
    public boolean isEmulatedVolume(Object volume) {
        boolean isEmulatedVolume = false;

        try {
            Class<?> clazz = volume.getClass();
            Method isEmulatedMethod = clazz.getMethod("isEmulated");
            isEmulatedVolume = (boolean) isEmulatedMethod.invoke(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEmulatedVolume;
    }

    /**
     * Returns false when the lookup fails, so getExternalStorageText then leaves that volume out.
     */
    public boolean isRemovableVolume(Object volume) {
        boolean isRemovableVolume = false;
        try {
            Class<?> clazz = volume.getClass();
            Method isRemovableMethod = clazz.getMethod("isRemovable");
            isRemovableVolume = (boolean) isRemovableMethod.invoke(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRemovableVolume;
    }

    /**
     * Resets all four fields first, so repeated calls do not add up.
     */
    public void calculateStorage(){
        totalStorage = 0;
        usedStorage = 0;
        dataTotal = 0;
        dataUsed = 0;
        String path = Environment.getDataDirectory().getPath();
        dataTotal =  getStorageSize(path);
        dataUsed = getUsedStorageSize(path);
        totalStorage += dataTotal;
        usedStorage += dataUsed;
        // Unlike getTotalStorageText, this runs the volume lookup on every API level.
        StorageVolumeHelper storageVolumeHelper = new StorageVolumeHelper(context);
        if (storageVolumeHelper != null) {
            Object[] volumes = storageVolumeHelper.getVolumes();
            if (volumes != null && volumes.length > 0) {
                for (int i = 0; i < volumes.length; i++) {
                    String volumePath = getVolumePath(volumes[i]);
                    long volumeStorageSize = getStorageSize(volumePath);
                    long volumeUsedSize = getUsedStorageSize(volumePath);
                    if (isEmulatedVolume(volumes[i])) {
                        if (volumeUsedSize != dataUsed && Math.abs(volumeStorageSize - dataTotal) > 500 * 1024 * 1024) {
                            totalStorage += volumeStorageSize;
                            usedStorage += volumeUsedSize;
                        }
                    } else {
                        totalStorage += volumeStorageSize;
                        usedStorage += volumeUsedSize;
                    }
                }
            }
        }
        // For the manufacturer string checked here, the used space of /system is added, and both
        // totals are scaled by 1.073741824. The compound assignment truncates back to long, so
        // 64,000,000,000 becomes 68,719,476,736.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            usedStorage += getUsedStorageSize("/system");
            usedStorage *= 1.073741824;
            totalStorage *= 1.073741824;
        }
    }

    public long getTotalStorage(){
        return totalStorage;
    }
    public long getUsedStorage() {
        return usedStorage;
    }

    /**
     * Divides by 1024 three times, so 3,221,225,472 bytes gives 3.00GB. String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public String formatGb(long value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        BigDecimal b = BigDecimal.valueOf(1024);
        bigDecimal = bigDecimal.divide(b).divide(b).divide(b);
        return String.format("%.2f", bigDecimal.floatValue()) + "GB";
    }

    /**
     * Rounds up to the next power-of-two capacity. About 60 GiB gives 64GB, and 100 MiB gives
     * 128MB. Zero, and anything from 256 GiB up, give unknown.
     */
    public String formatStorageBucket(long value) {
        if (value == 0) {
            return "unknown";
        }

        double size_M = value / 1024.0 / 1024.0;
        if (size_M < 128) {
            return "128MB";
        }
        if (size_M < 256) {
            return "256MB";
        }
        if (size_M < 512) {
            return "512MB";
        }

        double size_G = size_M / 1024.f;
        if (size_G < 1) {
            return "1GB";
        }
        if (size_G < 2) {
            return "2GB";
        }
        if (size_G < 4) {
            return "4GB";
        }
        if (size_G < 8) {
            return "8GB";
        }
        if (size_G < 16) {
            return "16GB";
        }
        if (size_G < 32) {
            return "32GB";
        }
        if (size_G < 64) {
            return "64GB";
        }
        if (size_G < 128) {
            return "128GB";
        }
        if (size_G < 256) {
            return "256GB";
        }

        return "unknown";
    }
}
