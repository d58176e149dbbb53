/*
 * Mutable holder for one record with an id, bicycle number, calorie, price, riding time and
 * distance values, exposed only through plain getters and setters with no checks.
 */
package com.belteria.bike.home.model;

public class CheckUnlockModel {

    private int id;
    private String bicycleNumber;
    private int consumeCalorie;
    /**
     * Boxed Double, unlike the int fields, so it is null until set; unboxing getPrice() into a
     * double before setPrice has run throws NullPointerException.
     */
    private Double price;
    private int ridingTime;
    private int cyclingDistanceLong;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getRidingTime() {
        return ridingTime;
    }

    public void setRidingTime(int ridingTime) {
        this.ridingTime = ridingTime;
    }

    public int getCyclingDistanceLong() {
        return cyclingDistanceLong;
    }

    public void setCyclingDistanceLong(int cyclingDistanceLong) {
        this.cyclingDistanceLong = cyclingDistanceLong;
    }

    public String getBicycleNumber() {
        return bicycleNumber;
    }

    public void setBicycleNumber(String bicycleNumber) {
        this.bicycleNumber = bicycleNumber;
    }

    public int getConsumeCalorie() {
        return consumeCalorie;
    }

    public void setConsumeCalorie(int consumeCalorie) {
        this.consumeCalorie = consumeCalorie;
    }
}
