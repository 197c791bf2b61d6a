/*
 * Exercises objects built over a LoadingImageView and a TextView under Robolectric. The first test
 * follows one object from its placeholder to a loaded bitmap, recording the flag passed on each
 * listener call. The second checks that the drawable lands only in the requested compound-drawable
 * slot and that position 4 is rejected.
 */
package com.google.android.gms.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.common.images.internal.LoadingImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTargetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final int placeholder = android.R.drawable.ic_menu_camera;

    @Test
    public void imageViewShowsThePlaceholderThenTheLoadedImage() {
        LoadingImageView view = new LoadingImageView(context);
        // Collects the boolean passed on each listener call, in call order.
        final List<Boolean> told = new ArrayList<>();
        a.a_2 target = new a.a_2(view, Uri.parse("https://images.example/a.png"));
        target.b(placeholder);
        target.a(new ImageManager.a() {
            @Override
            public void a(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                told.add(isRequestedDrawable);
            }
        });
        com.google.android.gms.common.images.internal.d cache = new com.google.android.gms.common.images.internal.d(4);

        // This first run must leave a wrapper drawable with a non-null inner drawable on the view
        // and record the placeholder id there.
        target.a(context, cache, false);
        Drawable shown = view.getDrawable();
        assertNotNull(((com.google.android.gms.common.images.internal.b) shown).c());
        assertEquals(placeholder, view.getLoadedNoDataPlaceholderResId());
        // The placeholder already shown is not set again.
        target.a(context, cache, false);
        // assertSame demands the identical object, so a repeated run must not replace the view's
        // drawable even with an equal one.
        assertSame(shown, view.getDrawable());

        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Passing the bitmap must replace the placeholder: the inner drawable wraps that very
        // bitmap, and the recorded placeholder id drops to 0.
        target.a(context, bitmap, false);
        Drawable loaded = ((com.google.android.gms.common.images.internal.b) view.getDrawable()).c();
        assertSame(bitmap, ((BitmapDrawable) loaded).getBitmap());
        assertEquals(0, view.getLoadedNoDataPlaceholderResId());
        // Three listener calls in total: false for each of the two placeholder runs, then true for
        // the bitmap.
        assertEquals(Arrays.asList(false, false, true), told);
    }

    @Test
    public void textViewTargetTakesOnlyPositionsZeroToThree() {
        TextView textView = new TextView(context);
        a.d target = new a.d(textView, a.d.j, placeholder);
        target.a(context, new com.google.android.gms.common.images.internal.d(4), true);
        // getCompoundDrawablesRelative returns start, top, end and bottom, at indexes 0 to 3.
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        assertNotNull(drawables[a.d.j]);
        // Only the requested slot is filled, and the other three stay null.
        assertTrue(drawables[a.d.g] == null && drawables[a.d.h] == null && drawables[a.d.i] == null);

        try {
            // Constructing with a position beyond 3 must fail at once with IllegalStateException
            // carrying exactly this message.
            new a.d(textView, 4, placeholder);
            fail("position 4 accepted");
        } catch (IllegalStateException expected) {
            assertEquals("Invalid position: 4", expected.getMessage());
        }
    }
}
