/*
 * Runs the item shop: a ShopAdapter list of offers, counters for the auto-link, shuffle and time
 * items, and the coin total, all read from PlayerPrefs. Tapping row n checks itemPrices[n] against
 * the coins; if affordable it deducts the price, adds 1 or 5 of that row's item and refreshes the
 * labels, otherwise it shows an info dialog. Rows are matched to the parallel arrays purely by
 * list position.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;

public class ShopActivity extends Activity implements
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener {
    private Button shuffleButton;
    private Button addTimeButton;
    private Button autoLinkButton;
    private TextView totalCoinsText;
        private ShopAdapter shopAdapter;
    /**
     * buttonIcons, mantraIcons, itemAmounts and itemPrices are parallel: index i describes list
     * row i, and rows 3 to 5 repeat the items of rows 0 to 2 in packs of five.
     */
    int buttonIcons[] = { R.drawable.b_search, R.drawable.b_shuffle,
            R.drawable.b_time, R.drawable.b_search, R.drawable.b_shuffle,
            R.drawable.b_time };
    int mantraIcons[] = { R.drawable.mantra_auto, R.drawable.mantra_shuffle,
            R.drawable.mantra_time, R.drawable.mantra_auto,
            R.drawable.mantra_shuffle, R.drawable.mantra_time };
    int itemAmounts[] = { 1, 1, 1, 5, 5, 5 };
    /**
     * E.g. row 4 charges 800 coins for 5 shuffles, while row 1 charges 200 for one.
     */
    int itemPrices[] = { 100, 200, 500, 400, 800, 2000 };
    private ListView mantraList;
    PlayerPrefs gameData;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mantra_shop);
        /** 实例化 */
        shopAdapter = new ShopAdapter(this, this);
        mantraList = (ListView) findViewById(R.id.mantra_listview);
        mantraList.setAdapter(shopAdapter);
        mantraList.setOnItemClickListener(this);
        gameData = new PlayerPrefs(this);
        // GameData methodes
        shuffleButton = (Button) findViewById(R.id.shuffle);
        addTimeButton = (Button) findViewById(R.id.add_time);
        autoLinkButton = (Button) findViewById(R.id.auto_link);
        totalCoinsText = (TextView) findViewById(R.id.total_coins);
        // Labels show the stored counts when the shop opens and are rewritten after every
        // purchase.
        autoLinkButton.setText(Integer.toString(gameData.getAutoLink()));
        shuffleButton.setText(Integer.toString(gameData.getShuffle()));
        addTimeButton.setText(Integer.toString(gameData
                .getTimeReplenish()));
        totalCoinsText.setText(Integer.toString(gameData.getCoins()));

    }

    @Override
    public void onItemClick(AdapterView arg0, View v, int position, long id) {
        // Having exactly the price is enough: with 200 coins, row 1 at 200 goes through and leaves
        // 0.
        if (itemPrices[position] > gameData.getCoins()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("金币不够");
            builder.setMessage("您的金币不够了，您可以在游戏过程中获得金币，每过一关时剩下的时间越多，就可以转化成越多的金币。");
            builder.setIcon(R.drawable.coins_sm);
            builder.setPositiveButton("知道了", this);
            builder.create().show();
        } else {
            SoundManager.playSound(R.raw.money);
            // Coins are deducted and saved before the item is added, and the coin label is
            // refreshed straight away.
            gameData.setCoins(gameData.getCoins() - itemPrices[position]);
            totalCoinsText.setText(Integer.toString(gameData.getCoins()));
            // Rows 0 to 2 add one of auto-link, shuffle and time in that order, rows 3 to 5 add
            // five of the same, each refreshing its own button label.
            switch (position) {
            case 0:
                gameData.setAutoLink(gameData.getAutoLink() + 1);
                autoLinkButton
                        .setText(Integer.toString(gameData.getAutoLink()));
                break;
            case 1:
                gameData.setShuffle(gameData.getShuffle() + 1);
                shuffleButton.setText(Integer.toString(gameData.getShuffle()));
                break;
            case 2:
                gameData.setTimeReplenish(gameData.getTimeReplenish() + 1);
                addTimeButton.setText(Integer.toString(gameData
                        .getTimeReplenish()));
                break;
            case 3:
                gameData.setAutoLink(gameData.getAutoLink() + 5);
                autoLinkButton
                        .setText(Integer.toString(gameData.getAutoLink()));
                break;
            case 4:
                gameData.setShuffle(gameData.getShuffle() + 5);
                shuffleButton.setText(Integer.toString(gameData.getShuffle()));
                break;
            case 5:
                gameData.setTimeReplenish(gameData.getTimeReplenish() + 5);
                addTimeButton.setText(Integer.toString(gameData
                        .getTimeReplenish()));
                break;
            }
        }
    }
}
