/*
 * Application subclass that creates one ScoreDatabase when the process starts and keeps it
 * privately.
 */
package com.fennenix.OracleBones;

import android.app.Application;

public class MyApplication extends Application {
    private ScoreDatabase scoreDatabase;
    @Override
    public void onCreate() {
        super.onCreate();
        scoreDatabase = new ScoreDatabase(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
