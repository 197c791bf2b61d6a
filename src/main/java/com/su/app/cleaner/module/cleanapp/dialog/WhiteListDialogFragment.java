/*
 * Shows a dialog about one app's memory entry and reports the user's choice through a
 * MemoryBeanListener. newInstance puts the MemoryBean into the arguments under "memory_bean".
 * onCreate reads it back, then onCreateView binds the layout and fills in the icon, name and size.
 * The add-to-white-list action calls onItemChecked, confirm calls onItemClicked, and cancel only
 * dismisses.
 */
package com.su.app.cleaner.module.cleanapp.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.module.cleanapp.listener.MemoryBeanListener;

public class WhiteListDialogFragment extends DialogFragment {

    private static final String logTag = "WhiteListDialogFragment";
    @BindView(R.id.iv_icon)
    ImageView iconIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_memory_size)
    TextView memorySizeTv;
    @BindView(R.id.btn_confim)
    Button confimBtn;

    MemoryBean memoryBean;
    private MemoryBeanListener callback;

    /**
     * The bean is stored as a Parcelable argument, so it comes back with the fragment when the
     * fragment is re-created, not only while this field is set.
     */
    public static WhiteListDialogFragment newInstance(MemoryBean memoryBean) {
        WhiteListDialogFragment fragment = new WhiteListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("memory_bean", memoryBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mb = getArguments();
        // Needs arguments set by newInstance, because getArguments is null on a fragment that
        // never had any.
        memoryBean = mb.getParcelable("memory_bean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_white_list_dialog, null);
        // Binding must come before populateView, which writes into the bound views.
        ButterKnife.bind(this, view);
        populateView();
        return view;
    }

    private void populateView() {
        PackageManager packageManager = SuApplication.getInstance().getPackageManager();
        Drawable icon = null;
        try {
            // The lookup throws if the package is not installed. The catch then leaves icon null,
            // and the image view keeps whatever the layout gave it.
            PackageInfo packageInfo = packageManager.getPackageInfo(memoryBean.packageName,0);
            icon = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (icon != null) {
            iconIv.setImageDrawable(icon);
        }
        nameTv.setText(memoryBean.name);
        // A size of zero shows the unknown label inside the memory_space text instead of a
        // formatted zero. Any other size, such as a nonzero byte count, goes through
        // CleanHelper.formatSize first.
        if (memoryBean.size == 0) {
            memorySizeTv.setText(getString(R.string.memory_space, getString(R.string.unkonwn)));
        } else {
            memorySizeTv.setText(getString(R.string.memory_space, CleanHelper.getInstance().formatSize(memoryBean.size)));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick(R.id.tv_add_white_list)
    public void addWhiteList() {
        // The dialog is dismissed before the listener is told, and the call is skipped when
        // setCallback was never used.
        dismiss();
        if (callback != null) {
            callback.onItemChecked(memoryBean);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_confim)
    public void confimClick() {
        dismiss();
        if (callback != null) {
            callback.onItemClicked(memoryBean);
        }
    }
    public void setCallback(MemoryBeanListener itemCallback) {
        this.callback = itemCallback;
    }
}
