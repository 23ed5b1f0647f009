/*
 * Exercises each createDialog overload of MiProgressDialog on a Robolectric activity. The
 * one-argument form returns a dialog that is not showing. The longer forms show it with the given
 * title and message, and pass through the indeterminate flag, the cancelable flag and a cancel
 * listener.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MiProgressDialogTest {

    @Test
    public void everyFormBuildsTheDialogItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(MiProgressDialog.createDialog(activity).isShowing());

        ProgressDialog dialog = MiProgressDialog.createDialog(activity, "title", "loading");
        assertTrue(dialog.isShowing());
        assertEquals("title", shadowOf(dialog).getTitle().toString());
        assertEquals("loading", shadowOf(dialog).getMessage().toString());
        // Without a cancelable argument, the dialog comes out non-cancelable.
        assertFalse(shadowOf(dialog).isCancelable());

        // The fourth argument sets the indeterminate flag.
        assertTrue(MiProgressDialog.createDialog(activity, "t", "m", true).isIndeterminate());
        ProgressDialog cancelable = MiProgressDialog.createDialog(activity, "t", "m", false, true);
        assertTrue(shadowOf(cancelable).isCancelable());

        AtomicBoolean cancelled = new AtomicBoolean();
        ProgressDialog withListener = MiProgressDialog.createDialog(activity, "t", "m", false, true,
                d -> cancelled.set(true));
        withListener.cancel();
        // Dialog.cancel delivers the cancel listener through a message on the main looper, so the
        // looper must be idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.get());
    }
}
