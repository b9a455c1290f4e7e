/*
 * Waits for the category load to end before reading anything. It then also prints the latest toast
 * and every shown dialog, so an offline or failed load appears in the output. It asserts nothing.
 */
package com.zenvarel.myapps;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** README's start command: opens the app and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Returns once the progress bar is gone, so the printed texts show the finished state.
        MainActivity activity = Screen.loaded(Screen.start());
        System.out.println("Screen: " + Screen.texts(activity.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each shown dialog is printed, not only the latest.
            System.out.println("Dialog: " + Screen.texts(dialog.getWindow().getDecorView()));
        }
    }
}
