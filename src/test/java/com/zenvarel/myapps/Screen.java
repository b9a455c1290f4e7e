package com.zenvarel.myapps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import contenthost.ContentHost;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts MainActivity against the content stand-in and reads what it shows. */
class Screen {

    static MainActivity start() throws Exception {
        ContentHost.start();
        //Robolectric ends Picasso's threads after each test: start a new Picasso
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        return Robolectric.setupActivity(MainActivity.class);
    }

    //Runs the main looper and its clock until done holds; the AsyncTask works on a real thread
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    //Waits until the category load has ended and the progress bar is gone
    static MainActivity loaded(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progressBar);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        return activity;
    }

    //Texts of the shown TextViews under view, in order
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
