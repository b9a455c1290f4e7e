package com.zenvarel.myapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenvarel.myapps.Fragments.LatestNewUpdate;

import contenthost.ContentHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatestNewUpdateTest {
    private static final String FEED = "/jsonv1.3/firewallpapercat.json";
    private static final List<String> NAMES = Arrays.asList("Nature", "Space", "Cars", "Animals");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    @After
    public void resetHost() {
        ContentHost.requests.clear();
        ContentHost.root = Paths.get("stubs/content");
    }

    @Test
    public void showsEveryCategoryWithItsImageAndFillsTheNames() throws Exception {
        MainActivity activity = Screen.start();
        RecyclerView grid = activity.findViewById(R.id.recyNewUpdate);
        Screen.idleUntil(() -> grid.getChildCount() == NAMES.size() && imagesShown(grid));

        assertEquals(NAMES, Screen.texts(grid));
        assertArrayEquals(NAMES.toArray(), LatestNewUpdate.allArrayCategory);
    }

    @Test
    public void menuAndSwipeReloadWithoutDuplicates() throws Exception {
        MainActivity activity = loaded();

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitLoaded(activity);
        assertEquals(NAMES, Screen.texts(activity.findViewById(R.id.recyNewUpdate)));
        assertArrayEquals(NAMES.toArray(), LatestNewUpdate.allArrayCategory);

        swipe(activity);
        waitLoaded(activity);
        assertEquals(NAMES, Screen.texts(activity.findViewById(R.id.recyNewUpdate)));
        assertArrayEquals(NAMES.toArray(), LatestNewUpdate.allArrayCategory);
        assertEquals(3, Collections.frequency(ContentHost.requests, FEED));
    }

    @Test
    public void withoutNetworkEachLoadToastsAndFetchesNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Screen.start();
        swipe(activity);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Thread.sleep(200);

        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please enable your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentHost.requests.isEmpty());
    }

    @Test
    public void emptyBodyOrFailedRequestShowsTheDialogThatRefreshesOrCloses() throws Exception {
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("jsonv1.3"));
        Files.write(root.resolve("jsonv1.3/firewallpapercat.json"), new byte[0]);
        ContentHost.root = root;
        MainActivity activity = loaded();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("SERVER DISCONNECTED"));
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.fail, shadowOf(icon.getDrawable()).getCreatedFromResId());

        //No feed at all: the request fails with 404
        ContentHost.root = folder.newFolder().toPath();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(2, Collections.frequency(ContentHost.requests, FEED));

        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertEquals(2, Collections.frequency(ContentHost.requests, FEED));
    }

    private static MainActivity loaded() throws Exception {
        MainActivity activity = Screen.start();
        waitLoaded(activity);
        return activity;
    }

    private static void waitLoaded(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progressBar);
        Screen.idleUntil(() -> progress.getVisibility() == View.GONE);
    }

    private static boolean imagesShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.imgCategory)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    //What the swipe gesture does once it is pulled far enough
    private static void swipe(MainActivity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }
}
