/*
 * Turns each named server action into a form post and unpacks the reply for the caller. params
 * builds an ordered string map with action first, and post sends it through HttpUtils.postString.
 * answer wraps the caller's ResultData callback in a String callback that parses the body.
 * realNameAuthentication and appeal skip post and call HttpUtils.postFile with the same params and
 * answer. Every public method is static and no state is kept between calls.
 */
package com.belteria.bike.api;

import com.xilada.xldutils.network.HttpUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call of the server: each posts action=&lt;its name&gt; and its parameters to Api.BASE_URL.
 * The server answers {result, message, data}: result 1 hands data on to onResponse, any other
 * result hands the server's message to onError.
 */
public class RequestManager {

    /**
     * keyValues alternate key and value. For example, params("homePage", "userId", 5, "longitude",
     * 116.4) gives action=homePage, userId=5, longitude=116.4 in that order. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a null value
     * becomes the text "null". A repeated key keeps its first position but takes the later value.
     */
    private static Map<String, String> params(String action, Object... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("action", action);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return params;
    }

    /**
     * With no key-value pairs only the action is sent, as in monthCard and platformAnnouncement.
     */
    private static void post(HttpUtils.ResultCallback<ResultData> callback, String action, Object... keyValues) {
        HttpUtils.postString(Api.BASE_URL, params(action, keyValues), answer(callback));
    }

    /**
     * Network errors and the final onResult are passed straight through; only a body that arrived
     * is examined here.
     */
    private static HttpUtils.ResultCallback<String> answer(final HttpUtils.ResultCallback<ResultData> callback) {
        return new HttpUtils.ResultCallback<String>() {
            @Override
            public void onResponse(String body) {
                JSONObject object;
                try {
                    object = new JSONObject(body);
                } catch (JSONException e) {
                    // A body that is not a JSON object is reported as an error with no Call, and
                    // onResponse is not reached.
                    callback.onError(null, "数据解析错误");
                    return;
                }
                // A missing result reads as 0, so it counts as a failure.
                if (object.optInt("result") == 1) {
                    JSONObject data = object.optJSONObject("data");
                    // A missing or non-object data field becomes an empty JSONObject, so callers
                    // can use getJsonObject without a null check.
                    callback.onResponse(new ResultData(object.optString("message"), data == null ? new JSONObject() : data));
                } else {
                    // A missing message reaches onError as an empty string.
                    callback.onError(null, object.optString("message"));
                }
            }

            @Override
            public void onError(Call call, String e) {
                callback.onError(call, e);
            }

            @Override
            public void onResult() {
                callback.onResult();
            }
        };
    }

    //图片验证码
    public static void getValidateCide(HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getValidateCide");
    }

    //发送短信验证码
    public static void sendVerificationCode(String phone, String imgCode, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "sendVerificationCode", "phone", phone, "imgCode", imgCode);
    }

    //手机号验证登录
    public static void phoneVerification(String phone, String code, String rideTickets, String registrationId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "phoneVerification", "phone", phone, "code", code, "rideTickets", rideTickets, "registrationId", registrationId);
    }

    //用户信息
    public static void getUserInfo(int userId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getUserInfo", "userId", userId);
    }

    //押金金额
    public static void getPaymentDeposit(int userId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getPaymentDeposit", "userId", userId);
    }

    //下单 type 1押金 2充值 3月卡，payType 1微信 2支付宝
    public static void placeAnOrder(int userId, String type, String payType, String money, HttpUtils.ResultCallback<ResultData> callback) {
        // type and payType are sent as the strings given, using the codes listed in the comment
        // above.
        post(callback, "placeAnOrder", "userId", userId, "type", type, "payType", payType, "money", money);
    }

    //微信预支付
    public static void wxPayCreateOrder(String number, String body, int totalFee, int userId, String type, HttpUtils.ResultCallback<ResultData> callback) {
        // totalFee is an int sent as its decimal text, while the other payment calls take money as
        // a String.
        post(callback, "wxPayCreateOrder", "number", number, "body", body, "totalFee", totalFee, "userId", userId, "type", type);
    }

    //支付宝预支付
    public static void payDemoActivity(String subject, String body, String money, String number, int userId, String type, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "payDemoActivity", "subject", subject, "body", body, "money", money, "number", number, "userId", userId, "type", type);
    }

    //退押金
    public static void retreatDeposit(int userId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "retreatDeposit", "userId", userId);
    }

    //月卡信息
    public static void monthCard(HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "monthCard");
    }

    //实名认证
    public static void realNameAuthentication(int userId, String name, String idCard, String nationality, File[] files, String[] fileKeys, HttpUtils.ResultCallback<ResultData> callback) {
        // files and fileKeys go to postFile as given, alongside the same kind of action map the
        // other calls build.
        HttpUtils.postFile(Api.BASE_URL, params("realNameAuthentication", "userId", userId, "name", name, "idCard", idCard, "nationality", nationality), files, fileKeys, answer(callback));
    }

    //修改手机号
    public static void modifyPhone(int userId, String oldPhone, String newPhone, String code, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "modifyPhone", "userId", userId, "oldPhone", oldPhone, "newPhone", newPhone, "code", code);
    }

    //信用记录 type 0全部 2负面
    public static void creditRecord(int userId, int type, int pageIndex, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "creditRecord", "userId", userId, "type", type, "pageIndex", pageIndex);
    }

    //积分记录
    public static void scoreList(int userId, int pageIndex, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "scoreList", "userId", userId, "pageIndex", pageIndex);
    }

    //交易明细
    public static void getTransactionDetails(int userId, int pageIndex, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getTransactionDetails", "userId", userId, "pageIndex", pageIndex);
    }

    //我的骑行券
    public static void getMyRideTicket(int userId, int pageIndex, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getMyRideTicket", "userId", userId, "pageIndex", pageIndex);
    }

    //我的行程
    public static void getMyTrip(int userId, int pageIndex, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getMyTrip", "userId", userId, "pageIndex", pageIndex);
    }

    //行程详情
    public static void getTripDetail(int orderId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "getTripDetail", "orderId", orderId);
    }

    //申诉，file可为空
    public static void appeal(int userId, int bicId, String content, File file, String fileKey, HttpUtils.ResultCallback<ResultData> callback) {
        // The single file and key are wrapped in one-element arrays even when file is null, which
        // the comment above allows.
        HttpUtils.postFile(Api.BASE_URL, params("appeal", "userId", userId, "bicId", bicId, "content", content), new File[]{file}, new String[]{fileKey}, answer(callback));
    }

    //推荐好友
    public static void recommendedFriends(int userId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "recommendedFriends", "userId", userId);
    }

    //首页：附近车辆和进行中的订单
    public static void homePage(int userId, double longitude, double latitude, HttpUtils.ResultCallback<ResultData> callback) {
        // Coordinates are sent as String.valueOf of the doubles, longitude before latitude; for
        // example 116.404 becomes "116.404".
        post(callback, "homePage", "userId", userId, "longitude", longitude, "latitude", latitude);
    }

    //扫码开锁
    public static void unlockBicycle(int userId, String bicycleCode, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "unlockBicycle", "userId", userId, "bicycleCode", bicycleCode);
    }

    //骑行中订单的状态
    public static void checkUnlock(int userId, double longitude, double latitude, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "checkUnlock", "userId", userId, "longitude", longitude, "latitude", latitude);
    }

    //结束订单
    public static void endOrder(int userId, int orderId, double longitude, double latitude, HttpUtils.ResultCallback<ResultData> callback) {
        // orderId is whatever the caller holds; MainActivity passes the id stored by its last ride
        // display.
        post(callback, "endOrder", "userId", userId, "orderId", orderId, "longitude", longitude, "latitude", latitude);
    }

    //平台公告
    public static void platformAnnouncement(HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "platformAnnouncement");
    }

    //系统消息
    public static void systemMessage(int userId, HttpUtils.ResultCallback<ResultData> callback) {
        post(callback, "systemMessage", "userId", userId);
    }
}
