/*
 * Read-only trip summary shown by TripsAdapter; because it is Serializable, it can be passed in an
 * Intent extra or a Bundle.
 */
package com.belteria.bike.menu.model;

import java.io.Serializable;

/**
 * 一次行程，id 为订单号，bicycleId 为所骑车辆
 */
public class TripsModel implements Serializable {

    private int id;
    private int bicycleId;
    private String bicycleNumber;
    private String createDate;
    /**
     * Whole minutes, which TripsAdapter prints as they are.
     */
    private int ridingTime;
    private double price;

    public int getId() {
        return id;
    }

    public int getBicycleId() {
        return bicycleId;
    }

    public String getBicycleNumber() {
        return bicycleNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getRidingTime() {
        return ridingTime;
    }

    public double getPrice() {
        return price;
    }
}
