/*
 * Shows an image for one target in three stages, each turned into a Drawable and passed to the
 * abstract a(Drawable, immediate, isFallback, isLoaded): the fallback resource, the placeholder
 * resource, and a loaded Bitmap. Subclasses supply the target: an ImageView, a listener, or one
 * compound-drawable slot of a TextView, each held through a WeakReference. Resource drawables go
 * through a cache keyed by resource id and flags when the flags are positive. Fading is decided by
 * a(boolean, boolean) and done by wrapping old and new drawables with a(Drawable, Drawable). The
 * setters change fields that each stage reads when it runs, so they take effect from the next
 * stage on.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.images.internal.LoadingImageView;
import com.google.android.gms.common.internal.ai;
import com.google.android.gms.common.util.ac;

import java.lang.ref.WeakReference;

public abstract class a {

    // told about every placeholder and loaded drawable
    protected ImageManager.a e;
    /**
     * Key wrapping the target uri; it holds null for targets built from a placeholder id alone.
     */
    final e a;
    // resource shown by a(Context, internal.d)
    protected int b = 0;
    // placeholder resource shown while loading
    protected int c_3 = 0;
    // option flags; bit 0x1 passes drawables through internal.c
    protected int f;
    // set a fresh copy of each drawable's constant state
    protected boolean d_3 = false;

    // transitions enabled
    private boolean g = true;
    // transition even when the result is immediate
    private boolean h = false;
    // show the resource in b
    private boolean i = true;

    // isFallback: drawable is the fallback resource; isLoaded: drawable comes from the loaded bitmap
    protected abstract void a(Drawable drawable, boolean immediate, boolean isFallback, boolean isLoaded);

    /**
     * A placeholder id of 0 means no placeholder; the stage methods then hand null to the
     * subclass.
     */
    public a(Uri uri, int placeHolderResourceId) {
        this.a = new e(uri);
        this.c_3 = placeHolderResourceId;
    }

    /**
     * The fallback is delivered with immediate false and isFallback true, so a(boolean, boolean)
     * never fades it. With b == 0 a null drawable is delivered, which clears an ImageView target.
     * Nothing is delivered when i is false.
     */
    final void a(Context context, com.google.android.gms.common.images.internal.d cache) {
        if (this.i) {
            this.a(this.b != 0 ? this.a(context, cache, this.b) : null, false, true, false);
        }

    }

    /**
     * The listener in e is told before the subclass gets the drawable, with false as its last
     * argument.
     */
    final void a(Context context, com.google.android.gms.common.images.internal.d cache, boolean immediate) {
        Drawable drawable = null;
        if (this.c_3 != 0) {
            drawable = this.a(context, cache, this.c_3);
        }

        if (this.e != null) {
            this.e.a(this.a.a, drawable, false);
        }

        this.a(drawable, immediate, false, false);
    }

    final void a(Context context, Bitmap sourceBitmap, boolean immediate) {
        com.google.android.gms.common.internal.d.b(sourceBitmap);
        Bitmap bitmap = sourceBitmap;

        // Bit 0x1 replaces the bitmap with the result of internal.c.a, the same bit the resource
        // loader tests.
        if ((this.f & 0x1) != 0) {
            bitmap = com.google.android.gms.common.images.internal.c.a(bitmap);
        }

        // Built with the context's Resources so the drawable takes the display density.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

        if (this.e != null) {
            this.e.a(this.a.a, bitmapDrawable, true);
        }

        this.a(bitmapDrawable, immediate, false, true);
    }

    /**
     * With f > 0 the drawable is looked up with cache.a under a key of resID and f. On a null
     * result it is loaded, transformed when bit 0x1 is set, and stored under that key. Example: f
     * = 1 and a placeholder id; the first call misses and stores the transformed drawable, and a
     * second call returns that same stored object. With f of 0 or less, every call loads a new
     * drawable and the cache is unused.
     */
    private final Drawable a(Context context, com.google.android.gms.common.images.internal.d cache, int resID) {
        Resources resources = context.getResources();

        if (this.f > 0) {
            com.google.android.gms.common.images.internal.d.a key = new com.google.android.gms.common.images.internal.d.a(resID, this.f);
            Drawable resourceDrawable = cache.a(key);

            if (resourceDrawable == null) {
                resourceDrawable = resources.getDrawable(resID);
                if ((this.f & 0x1) != 0) {
                    resourceDrawable = this.a(resources, resourceDrawable);
                }

                // The transformed drawable is what gets stored, so later hits skip the transform.
                cache.a(key, resourceDrawable);
            }

            return resourceDrawable;
        }

        return resources.getDrawable(resID);
    }

    /**
     * Subclasses may override this hook; it is used only for resource drawables on the cached
     * path.
     */
    protected Drawable a(Resources resources, Drawable drawable) {
        return com.google.android.gms.common.images.internal.c.a(resources, drawable);
    }

    /**
     * When the current drawable is itself an internal.b, its c() value is used as the starting
     * drawable instead of the wrapper.
     */
    protected com.google.android.gms.common.images.internal.b a(Drawable fromDrawable, Drawable newDrawable) {
        if (fromDrawable != null) {
            if (fromDrawable instanceof com.google.android.gms.common.images.internal.b) {
                fromDrawable = ((com.google.android.gms.common.images.internal.b) fromDrawable).c();
            }
        } else {
            fromDrawable = null;
        }

        return new com.google.android.gms.common.images.internal.b(fromDrawable, newDrawable);
    }

    public void a(int fallbackResId) {
        this.b = fallbackResId;
    }

    public void b(int placeholderResId) {
        this.c_3 = placeholderResId;
    }

    /**
     * Forcing the fade also turns g back on, since a(boolean, boolean) also needs g to fade.
     */
    public void b(boolean forceFadeIn) {
        this.h = forceFadeIn;
        if (forceFadeIn) {
            this.a(true);
        }
    }

    /**
     * Fallbacks never fade. Other results fade when g is on and they are not immediate, unless h
     * forces it. Example: g true, immediate true, h false gives false; with h true it gives true.
     */
    protected boolean a(boolean immediate, boolean isFallback) {
        return this.g && !isFallback && (!immediate || this.h);
    }

    /**
     * Flags are part of the cache key, so the same resource id with different flags is cached
     * separately.
     */
    public void c(int flags) {
        this.f = flags;
    }

    public void c(boolean useFallback) {
        this.i = useFallback;
    }

    public void a(boolean fadeEnabled) {
        this.g = fadeEnabled;
    }

    public void a(ImageManager.a listener) {
        this.e = listener;
    }

    public void d(boolean copyDrawable) {
        this.d_3 = copyDrawable;
    }

    /**
     * Target is an ImageView. The WeakReference does not keep the view from being garbage
     * collected.
     */
    public static final class a_2 extends a {

        private WeakReference<ImageView> g;

        public a_2(ImageView imageView, Uri uri) {
            super(uri, 0);
            com.google.android.gms.common.internal.d.b(imageView);
            this.g = new WeakReference<ImageView>(imageView);
        }

        public a_2(ImageView imageView, int placeHolderResourceId) {
            super(null, placeHolderResourceId);
            com.google.android.gms.common.internal.d.b(imageView);
            this.g = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected final void a(Drawable drawable, boolean immediate, boolean isFallback, boolean isLoaded) {
            // A collected view makes the call do nothing.
            ImageView imageView = this.g.get();
            if (imageView != null) {
                // Neither fallback nor loaded means the placeholder stage.
                boolean isShowingPlaceHolder = !isFallback && !isLoaded;
                // skip when this placeholder is already shown
                if (!isShowingPlaceHolder || !(imageView instanceof LoadingImageView) || (this.c_3 == 0 || ((LoadingImageView) imageView).getLoadedNoDataPlaceholderResId() != this.c_3)) {

                    boolean fadeIn = this.a(immediate, isFallback);
                    // Gives this view its own drawable from the constant state. The cached one may
                    // be shared with other targets.
                    if (this.d_3 && drawable != null) {
                        drawable = drawable.getConstantState().newDrawable();
                    }
                    if (fadeIn) {
                        // Cross-fades from whatever the view shows right now.
                        drawable = this.a(imageView.getDrawable(), drawable);
                    }
                    imageView.setImageDrawable(drawable);
                    // Only loaded images record the uri, and only placeholders record their id.
                    // That lets the check above skip a repeat of the same placeholder.
                    if (imageView instanceof LoadingImageView) {
                        ((LoadingImageView) imageView).setLoadedUri(isLoaded ? this.a.a : null);
                        ((LoadingImageView) imageView).setLoadedNoDataPlaceholderResId(isShowingPlaceHolder ? this.c_3 : 0);
                    }

                    // The cast holds because fadeIn made drawable an internal.b. The call comes
                    // after the wrapper is installed in the view.
                    if (fadeIn) {
                        ((com.google.android.gms.common.images.internal.b) drawable).a(250);
                    }

                }
            }
        }

        /**
         * Compares the two referenced views with ai.a. The uri is not compared, and distinct
         * instances are never equal once either view has been collected.
         */
        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof a_2)) {
                return false;
            } else if (this == other) {
                return true;
            } else {
                a_2 imageViewTarget = (a_2) other;
                ImageView imageView = this.g.get();
                ImageView targetImageView = imageViewTarget.g.get();
                return targetImageView != null && imageView != null && ai.a(targetImageView, imageView);
            }

        }

        /**
         * A constant hash agrees with equals whatever the views compare to.
         */
        @Override
        public final int hashCode() {
            return 0;
        }
    }

    /**
     * Target is a listener held weakly. It gets placeholder and loaded drawables with the uri.
     */
    public static final class b extends a {

        private WeakReference<ImageManager.a> g;

        public b(ImageManager.a listener, Uri uri) {
            super(uri, 0);
            com.google.android.gms.common.internal.d.b(listener);
            this.g = new WeakReference<ImageManager.a>(listener);
        }

        @Override
        protected final void a(Drawable drawable, boolean immediate, boolean isFallback, boolean isLoaded) {
            // Fallbacks are never forwarded. The isLoaded flag tells the listener whether the
            // drawable is the loaded image or the placeholder.
            if (!isFallback) {
                ImageManager.a listener = this.g.get();
                if (listener != null) {
                    listener.a(this.a.a, drawable, isLoaded);
                }

            }
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof b)) {
                return false;
            } else if (this == other) {
                return true;
            } else {
                b listenerImageTarget = (b) other;
                ImageManager.a listener = this.g.get();
                ImageManager.a otherListener = listenerImageTarget.g.get();
                // Equal only when both listeners are still live, match under ai.a, and the uri
                // keys match.
                return otherListener != null && listener != null && ai.a(otherListener, listener) && ai.a(listenerImageTarget.a, this.a);
            }

        }

        @Override
        public final int hashCode() {
            // Derived from the key alone, which equals also compares.
            return ai.a(new Object[]{this.a});
        }
    }

    /**
     * Target is one compound-drawable slot of a TextView. g..j index the array that the TextView
     * getters return, in left, top, right, bottom order.
     */
    public static final class d extends a {

        public static final int g = 0;
        public static final int h = 1;
        public static final int i = 2;
        public static final int j = 3;

        private WeakReference<TextView> k;
        private int l = -1;

        public d(TextView textView, int position, int placeHolderResourceId) {
            super(null, placeHolderResourceId);
            com.google.android.gms.common.internal.d.b(textView);
            // Only the four slot constants are accepted, so l always indexes the four-element
            // drawables array.
            com.google.android.gms.common.internal.d.a(position == g || position == h || position == i || position == j, "Invalid position: " + position);
            this.k = new WeakReference<TextView>(textView);
            this.l = position;
        }

        public d(TextView textView, int position, Uri uri) {
            super(uri, 0);
            com.google.android.gms.common.internal.d.b(textView);
            com.google.android.gms.common.internal.d.a(position == g || position == h || position == i || position == j, "Invalid position: " + position);
            this.k = new WeakReference<TextView>(textView);
            this.l = position;
        }

        @Override
        protected final void a(Drawable drawable, boolean immediate, boolean isFallback, boolean isLoaded) {
            TextView textView = this.k.get();
            if (textView != null) {
                int index = this.l;
                boolean fadeIn = this.a(immediate, isFallback);

                Drawable[] drawables;
                // When ac.j() holds, the relative getters are used, where index 0 is start and 2
                // is end instead of left and right.
                if (ac.j()) {
                    drawables = textView.getCompoundDrawablesRelative();
                } else {
                    drawables = textView.getCompoundDrawables();
                }

                if (fadeIn) {
                    // Cross-fades from the drawable currently in this slot.
                    drawable = this.a(drawables[index], drawable);
                }
                // Only the slot at l changes. Example: l = h (1) replaces the top, while slots 0,
                // 2 and 3 are passed back unchanged.
                Drawable left = index == g ? drawable : drawables[g];
                Drawable top = index == h ? drawable : drawables[h];
                Drawable right = index == i ? drawable : drawables[i];
                Drawable bottom = index == j ? drawable : drawables[j];

                if (ac.j()) {
                    // The WithIntrinsicBounds setters size each drawable from its own intrinsic
                    // width and height.
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
                }

                if (fadeIn) {
                    ((com.google.android.gms.common.images.internal.b) drawable).a(250);
                }
            }
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof d)) {
                return false;
            } else if (this == other) {
                return true;
            } else {
                d textViewTarget = (d) other;
                TextView textView = this.k.get();
                TextView targetTextView = textViewTarget.k.get();
                // Equal when the same live views match under ai.a and the slot positions match.
                return targetTextView != null && textView != null && ai.a(targetTextView, textView) && ai.a(Integer.valueOf(textViewTarget.l), Integer.valueOf(this.l));
            }
        }

        @Override
        public final int hashCode() {
            // Hashes only the slot position, a field equals also compares.
            return ai.a(new Object[]{Integer.valueOf(this.l)});
        }
    }

    /**
     * Uri wrapper whose equality and hash depend only on the uri, which may be null.
     */
    static final class e {

        public final Uri a;

        public e(Uri uri) {
            this.a = uri;
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof e)) {
                return false;
            } else if (this == other) {
                return true;
            } else {
                e uriKey = (e) other;
                return ai.a(uriKey.a, this.a);
            }
        }

        @Override
        public final int hashCode() {
            return ai.a(new Object[]{this.a});
        }
    }

    public static final class c {
        /**
         * Value 1 is the bit that (f & 0x1) tests in the base class.
         */
        public static final int a = 1;
    }
}
