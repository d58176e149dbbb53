/*
 * Read-only announcement data that MessagePlatformAnnouncementFragment fills through Gson from the
 * announcements array.
 */
package com.belteria.bike.menu.model;

/**
 * 一条平台公告
 */
public class PlatformAnnouncementModel {

    private String title;
    private String content;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
