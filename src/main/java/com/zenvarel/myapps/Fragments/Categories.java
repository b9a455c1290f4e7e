/*
 * Groups five public string constants in a Serializable class that has no fields, methods or
 * instances of its own.
 */
package com.zenvarel.myapps.Fragments;

import java.io.Serializable;

public class Categories implements Serializable{

    public static final String GFGFDGF = "rel";
    public static final String DFSHFHYIFDF = "firewallpaper";
    public static final String DGDSGDS  = "firewallpapercat";
    public static final String DFSFDF = "content-host.example";
    public static final String LKJFDSJFKD = "https://";

}
