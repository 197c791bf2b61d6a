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
     * Builds the main-screen entry for the type strings "0", "1" and "2", the same keys
     * setTitleForType uses. The index field always equals the type string. The drawable fields
     * hold resource names as strings, not R ids. Any other type returns a bean with no fields set,
     * and a null type throws.
     */
    public static MainDeepCleanBean createMainBean(String type) {
        MainDeepCleanBean deepCleanWhatsapp = new MainDeepCleanBean();
        switch (type) {
            case "0":
                deepCleanWhatsapp.drawable_id = "main_whatsapp";
                deepCleanWhatsapp.index = "0";
                deepCleanWhatsapp.type = "clean";
                deepCleanWhatsapp.isOpen = "true";
                String whatsappName = "Whatsapp";
                deepCleanWhatsapp.name = whatsappName;
                deepCleanWhatsapp.packageName = "com.whatsapp";
                deepCleanWhatsapp.drawable_scanning_id = "deepclean_scan_whatsapp";
                deepCleanWhatsapp.drawable_scanned_id = "ic_deepclean_whatsapp";
                break;
            case "1":
                deepCleanWhatsapp.drawable_id = "main_line";
                deepCleanWhatsapp.index = "1";
                deepCleanWhatsapp.type = "clean";
                String lineName = "Line";
                deepCleanWhatsapp.name = lineName;
                deepCleanWhatsapp.isOpen = "true";
                deepCleanWhatsapp.packageName = "jp.naver.line.android";
                deepCleanWhatsapp.drawable_scanning_id = "deepclean_scan_line";
                deepCleanWhatsapp.drawable_scanned_id = "ic_deepclean_line";
                break;
            case "2":
                deepCleanWhatsapp.drawable_id = "main_wechat";
                deepCleanWhatsapp.index = "2";
                deepCleanWhatsapp.type = "clean";
                String wechatName = "WeChat";
                deepCleanWhatsapp.name = wechatName;
                deepCleanWhatsapp.isOpen = "true";
                deepCleanWhatsapp.packageName = "com.tencent.mm";
                deepCleanWhatsapp.drawable_scanning_id = "deepclean_scan_wechat";
                deepCleanWhatsapp.drawable_scanned_id = "ic_deepclean_wechat";
                break;
        }
        return deepCleanWhatsapp;
    }
}
