package com.su.app.cleaner.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide setup. Glide's compiler makes GlideHelper (the generated API) from it; APK files
 * given as ApkIconLoader.ApkIconModel load as their app icon.
 */
@GlideModule(glideName = "GlideHelper")
public class CleanerGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(ApkIconLoader.ApkIconModel.class, Drawable.class, new ApkIconLoader.ApkIconLoaderFactory(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
