/*
 * Starts the app. On a fresh creation it places the category fragment in the content area. It then
 * registers a listener with UpdateHelper and runs the check. When the listener is called, it
 * builds a dialog from the given title, message and button texts, and the positive button opens
 * the given URL.
 */
package com.zenvarel.myapps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.zenvarel.myapps.Firebase.UpdateHelper;
import com.zenvarel.myapps.Fragments.LatestNewUpdate;

/**
 * Launcher: shows the category screen and prompts for an update when Remote Config says so.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself. Replacing it again would swap the restored one for a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LatestNewUpdate())
                    .commit();
        }
        // Not guarded by savedInstanceState, so the check runs on every creation, including after
        // a configuration change.
        UpdateHelper.with(this).onUpdateCheck(new UpdateHelper.OnUpdateCheckListener() {
            @Override
            public void onUpdateCheckListener(final String urlApp, String title, String message, String yes, String no) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_VIEW with the parsed URL lets the system pick whichever
                                // app handles that link.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp)));
                            }
                        })
                        .setNegativeButton(no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only closes the prompt; the check runs again on the next
                                // creation.
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }).check();
    }
}
