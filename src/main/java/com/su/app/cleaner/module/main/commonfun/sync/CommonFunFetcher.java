/*
 * Requests the common-function list for the current locale and, on success, converts it into grid
 * adapter items away from the UI thread. The result is serialized to JSON and compared with the
 * last JSON saved in this process. Only a changed list is written to shared preferences and, when
 * the caller is the CommonFunActivity, pushed to its grid on the UI thread. Empty or null
 * responses and network errors leave the stored list and the screen untouched.
 */
package com.su.app.cleaner.module.main.commonfun.sync;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.ralrilor.app.cleaner.model.CommonFunItemBean;
import com.ralrilor.app.cleaner.model.CommonFunResponseBean;
import com.ralrilor.app.cleaner.model.net.BaseNetModel;
import com.su.app.cleaner.common.net.ApiClient;
import com.su.app.cleaner.common.net.ApiConstants;
import com.su.app.cleaner.common.net.BaseNetCallback;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.LocaleUtil;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.module.main.commonfun.CommonFunActivity;
import com.su.app.cleaner.module.main.commonfun.data.CommonFunUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CommonFunFetcher {


    /**
     * Held only in memory and shared by all calls, so after a process restart the first successful
     * non-empty fetch is always written again.
     */
    private static String lastJson = "";

    /**
     * 拉取通用工具列表
     */
    public static void loadCommonFuns(final BaseActivity context) {

        // The current locale's language and country are the only body parameters.
        HashMap<String, String> params = new HashMap<>();
        LocaleUtil.LocaleInfo currentLocale = LocaleUtil.getCurrentLocale();
        params.put("language", currentLocale.getLanguage());
        params.put("country", currentLocale.getCountry());

        ApiClient client = ApiClient.getDefaultInstance();
        // The signed query from ApiConstants is appended to the endpoint path, while params go in
        // the POST body.
        String url = "https://www.tools-api.example/v1/page/common/list" + ApiConstants.buildSignedQuery();
        client.post(url, params, new BaseNetCallback<CommonFunResponseBean>(context, CommonFunResponseBean.class) {
            @Override
            public void onSuccess(final CommonFunResponseBean response) {

                // Item building and JSON serialization run on AsyncTask's shared thread pool
                // instead of the callback's thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        if(response != null){
                            List<CommonFunItemBean> incoming = response.getData();
                            if(incoming != null && incoming.size() > 0){
                                // Uses the activity's SPAN_COUNT so the built items match the grid
                                // they will be shown in.
                                List<CommonFunAdapterItemBean> adapterItems = CommonFunUtils.buildItems(CommonFunActivity.SPAN_COUNT, true, incoming);
                                if(adapterItems != null && adapterItems.size() > 0){
                                    String json = gson.toJson(adapterItems);
                                    // An identical list skips both the preference write and the UI
                                    // refresh.
                                    if(!json.equals(lastJson)){
                                        // apply() commits to memory at once and writes to disk in
                                        // the background.
                                        SpHelper.editFile("SuCleaner_CommonFun").putString("sp_commonfunlist", json).apply();
                                        lastJson = json;
                                        // The open grid shows the new list at once.
                                        if (context instanceof CommonFunActivity) {
                                            // showList touches views, so it is posted to the
                                            // activity's UI thread from the pool thread.
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((CommonFunActivity) context).showList(adapterItems);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // Failures are ignored: nothing is stored, the screen is not updated, and lastJson
            // keeps its value.
            @Override
            public void onError(BaseNetModel errorModel, Call call, Exception e) {

            }
        });

    }

}
