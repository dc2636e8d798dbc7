/*
 * Main menu: loads the sounds into SoundManager and routes six buttons. Start and compete set the
 * static game state before launching: StageTable.selected, GameBoard.levelIndex and score, plus
 * both time limits for compete. Story mode goes through ChapterActivity, while compete opens the
 * board directly. The remaining buttons open the ranking, shop or help screens, or finish this
 * menu.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.View.GameBoard;

public class Splash extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // Loaded when the menu is created, before any screen reached from it starts.
        SoundManager.loadSounds(this);
        ((Button) findViewById(R.id.start_game)).setOnClickListener(this);
        ((Button) findViewById(R.id.compete_mode)).setOnClickListener(this);
        ((Button) findViewById(R.id.score_board)).setOnClickListener(this);
        ((Button) findViewById(R.id.mantra_shop)).setOnClickListener(this);
        ((Button) findViewById(R.id.splash_help)).setOnClickListener(this);
        ((Button) findViewById(R.id.exit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.start_game:
            intent = new Intent(this, ChapterActivity.class);
            // Story run: mode 1, first level 0, score reset; timeMax and timeLeft keep their
            // earlier values.
            StageTable.selected = 1;
            GameBoard.levelIndex = 0;
            OracleBones.score = 0;
            break;
        case R.id.compete_mode:
            intent = new Intent(this, OracleBones.class);
            StageTable.selected = 2;
            // Compete starts at level index 144 with 3000 time units, which the board's add-time
            // item cannot raise, since it clamps to timeMax.
            GameBoard.levelIndex = 144;
            OracleBones.score = 0;
            OracleBones.timeMax = 3000;
            OracleBones.timeLeft = 3000;
            break;
        case R.id.score_board:
            intent = new Intent(this, GlobalRankingActivity.class);
            break;
        case R.id.mantra_shop:
            intent = new Intent(this, ShopActivity.class);
            break;
        case R.id.splash_help:
            intent = new Intent(this, HelpActivity.class);
            break;
        case R.id.exit:
            // Exit finishes only this menu and leaves intent null, so nothing is launched.
            finish();
            break;
        }
        // intent is null only for exit or an unlisted id.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
