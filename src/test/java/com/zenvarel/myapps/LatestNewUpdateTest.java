/*
 * Robolectric tests of the category screen, served by the loopback ContentHost server. They check
 * that the grid shows the four expected names with loaded images and that menu refresh and swipe
 * reload without duplicate rows. They also check that a missing network toasts on each load and
 * fetches nothing, and that an empty or failed feed shows a retry dialog. A last case checks that
 * a load ending after the fragment is removed shows nothing. The request log and served root are
 * reset around each test, and feed() redirects the root to a temporary folder.
 */
package com.zenvarel.myapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatestNewUpdateTest {
    /**
     * The feed's request path as ContentHost logs it; counting it shows how many loads reached the
     * network.
     */
    private static final String FEED = "/jsonv1.3/firewallpapercat.json";
    /**
     * Expected names in screen order, taken from the default feed under stubs/content.
     */
    private static final List<String> NAMES = Arrays.asList("Nature", "Space", "Cars", "Animals");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs both before and after each test, so a root redirected by feed() cannot leak into the
     * next test and request counts start at zero.
     */
    @Before
    @After
    public void resetHost() {
        ContentHost.requests.clear();
        ContentHost.root = Paths.get("stubs/content");
    }

    @Test
    public void gridShowsEveryCategoryWithItsImage() throws Exception {
        RecyclerView grid = Screen.start().findViewById(R.id.recyNewUpdate);
        // Waits for all four cells and for every image to be set, since Picasso loads them off the
        // main thread.
        Screen.idleUntil(() -> grid.getChildCount() == NAMES.size() && IntStream.range(0, NAMES.size()).allMatch(
                i -> ((ImageView) grid.getChildAt(i).findViewById(R.id.imgCategory)).getDrawable() != null));
        assertShown(grid);
        // Shows the image URL from the feed was actually requested from the server.
        assertTrue(ContentHost.requests.contains("/img/space.png"));
    }

    @Test
    public void menuAndSwipeReloadWithoutDuplicatesEvenAfterABrokenFeed() throws Exception {
        // The first load gets one full item and one empty object, so the reloads start from a
        // broken state.
        feed("{\"ItemsCategory\":[{\"cat_name\":\"A\",\"img_url\":\"a\"},{}]}");
        MainActivity activity = Screen.loaded(Screen.start());
        // Restores the default feed and empties the log, so the count below covers only the two
        // reloads.
        resetHost();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertShown(Screen.loaded(activity).findViewById(R.id.recyNewUpdate));
        swipe(activity);
        assertShown(Screen.loaded(activity).findViewById(R.id.recyNewUpdate));
        // One request for the menu refresh and one for the swipe. Leftover rows would already have
        // failed assertShown.
        assertEquals(2, Collections.frequency(ContentHost.requests, FEED));
    }

    @Test
    public void withoutNetworkEachLoadToastsAndFetchesNothing() throws Exception {
        // With no active network info, the screen is in its no-connection case.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Screen.start();
        swipe(activity);
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // Leaves time for any stray background request to reach the server before the empty-log
        // check.
        Thread.sleep(200);
        // One toast each for the load on start, the swipe and the menu refresh.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please enable your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentHost.requests.isEmpty());
    }

    @Test
    public void emptyBodyOrFailedRequestShowsTheDialogThatRefreshesOrCloses() throws Exception {
        Path feed = feed("");
        Screen.loaded(Screen.start());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Order follows the dialog's view tree, where the negative button comes before the
        // positive one.
        assertEquals(Arrays.asList("SERVER DISCONNECTED", "No", "Refresh"), Screen.texts(dialog.getWindow().getDecorView()));
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.fail, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // With the file gone the server answers 404, so the refresh hits the failed-request case.
        Files.delete(feed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A new dialog object appears once the refreshed load has failed again.
        Screen.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.idleUntil(() -> !again.isShowing());
        // The first load plus Refresh; No must not trigger a third request.
        assertEquals(2, Collections.frequency(ContentHost.requests, FEED));
    }

    @Test
    public void loadEndingAfterTheScreenIsLeftShowsNothing() throws Exception {
        // An empty feed would show the failure dialog, so any dialog here would reveal a late
        // result.
        feed("");
        List<Runnable> loads = new ArrayList<>();
        // Queues the AsyncTask's background work instead of running it, so the load can end after
        // the fragment is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        FragmentManager fragments = Screen.start().getSupportFragmentManager();
        // commitNow removes the fragment synchronously, before any queued load runs.
        fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
        loads.forEach(Runnable::run);
        // Delivers the load's result to the main thread only after the removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Path feed(String body) throws Exception {
        ContentHost.root = folder.getRoot().toPath();
        // Written under jsonv1.3 so its path matches FEED.
        return Files.write(Files.createDirectories(ContentHost.root.resolve("jsonv1.3")).resolve("firewallpapercat.json"),
                body.getBytes());
    }

    private static void assertShown(View grid) {
        assertEquals(NAMES, Screen.texts(grid));
        // The fragment's static array must hold exactly the four names, with nothing left over
        // from earlier loads.
        assertArrayEquals(NAMES.toArray(), LatestNewUpdate.allArrayCategory);
    }

    //What the swipe gesture does once pulled far enough
    private static void swipe(MainActivity activity) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private field is read by
        // reflection and onRefresh is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }
}
