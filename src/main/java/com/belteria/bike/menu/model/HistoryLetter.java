/*
 * Read-only record of one credit change, holding a title, a date, a direction code and a credit
 * amount; every field has a getter only.
 */
package com.belteria.bike.menu.model;

/**
 * 一条信用记录：type 1 加分，type 2 减分
 */
public class HistoryLetter {

    private String title;
    private String createDate;
    private int type;
    private int credit;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public int getCredit() {
        return credit;
    }
}
