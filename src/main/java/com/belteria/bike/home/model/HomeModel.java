/*
 * Holds a home-screen response: an int status, two boolean flags, one DataBean of account and ride
 * figures, and a list of coordinate pairs. The nested beans are plain getter and setter holders
 * with primitive defaults of 0. The coordinate list is the one place with logic, because it is
 * read back in reverse order through a fresh list. Fields and nested types are static and
 * independent, so any of them can be filled in any order.
 */
package com.belteria.bike.home.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeModel {

    private int status;
    private boolean rideTickets;
    private boolean whetherOrder;
    private DataBean data;
    /**
     * Stored by reference as given to the setter; later changes the caller makes to that list show
     * up in every following getter call.
     */
    private List<NearbyBikeListBean> nearbyBikeList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRideTickets() {
        return rideTickets;
    }

    public void setRideTickets(boolean rideTickets) {
        this.rideTickets = rideTickets;
    }

    public boolean isWhetherOrder() {
        return whetherOrder;
    }

    public void setWhetherOrder(boolean whetherOrder) {
        this.whetherOrder = whetherOrder;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A reversed copy of the stored list, the same on every call; an unset list gives an empty one.
     */
    public List<NearbyBikeListBean> getNearbyBikeList() {
        // Copying first means the reverse below never reorders the stored list. Example: stored
        // [A, B, C] gives [C, B, A], and the stored list stays [A, B, C].
        List<NearbyBikeListBean> reversed = nearbyBikeList == null ? new ArrayList<NearbyBikeListBean>() : new ArrayList<>(nearbyBikeList);
        // Collections.reverse works in place on the copy; a one-element or empty list comes back
        // unchanged.
        Collections.reverse(reversed);
        return reversed;
    }

    public void setNearbyBikeList(List<NearbyBikeListBean> nearbyBikeList) {
        // No copy is taken here; reversal happens only on read, so a list set in [A, B] order is
        // always read as [B, A].
        this.nearbyBikeList = nearbyBikeList;
    }

    /**
     * Static nested class, so it can be created without a HomeModel instance and set through
     * setData.
     */
    public static class DataBean {

        private int id;
        private double balance;
        private String nickName;
        /**
         * A double here, while the same-named field in CheckUnlockModel is an int; code that moves
         * values between the two must convert.
         */
        private double cyclingDistanceLong;
        private String headPortraitUrl;
        private double consumeCalorie;
        private int ridingTime;
        private double price;
        private String rideTicketsInfo;
        private String bicycleNumber;
        private double payPrice;
        /**
         * Wildcard element type: readers get each element only as Object and can add nothing but
         * null.
         */
        private List<?> bicyclePositions;
        private double economizeCarbonEmission;

        public double getEconomizeCarbonEmission() {
            return economizeCarbonEmission;
        }

        public void setEconomizeCarbonEmission(double economizeCarbonEmission) {
            this.economizeCarbonEmission = economizeCarbonEmission;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public int getRidingTime() {
            return ridingTime;
        }

        public void setRidingTime(int ridingTime) {
            this.ridingTime = ridingTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getCyclingDistanceLong() {
            return cyclingDistanceLong;
        }

        public void setCyclingDistanceLong(double cyclingDistanceLong) {
            this.cyclingDistanceLong = cyclingDistanceLong;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public String getRideTicketsInfo() {
            return rideTicketsInfo;
        }

        public void setRideTicketsInfo(String rideTicketsInfo) {
            this.rideTicketsInfo = rideTicketsInfo;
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

        public List<?> getBicyclePositions() {
            return bicyclePositions;
        }

        public void setBicyclePositions(List<?> bicyclePositions) {
            this.bicyclePositions = bicyclePositions;
        }
    }

    /**
     * One longitude and latitude pair in degrees as doubles; an unset bean reads as 0.0, 0.0.
     */
    public static class NearbyBikeListBean {

        private double longitude;
        private double latitude;

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }
}
