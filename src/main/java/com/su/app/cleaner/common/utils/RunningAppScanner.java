/*
 * Builds a map from package name to memory use for apps that have live processes or running
 * services, and can end a package's background processes. getRunningAppInfos first records each
 * installed package with its system flag. It then adds each running process's PSS to the first
 * installed package in that process's package list. Last, it adds processes that host running
 * services and were not already counted, tracked through a set of pids. The single shared instance
 * comes from a holder class that is loaded on first use.
 */
package com.su.app.cleaner.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.su.app.cleaner.bean.AppRunInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RunningAppScanner {

	/**
	 * 系统广播action 包含关系
	 */
	private final static String systemActionNames = "AIRPLANE_MODE,"
            + "ACTION_POWER_CONNECTED,"
            + "ACTION_POWER_DISCONNECTED,"
            + "ACTION_SHUTDOWN,"
            + "ANR,"
			+ "ACTION_PASSWORD_CHANGED,"
			+ "ACTION_PASSWORD_FAILED,"
			+ "ACTION_PASSWORD_SUCCEEDED,"
			+ "ACTION_PASSWORD_EXPIRING,"
			+ "BATTERY_CHANGED,"
			+ "BATTERY_LOW,"
			+ "BATTERY_OKAY,"
			+ "BOOT_COMPLETED,"
			+ "CONFIGURATION_CHANGED,"
			+ "CLOSE_SYSTEM_DIALOGS,"
			+ "CAMERA_BUTTON,"
			+ "DATE_CHANGED,"
			+ "DEVICE_STORAGE_LOW,"
			+ "DEVICE_STORAGE_OK,"
			+ "GTALK_CONNECTED,"
			+ "GTALK_DISCONNECTED,"
			+ "INPUT_METHOD_CHANGED,"
			+ "MANAGE_PACKAGE_STORAGE,"
			+ "PACKAGE_ADDED,"
			+ "PACKAGE_CHANGED,"
			+ "PACKAGE_DATA_CLEARED,"
			+ "PACKAGE_INSTALL,"
			+ "PACKAGE_REMOVED,"
			+ "PACKAGE_REPLACED,"
			+ "PACKAGE_RESTARTED,"
			+ "PROVIDER_CHANGED,"
			+ "DOWNLOAD_COMPLETED,"
            + "SETTINGS_CHANGED,"
			+ "SEARCHABLES_CHANGED";

	/**
	 * The JVM initialises the holder class once, on the first call here.
	 */
	public static RunningAppScanner getInstance(){
		return SingletonHolder.INSTANCE;
	}

	private RunningAppScanner(){

	}

	/**
	 * 获取所有运行状态 APP信息
	 */
	public Map<String, AppRunInfo> getRunningAppInfos(PackageManager pkManager, Context context){

		Map<String, AppRunInfo> appRunningInfoMap = new HashMap<String, AppRunInfo>();

		// This map also serves as the set of installed packages: a key means the package is
		// installed, and its value says whether FLAG_SYSTEM is set.
		Map<String, Boolean> installedIsSystem = new HashMap<String, Boolean>();
		List<PackageInfo> installedPackages = pkManager.getInstalledPackages(0);
		for(PackageInfo packageInfo :installedPackages){
			installedIsSystem.put(packageInfo.packageName, (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 );
		}
		// 已统计过的进程pid
		Set<Integer> pids = new HashSet<Integer>();

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			String[] pkgList = appProcess.pkgList;
			// Memory is queried for one pid at a time, so the result array holds exactly one
			// entry.
			Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[] {appProcess.pid})[0];
			pids.add(appProcess.pid);

			// Debug.MemoryInfo values are in kB, so this gives bytes: 3000 gives 3,072,000. PSS
			// already holds the private dirty pages.
			long usedMemery = memoryInfo.getTotalPss() * 1024L;
			// A shared process's memory goes only to its first installed package. The break keeps
			// the same memory from being counted twice.
			for (int i = 0; i < pkgList.length; i++) {
				if(installedIsSystem.containsKey(pkgList[i])){
					// 如果新启动的进程属于已经正在运行的程序，则将内存合并到一起
					AppRunInfo appRunningInfo;
					// A package with several processes adds them up. Processes of 3,072,000 and
					// 1,024,000 bytes give 4,096,000.
					if(appRunningInfoMap.containsKey(pkgList[i])){
						appRunningInfo = appRunningInfoMap.get(pkgList[i]);
						appRunningInfo.setUsedMemery(appRunningInfo.getUsedMemery()+usedMemery);
					}else {
						appRunningInfo = new AppRunInfo();
						appRunningInfo.setPackageName(pkgList[i]);
						appRunningInfo.setUsedMemery(usedMemery);
						appRunningInfo.setSystem(installedIsSystem.get(pkgList[i]));
					}
					appRunningInfoMap.put(pkgList[i], appRunningInfo);
					break;
				}
			}
		}

		List<ActivityManager.RunningServiceInfo> appServeces = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo appServece : appServeces) {
			// 跳过已统计过的进程以及未安装的包
			if(!pids.contains(appServece.pid) && installedIsSystem.containsKey(appServece.service.getPackageName())){
				// Uses the same kB-to-bytes conversion and the same adding up as for processes,
				// keyed by the service's package.
				Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[] {appServece.pid})[0];
				// Recording the pid keeps a second service in the same process from adding that
				// memory again.
				pids.add(appServece.pid);
				long usedMemery = memoryInfo.getTotalPss() * 1024L;
				AppRunInfo appRunInfo;
				if(appRunningInfoMap.containsKey(appServece.service.getPackageName())){

					appRunInfo = appRunningInfoMap.get(appServece.service.getPackageName());
					appRunInfo.setUsedMemery(appRunInfo.getUsedMemery()+usedMemery);

				}else {
					appRunInfo = new AppRunInfo();
					appRunInfo.setPackageName(appServece.service.getPackageName());
					appRunInfo.setUsedMemery(usedMemery);
					appRunInfo.setSystem(installedIsSystem.get(appServece.service.getPackageName()));
				}
				appRunningInfoMap.put(appServece.service.getPackageName(), appRunInfo);
			}
		}
		return appRunningInfoMap;
	}

	/**
	 * 结束正在运行的程序
	 */
	public void killBackgroundProcess(Context context, String packageName){
		// Goes through the application context. Any exception, such as a SecurityException when
		// the kill permission is missing, is printed, and the call returns normally.
		try{
			ActivityManager mgr = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			mgr.killBackgroundProcesses(packageName);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private static class SingletonHolder{

		private final static RunningAppScanner INSTANCE = new RunningAppScanner();
	}
}
