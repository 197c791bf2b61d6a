/*
 * Checks the figures the cleaner reports: memory and CPU use fractions, and memory info reduced by
 * a recent clean stored through DaoManager. It also checks storage totals built from ShadowStatFs
 * stats and registered volumes, and running packages with per-process memory from
 * ProcessMemoryShadow. The memory info, storage and running-package tests set the shadow services
 * or stats first and then call the singleton utility, then compare exact worked numbers. The first
 * test only bounds the fractions.
 */
package com.su.app.cleaner.common;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.ralrilor.app.cleaner.model.NoxMemoryInfo;
import com.su.app.cleaner.bean.AppRunInfo;
import com.su.app.cleaner.common.utils.MemoryUtils;
import com.su.app.cleaner.common.utils.RunningAppScanner;
import com.su.app.cleaner.common.utils.StorageInfo;
import com.su.app.cleaner.dao.CleanPhoneItem;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.listener.NoxMemoryInfoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FiguresTest {

    /** The system's per-process memory figures, which Robolectric does not report: 3000 kB PSS. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 3000;
                infos[i].dalvikPrivateDirty = 2000;
            }
            return infos;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void memoryAndCpuUseAreFractionsOfWhatTheSystemReports() {
        MemoryUtils memory = MemoryUtils.getInstance();
        // Only ranges are checked, since these come from Robolectric's defaults. Memory use must
        // lie strictly between 0 and 1, while CPU use may be exactly 0 or 1.
        double used = memory.getMemoryUsage();
        assertTrue("memory use " + used, used > 0 && used < 1);
        assertTrue(memory.getTotalMemory() > 0);
        double cpu = memory.getCpuUsage();
        assertTrue("cpu use " + cpu, cpu >= 0 && cpu <= 1);
    }

    @Test
    public void memoryInfoLeavesOutWhatARecentCleanFreed() throws Exception {
        // The fixture is built in proportion to the reported total, so the percentage is exact
        // whatever the total is.
        long total = MemoryUtils.getInstance().getTotalMemory();
        ActivityManager.MemoryInfo system = new ActivityManager.MemoryInfo();
        // Half of the memory is available, so before the clean adjustment 50% is in use.
        system.availMem = total / 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(system);
        CleanPhoneItem lastClean = new CleanPhoneItem();
        lastClean.setId(4L);
        lastClean.setIndex(4);
        // The clean freed a quarter of the total and is stamped now, so it counts as recent.
        lastClean.setCleanSize(total / 4);
        lastClean.setLastCleanTime(System.currentTimeMillis());
        // insertOrReplace with id 4 overwrites any earlier row with that key.
        DaoManager.getInstance().getCleanPhoneItemDao().insertOrReplace(lastClean);

        final AtomicReference<NoxMemoryInfo> result = new AtomicReference<>();
        MemoryUtils.getInstance().loadMemoryInfo(true, new NoxMemoryInfoListener() {
            @Override
            public void onMemoryInfoChanged(NoxMemoryInfo info) {
                result.set(info);
            }
        });
        // The listener is called asynchronously, so waitFor polls until a result is set.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.get() != null;
            }
        });
        assertNotNull(result.get());
        // Worked: 50% in use minus the 25% the recent clean freed gives "25%".
        assertEquals("25%", result.get().percentStr);
        assertEquals(total / 4, result.get().cleanPhoneItem.getCleanSize());
    }

    @Test
    public void storageTotalsAddRemovableVolumesButNotTheDataPartitionSeenAgain() throws Exception {
        File data = Environment.getDataDirectory();
        // Data partition: 1000 blocks with 400 free and available, so 600 blocks are used.
        ShadowStatFs.registerStats(data, 1000, 400, 400);
        File sdcard = new File("/storage/sdcard1");
        // Removable card: 500 blocks with 100 free, so 400 are used.
        ShadowStatFs.registerStats(sdcard, 500, 100, 100);
        File emulated = new File("/storage/emulated/0");
        // The primary emulated volume has the same stats as the data partition and must not be
        // counted a second time.
        ShadowStatFs.registerStats(emulated, 1000, 400, 400);
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        UserHandle user = Process.myUserHandle();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", sdcard, "SD card", user, Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", emulated, "Internal", user, Environment.MEDIA_MOUNTED)
                .setIsEmulated(true).setIsPrimary(true).build());

        StorageInfo info = new StorageInfo(app);
        info.calculateStorage();
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, info.dataTotal);
        assertEquals(600 * block, info.dataUsed);
        // Totals: 1000 + 500 = 1500 blocks, of which 600 + 400 = 1000 are used, each multiplied by
        // BLOCK_SIZE. The emulated volume adds nothing.
        assertEquals(1500 * block, info.totalStorage);
        assertEquals(1000 * block, info.usedStorage);
    }

    @Test
    @Config(shadows = ProcessMemoryShadow.class)
    public void runningPackagesAreListedWithTheirMemoryAndOneIsKilled() {
        // Installing the package lets the scanner resolve it. com.example.gone is never installed
        // and is expected to be left out.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new android.content.pm.ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4242, new String[]{"com.example.game"});
        ActivityManager.RunningAppProcessInfo stranger = new ActivityManager.RunningAppProcessInfo(
                "com.example.gone", 4343, new String[]{"com.example.gone"});
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(java.util.Arrays.asList(process, stranger));
        // An empty service list means only the process list feeds the scan.
        shadowOf(manager).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());

        Map<String, AppRunInfo> running = RunningAppScanner.getInstance().getRunningAppInfos(app.getPackageManager(), app);
        assertTrue(running.containsKey("com.example.game"));
        assertTrue("not installed", !running.containsKey("com.example.gone"));
        // The application info has no flags set, so the package is expected not to be a system
        // app.
        assertTrue(!running.get("com.example.game").isSystem());
        // PSS already holds the private dirty pages: 3000 kB, not 5000
        assertEquals(3000 * 1024L, running.get("com.example.game").getUsedMemery());

        // The kill is expected to go to ActivityManager as a background kill of this package,
        // which the shadow records.
        RunningAppScanner.getInstance().killBackgroundProcess(app, "com.example.game");
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());
    }
}
