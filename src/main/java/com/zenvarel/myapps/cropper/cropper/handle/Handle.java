package com.zenvarel.myapps.cropper.cropper.handle;

import java.io.Serializable;

/**
 * Build-time ad switches and the URLs of the JSON feeds.
 */
public class Handle implements Serializable {
    //admob switch
    public static final boolean ENABLE_ADMOB_ADS = true; //If you want enable or disable admob ads change it and build again your app
    //Startapp switch
    public static final boolean ENABLE_STARTAPP_ADS = true; //If you want enable or disable startapp ads mark change it and build again your app

    public static final int SHOW_GRID_COLUMS = 2;
    public static final String LDHFSF = System.getProperty("content.scheme", "https://");
    public static final String dsfdsf = System.getProperty("content.host", "content-host.example");
    public static final String URL_DATA_CAT = LDHFSF + dsfdsf + "/jsonv1.3/firewallpapercat.json";
    public static final String URL_DATA_PREV = LDHFSF + dsfdsf + "/jsonv1.3/firewallpaper.json";
    public static final String URL_DATA_RELATEAPP = LDHFSF + dsfdsf + "/abstractrelated.json";
}
