/*
 * Read-only points record holding a title, a date string and an integer number of points.
 */
package com.belteria.bike.menu.model;

/**
 * 一条积分记录
 */
public class ScoreRecored {

    private String title;
    private String date;
    private int integral;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getIntegral() {
        return integral;
    }
}
