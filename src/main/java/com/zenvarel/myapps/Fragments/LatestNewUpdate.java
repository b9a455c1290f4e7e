/*
 * Loads the category JSON from Handle.URL_DATA_CAT on an AsyncTask, turns each entry of its
 * "ItemsCategory" array into an ItemsWppList and shows them in a grid RecyclerView. The load
 * starts on view creation, on a swipe refresh and on the refresh menu item, each only when
 * JsonUtils reports a network; otherwise a toast appears. onPostExecute replaces the list
 * contents, sets a new adapter and rebuilds allListCategory and the static allArrayCategory from
 * the category names. An empty or null response opens a dialog that can retry the load.
 */
package com.zenvarel.myapps.Fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenvarel.myapps.Adapter.RecyclerNewsAdapter;
import com.zenvarel.myapps.Json.JsonUtils;
import com.zenvarel.myapps.R;
import com.zenvarel.myapps.Utilities.ItemsWppList;
import com.zenvarel.myapps.cropper.cropper.handle.Handle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestNewUpdate extends Fragment {
    private RecyclerView mRecyclerView;
    private List<ItemsWppList> listItemsWpp;
    ProgressBar mProgressBar;
    private RecyclerNewsAdapter mAdapter;
    private ItemsWppList objAllBean;
    /**
     * Static, so it is shared by every instance of this fragment and outlives it.
     */
    public static String[] allArrayCategory;
    public ArrayList<String> allListCategory;
    SwipeRefreshLayout swipeRefreshLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_new_update, container, false);
        setHasOptionsMenu(true);
        mRecyclerView = rootView.findViewById(R.id.recyNewUpdate);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        mRecyclerView.setHasFixedSize(true);
        // The grid width comes from Handle.SHOW_GRID_COLUMS, which is 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Handle.SHOW_GRID_COLUMS));
        listItemsWpp = new ArrayList<>();
        allListCategory = new ArrayList<String>();
        // Starts as a zero-length array. Each load replaces it.
        allArrayCategory = new String[allListCategory.size()];
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new MyTask().execute(Handle.URL_DATA_CAT);
        }
        else {
            Toast.makeText(getActivity(), "Please enable your internet connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (JsonUtils.isNetworkAvailable(getActivity())) {
                    // The spinner is stopped at once; the progress bar set in onPreExecute shows
                    // the load instead.
                    swipeRefreshLayout.setRefreshing(false);
                    // clearData tells the current adapter about the removal before the new task
                    // sets a fresh one.
                    clearData();
                    listItemsWpp.clear();
                    allListCategory.clear();
                    new MyTask().execute(Handle.URL_DATA_CAT);

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Please enable your internet connection", Toast.LENGTH_SHORT).show();

                }
            }
        });
        return rootView;
    }

    /**
     * Removes every item from the front, then sends one range notification, if an adapter was
     * made. Nothing happens when the list is empty.
     */
    public void clearData() {
        // The size is read once because the list shrinks on each removal; checking size() in the
        // loop condition would stop early, e.g. after 2 of 4 items.
        int size = this.listItemsWpp.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.listItemsWpp.remove(0);
            }
            if (this.mAdapter != null) {
                this.mAdapter.notifyItemRangeRemoved(0, size);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the refresh item is handled; every item still falls through to the superclass.
        if (id == R.id.action_refresh) {
            if (JsonUtils.isNetworkAvailable(getActivity())) {
                swipeRefreshLayout.setRefreshing(false);
                clearData();
                listItemsWpp.clear();
                allListCategory.clear();
                new MyTask().execute(Handle.URL_DATA_CAT);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Please enable your internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A new instance is created for each load, since an AsyncTask can be executed only once.
     */
    public class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL; a null or empty result is treated below as a failed load.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden whatever the outcome, before the result is checked.
            mProgressBar.setVisibility(View.GONE);
            // The screen was left before the load ended.
            if (getActivity() == null) {
                return;
            }
            if (result == null || result.length() == 0) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("SERVER DISCONNECTED")
                        .setIcon(R.drawable.fail)
                        .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no network the click starts nothing, and the dialog simply
                                // closes.
                                if (JsonUtils.isNetworkAvailable(getActivity())) {
                                    new MyTask().execute(Handle.URL_DATA_CAT);
                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                try {
                    JSONObject jRoot = new JSONObject(result);
                    // If the root or this key fails to parse, the exception skips the clear below,
                    // so the list keeps its previous contents.
                    JSONArray jArray = jRoot.getJSONArray("ItemsCategory");
                    // Another load may have filled it.
                    listItemsWpp.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jData = jArray.getJSONObject(i);
                        // Both keys are required; a missing one throws and leaves the list partly
                        // filled and without a new adapter.
                        ItemsWppList objItems = new ItemsWppList(jData.getString("cat_name"), jData.getString("img_url"));
                        listItemsWpp.add(objItems);
                    }
                    // A new adapter is set on each load instead of notifying the old one.
                    mAdapter = new RecyclerNewsAdapter(getActivity(), listItemsWpp);
                    mRecyclerView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSON error, rebuilding names from whatever the list then
                // holds.
                allListCategory.clear();
                for(int i=0; i< listItemsWpp.size();i++) {
                    objAllBean = listItemsWpp.get(i);
                    allListCategory.add(objAllBean.getCat_name());
                    // Rebuilt on every pass, so after three items it ends as a length-3 array;
                    // with an empty list the loop never runs and the array keeps its previous
                    // value.
                    allArrayCategory = allListCategory.toArray(new String[0]);
                }

            }
        }



    }


}
