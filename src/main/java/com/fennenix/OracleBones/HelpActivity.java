/*
 * Shows a paged help screen whose indicators track the MyViewGroup pager, and holds WeChat and
 * Weibo sharing code. initViews builds one indicator per pager child and registers this activity
 * as the pager's IntListener, so onValue moves the disabled indicator to the new page. loginWeibo
 * either shares with a stored token and moves on to Splash, or creates weiboHandler and starts
 * authorisation. That flow's results come back through onActivityResult. shareToWeixin builds a
 * webpage message with a 72x72 icon thumbnail.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.a.a.a;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.fennenix.OracleBones.GeneralDesign.AccessTokenStore;
import com.fennenix.OracleBones.GeneralDesign.BitmapUtils;
import com.fennenix.OracleBones.GeneralDesign.MyViewGroup;
import com.fennenix.OracleBones.callbacks.IntListener;

public class HelpActivity extends Activity implements IntListener {
   
   // builds a unique transaction tag from the prefix and the current time
    private String appendTimestamp(String prefix) {
        // A null prefix gives only the millisecond digits; "webpage" gives "webpage" followed by
        // those digits, so tags differ between calls made in different milliseconds.
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + String.valueOf(System.currentTimeMillis());
        }
    }
    /** 微信简单的分享 */
    final void shareToWeixin() {
        // wxApi is rebuilt on every share rather than kept from an earlier call.
        wxApi = com.tencent.mm.sdk.openapi.e.a(this, 
                "YOUR_WECHAT_APP_ID");
        wxApi.a("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl =                "http://www.share-page.example/game/ad.htm";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title =                "最古老的的文明 + 最时尚的科技  = 《甲骨文连连看》";
        msg.description =                "《甲骨文连连看》是一款益智游戏。在游戏的过程中，玩家可以认识一部分甲骨文，并初步了解中国文字的起源和演变，达到寓学于乐的目的。***游戏里我最高雅，高雅里我最娱乐***";
        // The full icon is recycled as soon as the 72x72 copy exists, since only the thumbnail is
        // used after this; BitmapUtils.toPngBytes produces the thumbData bytes.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),                R.drawable.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 72, 72, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.toPngBytes(thumbBmp, true);
        com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
        req.a_3 = appendTimestamp("webpage");
        req.b = msg;
        // scene 1 once the installed API version reaches 0x21020001, else scene 0
        req.c = wxApi.a() >=                0x21020001 ? 1 : 0;
        wxApi.a(req);
    }
    /**
     * Null until shareToWeixin first runs.
     */
    private com.tencent.mm.sdk.openapi.b wxApi;
   
    /**
     * Set only in loginWeibo's branch without a usable token; onActivityResult skips forwarding
     * while it is null.
     */
    private a weiboHandler;
    /**
     * One callback shared by both requests sent in shareToWeibo.
     */
    private com.sina.weibo.sdk.c.i weiboShareCallback = new WeiboRequestListener(this);
    
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private Button startButton;
    private View.OnClickListener startClickListener = new StartButtonListener(this);
    private MyViewGroup scrollLayout;
    private int pageCount;
    private int currentPage;
    private void initViews() {
        scrollLayout = (MyViewGroup) findViewById(R.id.ScrollLayout);
        indicatorLayout = (LinearLayout) findViewById(R.id.llayout);
        startButton = (Button) findViewById(R.id.startBtn);
        // showStartButton is one-shot: when set the button stays visible and the flag is cleared,
        // so the next visit hides the button.
        if (!LogoActivity.showStartButton) {
            startButton.setVisibility(View.GONE);
        } else {
            LogoActivity.showStartButton = false;
        }
        
        startButton.setOnClickListener(startClickListener);
        // The indicator at index i in indicatorLayout stands for pager page i, so the layout needs
        // at least as many ImageView children as the pager has pages.
        pageCount = scrollLayout.getChildCount();
        indicators = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setTag(i);
        }
        // Page 0 starts as current; exactly one indicator, the current page's, is disabled.
        currentPage = 0;
        indicators[currentPage].setEnabled(false);
        
        scrollLayout.setPageListener(this);
        
    }
    
    @Override
    public void onValue(int position) {
        setCurrentPage(position);
    }
    private void setCurrentPage(int position) {
        // Out-of-range and unchanged positions are ignored: with 4 pages, -1, 4 or the current
        // page all return without touching the indicators.
        if (position < 0 || position > pageCount - 1 || currentPage == position) {
            return;
        }
        // Re-enabling the old indicator before disabling the new one keeps exactly one disabled.
        indicators[currentPage].setEnabled(true);
        indicators[position].setEnabled(false);
        currentPage = position;
        
    }
    
    final void loginWeibo() {
        // 创建微博实例
        com.sina.weibo.sdk.a.b mWeibo = new com.sina.weibo.sdk.a.b(this, 
                "YOUR_WEIBO_APP_KEY", 
                "https://api.weibo.com/oauth2/default.html", 
                "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," 
                + "follow_app_official_microblog," + "invitation_write");
        com.sina.weibo.sdk.a.a_2 accessToken = AccessTokenStore.loadAccessToken(this);
        // With a stored token whose a() returns true, the post is sent at once and this screen is
        // replaced by Splash; otherwise authorisation starts with WeiboAuthCallback.
        if (accessToken != null && accessToken.a()) {
            shareToWeibo();
            startActivity(new Intent(this,Splash.class));
            finish();
        } else {
            weiboHandler = new a(this, mWeibo);
            weiboHandler.a(new WeiboAuthCallback(this));
        }
    }
    /** 上传及分享一条微博 */
    final void shareToWeibo() {
        // The token is loaded again here so the method also works when called on its own; nothing
        // is sent if it is missing or a() returns false.
        com.sina.weibo.sdk.a.a_2 accessToken = AccessTokenStore.loadAccessToken(this);
        if (accessToken != null && accessToken.a()) {
            String content = "《甲骨文连连看》( http://short-link.example/game )这个安卓小游戏真是高大上，居然可以一边玩连连看，一边认甲骨文! 突然觉得自己好有文化~ ！";
            BitmapDrawable bmpDraw = (BitmapDrawable) getResources()
                    .getDrawable(R.drawable.icon);
            Bitmap bmp = bmpDraw.getBitmap();
            // Two requests go out with the same token: one carrying the text and the icon bitmap,
            // then one with a fixed numeric id, both reporting to weiboShareCallback.
            com.sina.weibo.sdk.d.b statusesAPI = new com.sina.weibo.sdk.d.b(accessToken);   
           statusesAPI.a(content, bmp, null, null, weiboShareCallback);
           com.sina.weibo.sdk.d.a.a groupAPI = new com.sina.weibo.sdk.d.a.a(accessToken);
           groupAPI.a(1173658633L, null, weiboShareCallback);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboHandler != null) {
            weiboHandler.a(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.navigator);
        initViews();
    }
}
