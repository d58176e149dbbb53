/*
 * Plain data holder for one banner entry: four string fields, a remarks string and a jump flag,
 * each read and written through a matching getter and setter. No setter validates or transforms
 * its value, so strings stay null and the flag stays false until a caller sets them.
 */
package com.belteria.bike.home.model;

public class Banner {

    private String title;
    private String remarks;
    private String bannerUrl;
    private String externalPageUrl;
    private String internalPageUrl;
    /**
     * Starts false; nothing in this class ties it to either page URL field, so callers must decide
     * which URL applies.
     */
    private boolean jump;

    public String getExternalPageUrl() {
        return externalPageUrl;
    }

    public void setExternalPageUrl(String externalPageUrl) {
        this.externalPageUrl = externalPageUrl;
    }

    public String getInternalPageUrl() {
        return internalPageUrl;
    }

    public void setInternalPageUrl(String internalPageUrl) {
        this.internalPageUrl = internalPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }
}
