package com.dravotia.org.featuresmalltown;

import android.app.Application;

/**
 * The application; getInstance() gives it as a Context to code that has none.
 */
public class SmallTownApplication extends Application {

    /**
     * Null until onCreate has run; nothing here clears it afterwards.
     */
    private static SmallTownApplication instance;

    public static SmallTownApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
