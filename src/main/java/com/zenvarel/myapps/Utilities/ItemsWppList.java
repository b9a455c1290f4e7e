package com.zenvarel.myapps.Utilities;

/**
 * One category of the feed: its name and image URL.
 */
public class ItemsWppList {
    private String cat_name;
    private String img_url;

    public ItemsWppList(String cat_name, String img_url) {
        this.cat_name = cat_name;
        this.img_url = img_url;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
