/*
 * Collects device memory and CPU figures and caches a memory-usage summary in a single shared
 * instance. getTotalMemory and getMemoryUsage parse /proc/meminfo, getCpuUsage compares two
 * readings of /proc/stat, and getAvailableMemory asks ActivityManager. loadMemoryInfo either hands
 * back the cached memoryInfo at once or starts a MemoryInfoTask on the AsyncTask thread pool. That
 * task combines total and available memory with a recent clean record, stores the result in
 * memoryInfo and delivers it to the listener on the UI thread.
 */
package com.su.app.cleaner.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.ralrilor.app.cleaner.model.NoxMemoryInfo;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.dao.CleanPhoneItem;
import com.su.app.cleaner.dao.CleanPhoneItemDao;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.listener.NoxMemoryInfoListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtils {
    /**
     * Cache filled by MemoryInfoTask on a background thread and read by loadMemoryInfo; it stays
     * null until the first task finishes.
     */
    public NoxMemoryInfo memoryInfo;

    private MemoryUtils() {
    }

    public static MemoryUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reads only the first line of /proc/meminfo, expected to look like "MemTotal: 3981232 kB";
     * the second whitespace field times 1024 gives bytes, here 4076781568. An empty file (null
     * line), a missing file or a parse error all end in 0.
     */
    public long getTotalMemory() {
        long totalMemory;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader);
            String firstLine = bufferedReader.readLine();

            String[] fields = firstLine.split("\\s+");
            totalMemory = Long.parseLong(fields[1]) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
            totalMemory = 0L;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return totalMemory;
    }

    /**
     * Returns ActivityManager's availMem, which is in bytes like getTotalMemory, so the two can be
     * subtracted directly.
     */
    public long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Returns the used fraction between 0 and 1, or -1 when it cannot be worked out.
     */
    public double getMemoryUsage() {
        long totalMemory = 0L, leaveMemory = 0L;
        double usage = -1;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader);
            String load = "";
            // The match is case-insensitive and the loop stops at MemAvailable, so MemTotal must
            // come first; otherwise the total stays 0 and the result is -1.
            while ((load = bufferedReader.readLine()) != null) {
                if (load.toLowerCase().startsWith("memtotal")) {
                    totalMemory = Long.parseLong(load.split("\\s+")[1]) * 1024;
                }
                if (load.toLowerCase().startsWith("memavailable")) {
                    leaveMemory = Long.parseLong(load.split("\\s+")[1]) * 1024;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: MemTotal 4000000 kB and MemAvailable 1000000 kB give 3000000 / 4000000 = 0.75.
        // A zero total, or available not below total, leaves -1.
        if (totalMemory > leaveMemory && totalMemory > 0) {
            usage = (totalMemory - leaveMemory) * 1.0 / totalMemory;
        }
        return usage;
    }

    /**
     * Takes two snapshots of /proc/stat into slots 0 and 1 of totalTime and idleTime, then returns
     * busy time over total time between them as a fraction, or -1.
     */
    public double getCpuUsage() {
        double percentage = -1;
        long[] totalTime = new long[2];
        long[] idleTime = new long[2];
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        // A leading space is required, so the digits in a name such as "cpu0" are not counted;
        // only the time columns after it are.
        Pattern pattern = Pattern.compile(" [0-9]+");
        try {
            int count = 0;
            for (int m = 0; m < 2; m++) {
                int cpuLineCount = 0;
                // Closing the buffered reader from the first pass also closes the file reader it
                // wraps before the file is reopened for the second pass.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                fileReader = new FileReader("/proc/stat");
                bufferedReader = new BufferedReader(fileReader, 8192);
                String load;
                while ((load = bufferedReader.readLine()) != null) {
                    // second pass only reads as many cpu lines as the first one did
                    if (m != 0 && cpuLineCount >= count) {
                        break;
                    }
                    if (load.toLowerCase().startsWith("cpu")) {
                        cpuLineCount = cpuLineCount + 1;
                        // i counts columns within one cpu line, so index 3 is that line's idle
                        // column. The aggregate "cpu" line and every per-core line all add to the
                        // same sums.
                        int i = 0;
                        Matcher matcher = pattern.matcher(load);
                        while (matcher.find()) {
                            try {
                                long tempLoad = Long.parseLong(matcher.group(0).trim());
                                totalTime[m] = totalTime[m] + tempLoad;
                                if (i == 3) {
                                    idleTime[m] = idleTime[m] + tempLoad;
                                }
                                i++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // In the first pass this sleeps 50 ms after every line read, not only after
                    // cpu lines, so the gap between snapshots grows with the length of /proc/stat.
                    // When the pass ends, count holds the number of cpu lines seen.
                    if (m == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count = cpuLineCount;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: totals 1000 then 1100 and idle 800 then 860 mean busy 200 then 240, so the
        // result is (240 - 200) / (1100 - 1000) = 0.4. Equal totals would divide by zero, so they
        // keep -1.
        if (totalTime[0] > 0L && totalTime[1] > 0L && totalTime[0] != totalTime[1]) {
            percentage = ((totalTime[1] - idleTime[1]) - (totalTime[0] - idleTime[0])) * 1.0 / (totalTime[1] - totalTime[0]);
        }
        return percentage;
    }

    /**
     * Converts bytes to MB through two exact divisions by 1024, which always terminate. Above 1024
     * MB it switches to GB with one decimal: 3221225472 bytes is 3072 MB, shown as "3.0GB", while
     * 524288000 bytes shows as "500.00MB". String.format uses the default locale, so the decimal
     * mark may be a comma.
     */
    public String formatSize(long sizeBytes) {
        BigDecimal bytes = BigDecimal.valueOf(sizeBytes);
        BigDecimal kib = BigDecimal.valueOf(1024L);
        BigDecimal megabytes = bytes.divide(kib).divide(kib);
        if (megabytes.compareTo(kib) > 0)
            return String.format("%.1f", Float.valueOf(megabytes.divide(kib).floatValue())) + "GB";
        return String.format("%.2f", Float.valueOf(megabytes.floatValue())) + "MB";
    }

    /**
     * A null listener makes this do nothing. With a cached value and forceFresh false, the
     * listener is called at once on the caller's thread. Otherwise the result arrives later
     * through onPostExecute.
     */
    public void loadMemoryInfo(boolean forceFresh, NoxMemoryInfoListener noxMemoryInfoListener) {
        if (noxMemoryInfoListener == null) {
            return;
        }

        if (forceFresh || null == memoryInfo) {
            MemoryInfoTask memoryInfoTask = new MemoryInfoTask(noxMemoryInfoListener);
            memoryInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            noxMemoryInfoListener.onMemoryInfoChanged(memoryInfo);
        }

    }

    /**
     * Holds the listener only weakly, so a pending task does not keep it reachable. If the
     * listener is collected, the result is still cached but no callback happens.
     */
    static class MemoryInfoTask extends AsyncTask<Object, Object, NoxMemoryInfo> {
        WeakReference<NoxMemoryInfoListener> callbackRef;

        public MemoryInfoTask(NoxMemoryInfoListener noxMemoryInfoListener) {
            callbackRef = new WeakReference<NoxMemoryInfoListener>(noxMemoryInfoListener);
        }

        @Override
        protected NoxMemoryInfo doInBackground(Object... params) {
            NoxMemoryInfo noxMemoryInfo = new NoxMemoryInfo();
            long cleanSize = 0;
            // Looks for a record with Index 4 cleaned within the last 3 * 60 * 1000 = 180000 ms.
            // If there is one, its clean size is subtracted from used memory, so a recent clean
            // lowers the reported percentage.
            List<CleanPhoneItem> list = DaoManager.getInstance().getCleanPhoneItemDao().queryBuilder().where(
                    CleanPhoneItemDao.Properties.Index.eq(4), CleanPhoneItemDao.Properties.LastCleanTime.gt(System.currentTimeMillis() - 3 * 60 * 1000.0)
            ).list();
            if (null != list && !list.isEmpty()) {
                noxMemoryInfo.cleanPhoneItem = list.get(0);

                if (noxMemoryInfo.cleanPhoneItem != null) {
                    cleanSize = noxMemoryInfo.cleanPhoneItem.getCleanSize();
                }
            }
            long totalMemory = MemoryUtils.getInstance().getTotalMemory();
            long freeMemory = MemoryUtils.getInstance().getAvailableMemory(SuApplication.getContext());
            // Used memory is total minus available minus the recent clean size, but never below
            // 100 bytes. Example: 4 GiB total, 1 GiB available and no clean record give 0.75. A
            // total of 0 makes the quotient infinite, the BigDecimal constructor throws, and the
            // fallback of 0.00 is used.
            double percent = Math.max(100L, totalMemory - freeMemory - cleanSize) * 1.0 / totalMemory;
            BigDecimal b;
            try {
                b = new BigDecimal(percent);
            } catch (Exception e) {
                b = new BigDecimal("0.00");
            }
            // The value is rounded half-up to two decimals before it is stored as a fraction and
            // as a whole-number percent string, so 0.75 becomes "75%".
            percent = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            noxMemoryInfo.percent = (float) percent;
            noxMemoryInfo.percentStr = (int) (percent * 100) + "%";
            // The result is stored here, on the background thread, so that a later
            // loadMemoryInfo(false, ...) returns it without starting another task.
            MemoryUtils.getInstance().memoryInfo = noxMemoryInfo;
            DebugLog.logDebug("m" + "percent = " + percent);

            return noxMemoryInfo;
        }

        @Override
        protected void onPostExecute(NoxMemoryInfo noxMemoryInfo) {
            DebugLog.logDebug("onPostExecute 11111111111111");
            // onPostExecute runs on the UI thread; the listener is called only if the weak
            // reference still holds it.
            if (null != callbackRef.get()) {
                DebugLog.logDebug("onPostExecute 222222222222222222");
                callbackRef.get().onMemoryInfoChanged(noxMemoryInfo);
            }
        }
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that one instance thread-safe.
     */
    private static class SingletonHolder {
        private static MemoryUtils instance = new MemoryUtils();
    }
}
