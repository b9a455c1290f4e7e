/*
 * Reads update flags and texts from the Firebase Remote Config singleton and, when the published
 * version string differs from the installed app's version name, passes the update URL and dialog
 * texts to a listener. The global "is_update_all" keys take precedence, and the app-specific keys
 * are consulted only when that flag is false. Builder collects a Context and a listener; build()
 * creates the helper, and Builder.check() also runs check() at once. check() makes no fetch call,
 * so it sees whatever values the instance has active at that moment.
 */
package com.zenvarel.myapps.Firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateHelper {
    /**
     * Keys used only when the global update flag is off.
     */
    public static String KEY_UPDATE_ENABLE = "is_update_firewallpaper";
    public static String KEY_UPDATE_VERSION = "version_firewallpaper";
    public static String KEY_UPDATE_URL = "update_url_firewallpaper";

    /**
     * Keys for the global update, which takes precedence over the app-specific ones above.
     */
    public static String KEY_UPDATE_ALL = "is_update_all";
    public static String KEY_UPDATE_ALLURL = "update_url";
    public static String KEY_UPDATE_ALLVERSION = "version";

    /**
     * Dialog texts read in both branches.
     */
    public static String KEY_MESSAGE = "message";
    public static String KEY_TITLE = "title";
    public static String KEY_YES = "button_yes";
    public static String KEY_PROMO_ENABLE = "is_promo";
    public static String KEY_NO = "button_no";

    /**
     * Called at most once per check(), only when the versions differ.
     */
    public interface OnUpdateCheckListener{
        void onUpdateCheckListener(String urlApp, String title, String message, String yes, String no);
    }
    private Context mContext;

    private OnUpdateCheckListener mOnUpdateCheckListener;

    public static Builder with(Context context){
        return new Builder(context);
    }

    public UpdateHelper(Context context, OnUpdateCheckListener listener) {
        this.mOnUpdateCheckListener = listener;
        this.mContext = context;
    }

    public void check(){

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        //Method checked update in all

        if(remoteConfig.getBoolean(KEY_UPDATE_ALL)){
            // Despite its name, this holds the version published in Remote Config, compared with
            // the installed one below.
            String currentVersion = remoteConfig.getString(KEY_UPDATE_ALLVERSION);
            String appVersion = getAppVersion(mContext);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_ALLURL);
            String title = remoteConfig.getString(KEY_TITLE);
            String message = remoteConfig.getString(KEY_MESSAGE);
            String button_yes = remoteConfig.getString(KEY_YES);
            String button_no = remoteConfig.getString(KEY_NO);


            // Plain string inequality, not an ordering: remote "1.3" against installed "1.2-beta"
            // (stripped to "1.2") fires the callback, and so would an older remote version; remote
            // "1.2" against the same install does not.
            if(!TextUtils.equals(currentVersion,appVersion) && mOnUpdateCheckListener != null)
                mOnUpdateCheckListener.onUpdateCheckListener(updateUrl, title, message, button_yes, button_no);

        } else if (!remoteConfig.getBoolean(KEY_UPDATE_ALL) && remoteConfig.getBoolean(KEY_UPDATE_ENABLE)) {
            // Reached only when the global flag is false and the app-specific flag is true; with
            // both false nothing happens.
            String currentVersion = remoteConfig.getString(KEY_UPDATE_VERSION);
            String appVersion = getAppVersion(mContext);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            String title = remoteConfig.getString(KEY_TITLE);
            String message = remoteConfig.getString(KEY_MESSAGE);
            String button_yes = remoteConfig.getString(KEY_YES);
            String button_no = remoteConfig.getString(KEY_NO);

            if(!TextUtils.equals(currentVersion,appVersion) && mOnUpdateCheckListener != null)
                mOnUpdateCheckListener.onUpdateCheckListener(updateUrl, title, message, button_yes, button_no);

        }


    }

    //Get Current Version
    private String getAppVersion(Context context){
        // Stays empty when the package lookup fails, which then differs from any non-empty remote
        // version and fires the callback.
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Strips letters and hyphens so that suffixes do not block a match, e.g.
            // "2.0.1-release" becomes "2.0.1".
            result = result.replaceAll("[a-zA-Z]|-","");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;

    }

    public static class Builder{

        private Context mContext;

        private OnUpdateCheckListener mOnUpdateCheckListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener){
            this.mOnUpdateCheckListener = onUpdateCheckListener;
            return this;
        }

        //Creates the helper
        public UpdateHelper build(){
            // The listener may be null, in which case check() never calls back.
            return new UpdateHelper(mContext, mOnUpdateCheckListener);
        }

        //Creates the helper and runs the check right away
        public UpdateHelper check(){
            UpdateHelper updateHelper = build();
            updateHelper.check();

            return updateHelper;
        }
    }



}
