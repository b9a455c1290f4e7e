/*
 * Tests the update prompt by seeding FirebaseRemoteConfig before starting MainActivity and then
 * reading the latest dialog. start() always supplies the four dialog texts, then the test's own
 * keys. openedUrl checks those texts, clicks the positive button and returns the data URL of the
 * started view intent. The cases expect global mode to win over per-app mode, values such as Yes
 * or 1 to count as on, and no prompt when the version matches or no flag is on.
 */
package com.zenvarel.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private MainActivity activity;

    //Starts the app with these Remote Config values; returns the update prompt, if any
    private AlertDialog start(String... keysAndValues) throws Exception {
        Map<String, Object> values = new HashMap<>();
        String[] texts = {"title", "New version", "message", "Update now?", "button_yes", "Update", "button_no", "Later"};
        // Test pairs are added after the fixed texts, so a key given in both takes the test's
        // value.
        for (String[] pairs : new String[][] {texts, keysAndValues}) {
            for (int i = 0; i < pairs.length; i += 2) {
                values.put(pairs[i], pairs[i + 1]);
            }
        }
        // setDefaults clears earlier values first, so each start() sees only these keys.
        FirebaseRemoteConfig.getInstance().setDefaults(values);
        activity = Screen.start();
        // Null when no dialog has been shown, which the no-prompt test relies on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String openedUrl(AlertDialog dialog) throws Exception {
        assertEquals(Arrays.asList("New version", "Update now?", "Later", "Update"),
                Screen.texts(dialog.getWindow().getDecorView()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idleUntil(() -> !dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void globalModeComesFirstAndOpensItsUrl() throws Exception {
        // Both modes are on with different URLs; getting the global one shows global mode is
        // checked first.
        assertEquals("https://all.example/app", openedUrl(start("is_update_all", "true", "version", "2.0",
                "update_url", "https://all.example/app", "is_update_firewallpaper", "true",
                "update_url_firewallpaper", "https://one.example/app")));
    }

    @Test
    public void perAppModeOpensItsUrlAndNoCloses() throws Exception {
        AlertDialog dialog = start("is_update_all", "false", "is_update_firewallpaper", "Yes",
                "version_firewallpaper", "2.0", "update_url_firewallpaper", "https://one.example/app");
        assertEquals("https://one.example/app", openedUrl(dialog));

        // Here the flag is 1 and no URL is set; only No is clicked, so the URL is never needed.
        dialog = start("is_update_firewallpaper", "1", "version_firewallpaper", "2.0");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noPromptWhenTheVersionMatchesOrNoFlagIsOn() throws Exception {
        // With global mode on, version 1.0 is expected to give no prompt, and the per-app flag
        // being on does not bring one.
        assertNull(start("is_update_all", "true", "version", "1.0", "is_update_firewallpaper", "true"));
        // "no" is not an on value and the per-app flag is unset, so neither mode is on despite
        // version 2.0.
        assertNull(start("is_update_all", "no", "version", "2.0", "version_firewallpaper", "2.0"));
    }
}
