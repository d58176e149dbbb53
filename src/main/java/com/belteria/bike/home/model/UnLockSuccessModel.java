/*
 * Serializable record of an unlock result: id, price, riding time, distance, bicycle number and
 * calories, all read and written through plain getters and setters. Implementing Serializable lets
 * an instance travel inside an Intent extra or a Bundle.
 */
package com.belteria.bike.home.model;

import java.io.Serializable;

//开锁成功
public class UnLockSuccessModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes older serialized copies unreadable.
     */
    private int id;
    /**
     * Primitive double, so an unset price reads as 0.0 instead of null.
     */
    private double price;
    private int ridingTime;
    private double cyclingDistanceLong;
    private String bicycleNumber;
    private double consumeCalorie;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRidingTime() {
        return ridingTime;
    }

    public void setRidingTime(int ridingTime) {
        this.ridingTime = ridingTime;
    }

    public double getCyclingDistanceLong() {
        return cyclingDistanceLong;
    }

    public void setCyclingDistanceLong(double cyclingDistanceLong) {
        this.cyclingDistanceLong = cyclingDistanceLong;
    }

    public String getBicycleNumber() {
        return bicycleNumber;
    }

    public void setBicycleNumber(String bicycleNumber) {
        this.bicycleNumber = bicycleNumber;
    }

    public double getConsumeCalorie() {
        return consumeCalorie;
    }

    public void setConsumeCalorie(double consumeCalorie) {
        this.consumeCalorie = consumeCalorie;
    }

}
