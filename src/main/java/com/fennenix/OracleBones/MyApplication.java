package com.fennenix.OracleBones;

import android.app.Application;

public class MyApplication extends Application {
    private ScoreDatabase appInitializer;
    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per process at startup. The reference is kept for the application's life.
        appInitializer = new ScoreDatabase(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
