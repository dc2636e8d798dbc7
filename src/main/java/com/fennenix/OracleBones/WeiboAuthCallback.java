/*
 * Callback handed to the Weibo SDK for the help screen's login, and all three outcomes end by
 * opening Splash and finishing the help screen. The no-argument a() and the exception variant also
 * show a long toast. The Bundle variant builds a token from the values, stores it through
 * AccessTokenStore when the token's a() returns true, and calls shareToWeibo before leaving.
 */
package com.fennenix.OracleBones;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fennenix.OracleBones.GeneralDesign.AccessTokenStore;

class WeiboAuthCallback implements com.sina.weibo.sdk.a.d
{
    final HelpActivity activity;
    
    WeiboAuthCallback( HelpActivity a )
    {
        activity = a;
    }
    @Override
    public void a()
    {	
    	Intent i = new Intent(activity, Splash.class);
		activity.startActivity(i);
		activity.finish();
		Toast.makeText(activity, "取消授权",   
			     Toast.LENGTH_LONG).show();
    }
 
    @Override
    public void a(Bundle values)
    {
        // obtain Token
        com.sina.weibo.sdk.a.a_2 accessToken = com.sina.weibo.sdk.a.a_2.a(values);
        // write down Token
        if (accessToken.a())
        {
        	AccessTokenStore.saveAccessToken(activity, accessToken);
       	}  
        // shareToWeibo runs even when the token was not stored.
        activity.shareToWeibo();
        Intent i = new Intent(activity, Splash.class);
		activity.startActivity(i);
		activity.finish();
    } 
 
    @Override
    public void a(com.sina.weibo.sdk.b.c e)
    {
    	Intent i = new Intent(activity, Splash.class);
		activity.startActivity(i);
		activity.finish();
		// The exception's message is appended to the toast text.
		Toast.makeText(activity, 
			     "Auth exception : " + e.getMessage(),   
			     Toast.LENGTH_LONG).show();
    }
}
