/*
 * Copies selected UserInfo values into shared preferences for other screens to read.
 */
package com.belteria.bike.utils;

import com.belteria.bike.home.model.UserInfo;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

public class UserTool {

    /**
     * 保存用户信息：余额、押金状态、实名认证状态
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // The balance is stored as text through String.valueOf, e.g. 12.5 becomes "12.5" and 10
        // becomes "10.0", so readers must parse it back.
        SharedPreferencesUtils.save("user_money", String.valueOf(userInfo.getBalance()));
        SharedPreferencesUtils.save("user_deposit_status", userInfo.getDepositStatus());
        SharedPreferencesUtils.save("user_real_name_auth_status", userInfo.getRealNameAuthStatus());
    }
}
