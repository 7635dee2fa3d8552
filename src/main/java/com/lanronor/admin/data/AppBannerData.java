package com.lanronor.admin.data;

/**
 * One banner of appBanner.List: its picture path (relative to the image host), the page it links to
 * and its title.
 */
public class AppBannerData {
    /**
     * Relative to the image host, so it must be joined to the host before it is loaded.
     */
    private String picUrl;
    private String linkUrl;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
