/*
 * Shows the confirm and choice dialogs of CleanConfirmHelper over a HelpActivity and checks their
 * texts and the listener callbacks each button fires. The listener appends one tag per callback to
 * calls, so the list's string records their order. latest() idles the main looper first, then
 * requires the newest dialog to be showing.
 */
package com.su.app.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.module.main.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanDialogsTest {

    /**
     * JUnit builds a new instance for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final CleanActionListener listener = new CleanActionListener() {
        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDone() {
            calls.add("done");
        }
    };
    private HelpActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    /**
     * Idles before looking up the dialog, so a dialog that was posted rather than shown at once is
     * found.
     */
    private Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmOkStartsTheClean() {
        // Arguments are a count of 3, a size of 5 × 1024 × 1024 = 5,242,880 bytes, and type 1. The
        // size is expected to read "5.00MB", that is 5,242,880 / 1024 / 1024 with two decimals.
        CleanConfirmHelper.showCleanConfirmDialog(screen, 3, 5L * 1024 * 1024, 1, listener);
        Dialog dialog = latest();
        assertEquals(screen.getString(R.string.pictures_have_been_selected, 3),
                ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(screen.getString(R.string.memory_space, "5.00MB"),
                ((TextView) dialog.findViewById(R.id.txt_size)).getText().toString());

        dialog.findViewById(R.id.txt_ok).performClick();
        // OK on the confirm dialog fires onStart alone and closes the dialog.
        assertEquals("[start]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmCancelOnlyCloses() {
        // Type 3 with 1024 bytes: 1024 / 1024 gives "1.00KB".
        CleanConfirmHelper.showCleanConfirmDialog(screen, 2, 1024, 3, listener);
        Dialog dialog = latest();
        // compression speaks of saved space
        assertEquals(screen.getString(R.string.memory_save, "1.00KB"),
                ((TextView) dialog.findViewById(R.id.txt_size)).getText().toString());
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel on the confirm dialog fires no callback at all.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void choiceOkCancelAndDismissReachTheListener() {
        // For type 0, the cancel button is labelled with the ordinary speed text.
        CleanConfirmHelper.showChoiceDialog(screen, 0, listener);
        Dialog dialog = latest();
        assertEquals(screen.getString(R.string.ordinary_speed),
                ((TextView) dialog.findViewById(R.id.txt_cancel)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        // Idled so that onDone, which follows onStart, has run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, done]", calls.toString());

        calls.clear();
        // Type 1 is the usage-permission variant, titled with the record permission text.
        CleanConfirmHelper.showChoiceDialog(screen, 1, listener);
        Dialog usage = latest();
        assertEquals(screen.getString(R.string.permission_record),
                ((TextView) usage.findViewById(R.id.txt_title)).getText().toString());
        usage.findViewById(R.id.txt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel fires onCancel, then onDone.
        assertEquals("[cancel, done]", calls.toString());

        calls.clear();
        CleanConfirmHelper.showChoiceDialog(screen, 1, listener);
        Dialog backed = latest();
        // cancel() on the dialog itself, as from the back key, skips onCancel and reaches only
        // onDone.
        backed.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[done]", calls.toString());
    }
}
