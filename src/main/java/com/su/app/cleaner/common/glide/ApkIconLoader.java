package com.su.app.cleaner.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.su.app.cleaner.common.utils.FileIconUtils;

/**
 * Glide models of the app and their loaders.
 */
public class ApkIconLoader {

    /** An APK file, loaded as the icon of the app inside it. */
    public static class ApkIconModel {
        final String apkPath;

        public ApkIconModel(String apkPath) {
            this.apkPath = apkPath;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ApkIconModel && apkPath.equals(((ApkIconModel) o).apkPath);
        }

        @Override
        public int hashCode() {
            return apkPath.hashCode();
        }
    }

    static class ApkIconLoaderFactory implements ModelLoaderFactory<ApkIconModel, Drawable> {
        private final Context context;

        ApkIconLoaderFactory(Context context) {
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<ApkIconModel, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<ApkIconModel, Drawable>() {
                @Override
                public LoadData<Drawable> buildLoadData(@NonNull ApkIconModel target, int width, int height, @NonNull Options options) {
                    return new LoadData<>(new ObjectKey(target), new ApkIconFetcher(context, target.apkPath));
                }

                @Override
                public boolean handles(@NonNull ApkIconModel target) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static class ApkIconFetcher implements DataFetcher<Drawable> {
        private final Context context;
        private final String apkPath;

        ApkIconFetcher(Context context, String apkPath) {
            this.context = context;
            this.apkPath = apkPath;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Drawable> callback) {
            callback.onDataReady(FileIconUtils.getApkIcon(context, apkPath));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
