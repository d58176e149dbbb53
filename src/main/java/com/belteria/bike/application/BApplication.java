/*
 * Keeps the Application in a static field once onCreate runs and initialises
 * SharedPreferencesUtils with it; getInstance returns null before that.
 */
package com.belteria.bike.application;

import android.app.Application;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

public class BApplication extends Application {

    private static BApplication instance;

    public static BApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferencesUtils.init(this);
    }
}
