/*
 * Wallet-side user state from the server; there are only getters, so instances are filled by
 * direct field writes, and UserTool.saveUserInfo persists three of the five values.
 */
package com.belteria.bike.home.model;

/**
 * 用户信息，isBuyCard 为月卡剩余天数（0 为未购买）
 */
public class UserInfo {

    private double balance;
    private int depositStatus;
    private int realNameAuthStatus;
    private int isBuyCard;
    private int integral;

    public double getBalance() {
        return balance;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public int getIsBuyCard() {
        return isBuyCard;
    }

    public int getIntegral() {
        return integral;
    }
}
