package com.evlaren.setcontactsimages;

import android.app.Application;

/**
 * The application. It keeps itself in a static field, so code without an activity, like the
 * contacts load and the interstitial, can reach a context.
 */
public class MainApp extends Application {

    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
