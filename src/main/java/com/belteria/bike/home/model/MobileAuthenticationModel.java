/*
 * Plain bean for the user record returned after phone verification, grouping account money and
 * credit, cycling totals, numeric status codes and profile text. It has no logic or validation, so
 * every value reads back exactly as it was set.
 */
package com.belteria.bike.home.model;

/**
 * The signed-in user as phone verification answers it.
 */
public class MobileAuthenticationModel {

    private int balance;
    private int bicycleCount;
    private int creditScore;
    /**
     * Unlike the int counters around it, cumuCycCount is a double, so callers formatting it must
     * allow a fractional part.
     */
    private double cumuCycCount;
    private int userId;
    private int role;
    /**
     * depositStatus, userStatus and realNameAuthStatus are raw server codes; this class gives
     * their values no meaning.
     */
    private int depositStatus;
    private int userStatus;
    private int realNameAuthStatus;
    private String headPortraitUrl;
    private String phone;
    private String nickName;
    /**
     * name and the three fields after it have getters only, so they can be filled only by code
     * that writes the fields directly, never through a setter here; until then they read as null
     * or 0.
     */
    private String name;
    private int economizeCarbonEmission;
    private int consumeCalorie;
    /**
     * MyTripDetailActivity reads a JSON value of this same name and divides it by 1000 for
     * kilometres, e.g. 2340 shows as 2.34.
     */
    private int cyclingDistanceLong;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBicycleCount() {
        return bicycleCount;
    }

    public void setBicycleCount(int bicycleCount) {
        this.bicycleCount = bicycleCount;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public double getCumuCycCount() {
        return cumuCycCount;
    }

    public void setCumuCycCount(double cumuCycCount) {
        this.cumuCycCount = cumuCycCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public int getEconomizeCarbonEmission() {
        return economizeCarbonEmission;
    }

    public int getConsumeCalorie() {
        return consumeCalorie;
    }

    public int getCyclingDistanceLong() {
        return cyclingDistanceLong;
    }
}
