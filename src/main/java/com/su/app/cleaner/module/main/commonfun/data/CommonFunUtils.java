package com.su.app.cleaner.module.main.commonfun.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.ralrilor.app.cleaner.model.CommonFunItemBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.AppSettingsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Functional entry data tool class
 *
 */

public class CommonFunUtils {

    /**
     * Entry codes
     * 0: WhatsApp
     * 1: LINE
     * 2: WeChat
     * 3: Facebook
     **/
    public static final String COMMONFUN_WHATSAPP = "0";
    public static final String COMMONFUN_LINE = "1";
    public static final String COMMONFUN_WECHAT = "2";
    public static final String COMMONFUN_FACEBOOK = "3";

    /**
     * Applicable to memory acceleration
     **/
    public static final String COMMERFUN_MEMORY = "101";
    /**
     * Applicable to game acceleration
     **/
    public static final String COMMERFUN_GAME = "102";

    /**
     * Applicable to CPU cooling
     **/
    public static final String COMMERFUN_CPU = "103";
    /**
     * Applicable to power saving
     **/
    public static final String COMMERFUN_BATTERY = "104";
    /**
     * Applicable to deep cleaning
     **/
    public static final String COMMERFUN_DEEP_CLEAN = "105";
    /**
     * Suitable for picture management
     **/
    public static final String COMMERFUN_PHOTO_MANAGER = "106";
    /**
     * Applicable to application management
     **/
    public static final String COMMERFUN_APP_MANAGER = "107";
    /**
     * Suitable for antivirus
     **/
    public static final String COMMERFUN_ANTIVIRUS = "108";

    /**
     * All supported Common fun codes
     **/
    private static List<String> validCodes = new ArrayList<>();


    static {
        // Keep this list in step with the code constants above and with the branch chain in
        // buildItems. A code missing here makes isValidCode return false even when buildItems
        // knows it.
        validCodes.add("0"); // WhatsApp
        validCodes.add("1"); // LINE
        validCodes.add("2"); // WeChat
        validCodes.add("3");
        validCodes.add("101");
        validCodes.add("102");
        validCodes.add("103");
        validCodes.add("104");
        validCodes.add("105");
        validCodes.add("106");
        validCodes.add("107");
        validCodes.add("108");
    }


    /**
     * Load local function data
     *
     * @param context Context
     * @param spanNum Number of columns
     * @return Functional entry item list
     */
    public static List<CommonFunAdapterItemBean> loadCommonFuns(Context context, int spanNum, boolean keepRatio) {
        // Local function card data
         String fileContent = AppSettingsUtils.readRawText(context, R.raw.commonfun_list);
         // An empty raw file makes fromJson return null, and buildItems then returns an empty
         // list. Malformed JSON throws JsonSyntaxException out of this method.
         Gson gson = new Gson();
         List<CommonFunItemBean> dates = gson.fromJson(fileContent, new TypeToken<List<CommonFunItemBean>>() {}.getType());

        return buildItems(spanNum, keepRatio, dates);
    }

    /**
     * Building Common fun entry items
     *
     * @param spanNum    Number of columns
     * @param keepRatio  Do we need to fill in invalid items based on the number of columns?
     * @param cardsDatas Common fun Card data
     * @return Functional entry item list
     */
    @NonNull
    public static List<CommonFunAdapterItemBean> buildItems(int spanNum, boolean keepRatio, List<CommonFunItemBean> cardsDatas) {
        // The result is never null. A null or empty cardsDatas gives an empty list.
        List<CommonFunAdapterItemBean> items = new ArrayList<>();

        if (cardsDatas != null && cardsDatas.size() > 0) {
            for (int i = 0; i < cardsDatas.size(); i++) {
                CommonFunItemBean cardData = cardsDatas.get(i);
                // item type 0: card header
                CommonFunAdapterItemBean itemCard = new CommonFunAdapterItemBean(0, cardData);
                // The header is added even when the card has no entries. Such a card gets neither
                // placeholders nor a split bar.
                items.add(itemCard);

                // Entries are changed in place (name, icon, type) and the same objects go into the
                // result, so the caller's card data is modified too.
                List<CommonFunAdapterItemBean> entries = cardData.getList();
                if (entries != null && entries.size() > 0) {
                    for (int j = 0; j < entries.size(); j++) {

                        CommonFunAdapterItemBean entry = entries.get(j);
                        // A code that matches no branch keeps whatever name and icon it already
                        // had, and is still added as an entry.
                        String code = entry.getCode();
                        // complete icon and name
                        if (COMMONFUN_WHATSAPP.equals(code)) {
                            // Resource names are plain strings, not R ids, so a misspelled or
                            // renamed resource still compiles.
                            entry.setLocalNameRes("commonfun_item_whatsapp");
                            entry.setLocalIconRes("icon_commonfun_whatsapp");
                        } else if (COMMONFUN_LINE.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_line");
                            entry.setLocalIconRes("icon_commonfun_line");
                        } else if (COMMONFUN_WECHAT.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_wechat");
                            entry.setLocalIconRes("icon_commonfun_wechat");
                        } else if (COMMONFUN_FACEBOOK.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_facebook");
                            entry.setLocalIconRes("icon_commonfun_facebook");
                        } else if (COMMERFUN_MEMORY.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_memoryacc");
                            entry.setLocalIconRes("icon_commonfun_memory");
                        } else if (COMMERFUN_GAME.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_gameacc");
                            entry.setLocalIconRes("icon_commonfun_game");
                        } else if (COMMERFUN_CPU.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_cpu");
                            entry.setLocalIconRes("icon_commonfun_cpu");
                        } else if (COMMERFUN_BATTERY.equals(code)) {
                            // The battery and photo entries reuse names without the
                            // commonfun_item_ prefix.
                            entry.setLocalNameRes("saving_battery");
                            entry.setLocalIconRes("icon_commonfun_battery");
                        } else if (COMMERFUN_DEEP_CLEAN.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_deepclean");
                            entry.setLocalIconRes("icon_commonfun_clean");
                        } else if (COMMERFUN_PHOTO_MANAGER.equals(code)) {
                            entry.setLocalNameRes("pic_manage");
                            entry.setLocalIconRes("icon_commonfun_photo");
                        } else if (COMMERFUN_APP_MANAGER.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_manageapp");
                            entry.setLocalIconRes("icon_commonfun_application");
                        } else if (COMMERFUN_ANTIVIRUS.equals(code)) {
                            entry.setLocalNameRes("commonfun_item_killvirus");
                            entry.setLocalIconRes("icon_commonfun_virus");
                        }
                        // item type 1: entry
                        entry.setType(1);
                        items.add(entry);
                    }
                    // According to the different number of columns, some Common fun details are filled to a fixed range
                    if (keepRatio) {
                        // Pads the last row up to a full row. With 5 entries and spanNum 4, 5 % 4
                        // = 1 and left becomes 3, giving 8 cells in two full rows. With 8 entries
                        // left stays 0. spanNum must be positive here, because 0 throws
                        // ArithmeticException.
                        int left = entries.size() % spanNum;
                        if (left != 0) {
                            left = spanNum - left;
                        }
                        for (int k = 0; k < left; k++) {
                            // item type 2: empty placeholder entry
                            CommonFunAdapterItemBean empty = new CommonFunAdapterItemBean(2);
                            items.add(empty);
                        }
                    }
                    // Add splitline
                    if (i != cardsDatas.size() - 1) {
                        // item type 3: split bar
                        CommonFunAdapterItemBean splitBar = new CommonFunAdapterItemBean(3);
                        // No bar follows the last card. The check is on the index in cardsDatas,
                        // so a bar still follows the card before a last card that has no entries.
                        items.add(splitBar);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Whether the aggregation being passed in is verifiable
     *
     * @param code Aggregate Code
     * @return true/false
     */
    public static boolean isValidCode(String code) {
        // A null or empty code returns false without a list lookup.
        if (!TextUtils.isEmpty(code)) {
            return validCodes.contains(code);
        }
        return false;
    }
}
