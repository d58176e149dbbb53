/*
 * Collects the server addresses the app uses. BASE_URL comes from the bike.api system property, or
 * a built-in default, and most page addresses append an action=getPage query with a numeric type
 * to it. BASE_URL is read from a property rather than being a compile-time constant, so every
 * derived string is built once when Api is initialised. Changing the property after that has no
 * effect on them.
 */
package com.belteria.bike.api;

/**
 * Pages differ only by their type number; USE_AGREEMENT and USER_AGREEMENT both use type 2 and
 * hold equal strings.
 */
public class Api {
    //远程地址
    public static final String BASE_URL = System.getProperty("bike.api", "https://www.bike-service.example/bike/appserver/api");
    /**
     * Ends with an empty encryption parameter, so callers append its value.
     */
    public static final String BICYCLE_SUBSTRING_URL = "http://www.bike-service.example/bike/download?encryption=";

    //用户指南
    public static final String USER_GUIDE = BASE_URL + "?action=getPage&type=1";
    //用户协议
    public static final String USER_AGREEMENT = BASE_URL + "?action=getPage&type=2";
    //退押金说明
    public static final String DEPOSIT = BASE_URL + "?action=getPage&type=3";
    //用户充值说明
    public static final String RECHARGE = BASE_URL + "?action=getPage&type=4";
    //关于我们
    public static final String ABOUT_US = BASE_URL + "?action=getPage&type=5";
    //用户使用说明
    public static final String INSTRU_FOR_USR = BASE_URL + "?action=getPage&type=6";
    //信用规则
    public static final String CREDIT_RULE = BASE_URL + "?action=getPage&type=7";
    //奖励规则
    public static final String REWARD_RULE = BASE_URL + "?action=getPage&type=8";
    //分享给朋友
    public static final String SHARE = BASE_URL + "?action=getPage&type=9";
    /**
     * These two share pages sit on a separate host and do not depend on BASE_URL.
     */
    public static final String RECOMMEND_URL = "http://share-site.example/share-app/resource/share/index.html";
    public static final String SHARE_TRIP = "http://share-site.example/share-app/resource/share/cycling.html";

    //注册登录协议
    public static final String REGISTER_LOGIN = BASE_URL + "?action=getPage&type=10";
    //费用说明
    public static final String FARE = BASE_URL + "?action=getPage&type=11";
    //信用问题
    public static final String CREDIT_PROBLEM = BASE_URL + "?action=getPage&type=12";
    //如何还车
    public static final String RETURN_BICYCLE = BASE_URL + "?action=getPage&type=13";
    //帮助
    public static final String HELP = BASE_URL + "?action=getPage&type=15";

    //关于用户协议
    public static final String USE_AGREEMENT = BASE_URL + "?action=getPage&type=2";
}
