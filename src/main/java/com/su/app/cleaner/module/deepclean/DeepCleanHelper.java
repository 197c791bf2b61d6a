/*
 * Provides static helpers over the scan result shared in DeepCleanTask.groups, plus fixed presets
 * for the supported chat apps. removeJunkFile follows an index bean from group to info to type and
 * removes one file from that type's junk list. It checks each level for null and for an index past
 * the end, and it stops silently at the first level that fails. createMainBean fills a
 * MainDeepCleanBean for the keys "0", "1" and "2".
 */
package com.su.app.cleaner.module.deepclean;

import android.util.Log;

import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.bean.MainDeepCleanBean;

import java.util.List;

public class DeepCleanHelper {

    /**
     * 从索引指向的类型的垃圾文件列表中移除该文件
     */
    public static void removeJunkFile(DeepcleanIndexBean indexBean, ImageInfo imageInfo) {
        if (DeepCleanTask.groups != null) {
            Log.d("jdoe", "updateList deepCleanGroup = " + indexBean);
            if (indexBean != null && DeepCleanTask.groups != null && !DeepCleanTask.groups.isEmpty() && indexBean.groupIndex < DeepCleanTask.groups.size()) {
                DeepCleanGroup deepCleanGroup = DeepCleanTask.groups.get(indexBean.groupIndex);
                if (deepCleanGroup != null && deepCleanGroup.deepCleanInfoList != null && !deepCleanGroup.deepCleanInfoList.isEmpty() && deepCleanGroup.deepCleanInfoList.size() > indexBean.infoIndex) {
                    DeepCleanInfo deepCleanInfo = deepCleanGroup.deepCleanInfoList.get(indexBean.infoIndex);
                    if (deepCleanInfo != null) {
                        List<DeepCleanType> deepCleanTypes = deepCleanInfo.getDeepCleanTypes();
                        if (deepCleanTypes != null && deepCleanTypes.size() > indexBean.typeIndex) {
                            DeepCleanType deepCleanType = deepCleanTypes.get(indexBean.typeIndex);
                            if (deepCleanType != null && deepCleanType.getJunkFiles() != null) {
                                // List.remove(Object) removes only the first element that equals
                                // imageInfo, so the match depends on ImageInfo's equals. It
                                // returns false and changes nothing when the file is not in the
                                // list.
                                boolean isRemoved = deepCleanType.getJunkFiles().remove(imageInfo);
                                Log.d("jdoe", "yes isRemoved = " + isRemoved);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For any key other than "0", "1" or "2", no case matches and the bean comes back with its
     * default fields. Switching on a null String throws NullPointerException.
     */
    public static MainDeepCleanBean createMainBean(String type) {
        MainDeepCleanBean mainBean = new MainDeepCleanBean();
        switch (type) {
            case "0":
                mainBean.drawable_id = "main_whatsapp";
                // index repeats the switch key, and the drawable fields hold resource names as
                // strings, not resource ids.
                mainBean.index = "0";
                mainBean.type = "clean";
                mainBean.isOpen = "true";
                mainBean.name = "Whatsapp";
                mainBean.packageName = "com.whatsapp";
                mainBean.drawable_scanning_id = "deepclean_scan_whatsapp";
                mainBean.drawable_scanned_id = "ic_deepclean_whatsapp";
                break;
            case "1":
                mainBean.drawable_id = "main_line";
                mainBean.index = "1";
                mainBean.type = "clean";
                mainBean.name = "Line";
                mainBean.isOpen = "true";
                mainBean.packageName = "jp.naver.line.android";
                mainBean.drawable_scanning_id = "deepclean_scan_line";
                mainBean.drawable_scanned_id = "ic_deepclean_line";
                break;
            case "2":
                mainBean.drawable_id = "main_wechat";
                mainBean.index = "2";
                mainBean.type = "clean";
                mainBean.name = "WeChat";
                mainBean.isOpen = "true";
                mainBean.packageName = "com.tencent.mm";
                mainBean.drawable_scanning_id = "deepclean_scan_wechat";
                mainBean.drawable_scanned_id = "ic_deepclean_wechat";
                break;
        }
        return mainBean;
    }
}
