/*
 * Read-only ride ticket data with a title, price, effective date and status string; there are only
 * getters, so values come from direct field writes.
 */
package com.belteria.bike.menu.model;

/**
 * 一张骑行券：status 为空时可用，否则为已使用或已过期
 */
public class RideTicketsModel {

    private String title;
    private double price;
    private String effectiveDate;
    private String status;

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getStatus() {
        return status;
    }
}
