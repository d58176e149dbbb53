/*
 * Read-only transaction row data; TransactionDetailsAdapter prints money with an explicit sign and
 * two decimals.
 */
package com.belteria.bike.menu.model;

/**
 * 一条交易明细，money 为正是收入，为负是支出
 */
public class TransactionDetailsModel {

    private String title;
    private double money;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public double getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }
}
