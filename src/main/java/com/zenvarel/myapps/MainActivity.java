package com.zenvarel.myapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvarel.myapps.Fragments.LatestNewUpdate;

/**
 * Launcher: shows the category screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LatestNewUpdate())
                    .commit();
        }
    }
}
