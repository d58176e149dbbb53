/*
 * Read-only system message data that MessageSystemMessageFragment fills through Gson from the
 * server's messages array.
 */
package com.belteria.bike.menu.model;

/**
 * 一条系统消息
 */
public class Notice {

    private String title;
    private String createDate;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
