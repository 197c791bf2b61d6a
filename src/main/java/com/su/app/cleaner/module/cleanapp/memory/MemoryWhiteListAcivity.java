/*
 * Shows the apps on the memory whitelist, stored as MemoryBean rows through greenDAO. All rows are
 * loaded on an async session, and the listener delivers them on the main thread into memoryBeans.
 * The adapter holds that same list, so every change is made to the list and then followed by an
 * adapter notify. When the table is empty, AddWhiteListActivity opens straight away. The apps it
 * returns are inserted into the database and appended to the list. A delete removes the row from
 * the list at once and from the database asynchronously, and the completion callback updates the
 * count or shows the empty view.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.listener.WhiteListListener;
import com.su.app.cleaner.module.cleanapp.adapter.WhiteListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

@SuppressWarnings("unchecked")
public class MemoryWhiteListAcivity extends BlackStatusBarHintAcitivity implements
        WhiteListListener{

    private static final String TAG = "MemoryWhiteListAcivity";
    /**
     * Request code for AddWhiteListActivity. onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_ADD = 2;
    @BindView(R.id.btn_commit)
    Button           btnCommit;
    @BindView(R.id.loading)
    ProgressBar      loading;
    @BindView(R.id.lly_app_null)
    LinearLayout     llyAppNull;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.tv_white_app_num)
    TextView         tvWhiteAppNum;
    @BindView(R.id.recycler_view)
    RecyclerView     recyclerView;
    @BindView(R.id.lly_content)
    LinearLayout     llyContent;

    /**
     * The same list object is shared with WhiteListAdapter, so it must be changed in place and
     * never reassigned.
     */
    private List<MemoryBean> memoryBeans;
    private WhiteListAdapter adapter;
    private PackageManager   packageManager;

    /**
     * Time of the last accepted delete click, used for the 200 ms debounce.
     */
    private long lastClickTime2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_white_list);
        ButterKnife.bind(this);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.white_list));
        setTitleTextColor(Color.BLACK);
        setDividerVisible(false);
        initRecyclerView();
        bindListeners();
    }

    private void initRecyclerView() {
        packageManager = getPackageManager();
        memoryBeans = new ArrayList<>();
        // Shows a count of 0 until the async load fills the list.
        tvWhiteAppNum.setText(getString(R.string.white_app_num, memoryBeans.size()));
        WrapperLinearLayoutManager layoutManager = new WrapperLinearLayoutManager(this);
        adapter = new WhiteListAdapter(memoryBeans,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#f5f5f5")));
        // With a null query, every stored row is loaded.
        loadMemoryBeans(MemoryBean.class, null);
    }

    private void bindListeners() {
        btnCommit.setOnClickListener(this);
        adapter.setListener(this);
    }

    //删除
    @Override
    public void onDeleteClicked(int position) {
        long currentClickTime = System.currentTimeMillis();
        // Clicks less than 200 ms after the last accepted one are ignored, so a quick double tap
        // cannot remove two rows.
        if (currentClickTime - lastClickTime2 < 200) {
            return;
        }
        lastClickTime2 = currentClickTime;

        final MemoryBean bean = memoryBeans.get(position);
        memoryBeans.remove(bean);
        adapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions are current. With 5 rows,
        // deleting position 1 refreshes positions 1 to 3, the 3 rows left behind it.
        adapter.notifyItemRangeChanged(position, memoryBeans.size() - position);
        // The row is already gone from the screen before the database delete finishes. A failed
        // delete is only logged.
        deleteFromDb(bean);
    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
    }

    /**
     * Results are cast to List<MemoryBean> whatever T is, so the query must return MemoryBean
     * rows.
     */
    private <T> void loadMemoryBeans(Class<MemoryBean> memoryBeanClass, Query<T> query) {
        AsyncSession session = DaoManager.getInstance().writeDaoSession().startAsyncSession();
        session.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // onDataLoaded appends the result to the field list that the adapter holds.
                onDataLoaded((List<MemoryBean>) operation.getResult());
            }

        });

        if (query == null) {
            session.loadAll(memoryBeanClass);
        } else {
            session.queryList(query);
        }
    }

    private void showEmptyView() {
        llyAppNull.setVisibility(View.VISIBLE);
        llyContent.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    private void showContentView() {
        llyAppNull.setVisibility(View.GONE);
        llyContent.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        loading.setVisibility(View.VISIBLE);
        llyAppNull.setVisibility(View.GONE);
        llyContent.setVisibility(View.GONE);
    }

    /**
     * Called on the main thread by the session listener. An empty result shows the empty view and
     * opens the add screen.
     */
    public void onDataLoaded(List<MemoryBean> list) {
        if (list.isEmpty()) {
            showEmptyView();
            openAddWhiteList();
        } else {
            showContentView();
            for (MemoryBean bean:list) {
                // Icons are looked up from the installed packages here. A package that is no
                // longer installed gets a null icon.
                bean.icon = loadAppIcon(bean);
                memoryBeans.add(bean);
            }
            adapter.notifyDataSetChanged();
            tvWhiteAppNum.setText(getString(R.string.white_app_num, memoryBeans.size()));
        }
    }

    private void openAddWhiteList() {
        Intent intent = new Intent(this, AddWhiteListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug("onActivityResult requestCode = " + requestCode + "resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE_ADD) {
            // The add screen returned no data and the whitelist is empty, so there is nothing to
            // show.
            if (data == null && memoryBeans.isEmpty()) {
                //没有选任何，就直接退出
                finish();
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                // This local list hides the field of the same name. The field is reached through
                // this.memoryBeans.
                ArrayList<MemoryBean> memoryBeans = data.getParcelableArrayListExtra
                        ("memory_list");
                DebugLog.logDebug("onActivityResult memoryBeans = " + memoryBeans);
                if (memoryBeans != null && !memoryBeans.isEmpty()) {
                    showContentView();
                    // Inserted with no completion listener, so a failed insert goes unnoticed
                    // while the rows still appear on screen.
                    insertToDb(memoryBeans);
                    for (MemoryBean bean : memoryBeans) {
                        bean.icon = loadAppIcon(bean);
                    }

                    // Appends to the shared list, then notifies the adapter and updates the count.
                    this.memoryBeans.addAll(memoryBeans);
                    adapter.notifyDataSetChanged();
                    tvWhiteAppNum.setText(getString(R.string.white_app_num, this.memoryBeans.size()));
                }
            }
        }
    }

    private void deleteFromDb(MemoryBean bean) {
        AsyncSession session = DaoManager.getInstance().writeDaoSession().startAsyncSession();
        session.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // The listener runs on the main thread, so the callbacks can touch views directly.
                if (operation.isCompletedSucessfully()) {
                    onDeleteSuccess();
                } else {
                    onDeleteFailed(operation.getThrowable().getMessage());
                }
            }
        });
        session.delete(bean);
    }

    private void insertToDb(List<MemoryBean> memoryBeans) {
        AsyncSession session = DaoManager.getInstance().writeDaoSession().startAsyncSession();
        session.insertInTx(MemoryBean.class, memoryBeans);
    }

    /**
     * Returns null when the package lookup throws, for example when the app has been uninstalled.
     */
    private @Nullable
    Drawable loadAppIcon(MemoryBean bean) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(bean.packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.applicationInfo.loadIcon(packageManager) : null;
    }

    public void onDeleteSuccess() {
        // By now the row has already left memoryBeans, so an empty list means the last whitelisted
        // app was deleted.
        if (memoryBeans.isEmpty()) {
            showEmptyView();
        } else {
            tvWhiteAppNum.setText(getString(R.string.white_app_num, memoryBeans.size()));
        }
        Log.d(TAG, "database delete operation success");
    }

    public void onDeleteFailed(String errorMsg) {
        Log.d(TAG, "database delete operation failed：" + errorMsg);
    }

    /**
     * The commit button opens the add screen. Any other view id routed here closes the screen.
     */
    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit: {
                openAddWhiteList();
            }
            break;
            default: {
                finish();
            }
            break;
        }
    }
}
