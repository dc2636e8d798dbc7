/*
 * Launch screen: shows the app icon full screen with no layout file, then after two seconds
 * LogoLaunchRunnable, given this activity, picks the next screen.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;

/**
 * Launcher screen. Shows the logo, then LogoLaunchRunnable opens the help guide on the first run
 * of this version and the main menu on later runs.
 */
public class LogoActivity extends Activity {
    /**
     * Set for the first run; HelpActivity shows its start button once and clears it.
     */
    static boolean showStartButton = false;
    /**
     * Package-private, so it is reachable from LogoLaunchRunnable, which receives this activity.
     */
    PlayerPrefs settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.icon);
        setContentView(logo);
        settings = new PlayerPrefs(this);
        // Created on the main thread, so the runnable runs there; LaunchTest idles three seconds
        // to get past this delay.
        new Handler().postDelayed(new LogoLaunchRunnable(this), 2000);
    }
}
