/*
 * Hosts the game board. onCreate wires the item buttons, builds the GameBoard controller and
 * GameTimerThread, starts the level at GameBoard.levelIndex, starts the timer and starts the
 * music. Board touches go to the static gameController; item buttons act only while GameBoard's
 * mode is 4 and work on counts stored in PlayerPrefs. Static fields such as score, timeLeft and
 * timeMax are set by Splash before this activity starts. Pausing stores the mode in
 * GameBoard.savedMode, switches to mode 3 and shows dialog 4; onCreateDialog builds the pause,
 * high-score, game-over and level-cleared dialogs.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;
import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.View.BoardView;
import com.fennenix.OracleBones.View.GameBoard;

public class OracleBones extends Activity implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Static so Splash can reset it to 0 before a new run begins.
     */
    public static int score = 0;
    TextView scoreText;
    TextView coinsText;
    String scoreLabel;
    public static int startShuffles;
    PlayerPrefs gameData;
    public static int extraTimeLimit;
    /**
     * timeLeft and timeMax share units: the add-time item adds 800 and clamps to timeMax, and
     * compete mode starts both at 3000.
     */
    public static int timeLeft;
    public static int timeMax;
    // view
    public static GameBoard gameController;
    BoardView boardView;
    public GameTimerThread timer;
    private Button shuffleButton;
    private Button autoLinkButton;
    private Button addTimeButton;
    private Button pauseButton;
    ProgressBar timeBar;
    public MyApplication application;

    LinearLayout adContainer;
    IMvBannerAd bannerAd;

    private void showBannerAd() {
        bannerAd = Mvad.showBanner(adContainer, this, "YOUR_BANNER_AD_ID", false);
        bannerAd.setAdEventListener(new MvAdEventListener(this));
    }

    private void setupAdContainer() {
        adContainer = (LinearLayout) this.findViewById(R.id.adcontainer);
        showBannerAd();
    }

    public final int stateIdle = 0;
    public final int stateStart = 1;
    public final int stateSwap = 2;
    public final int statePaused = 4;

    GameMessageHandler stateTracker = new GameMessageHandler(this);
    /**
     * Guards pauseGame so the pause dialog opens only once; cleared on pausing and when the
     * game-over or high-score dialog is built.
     */
    boolean isActive = true;

    @Override
    public void onClick(View v) {

        // Item buttons respond only in mode 4; in any other mode, such as the mode-3 pause, taps
        // are ignored.
        if (GameBoard.getMode() == 4) {
            switch (v.getId()) {
            case R.id.shuffle:
                // applyTimedMagic does the shuffle work; the label is then reread from PlayerPrefs
                // to show whatever count remains.
                gameController.applyTimedMagic();
                shuffleButton.setText(Integer.toString(gameData.getShuffle()));
                break;

            case R.id.auto_link:
                // An auto-link is spent only if one is owned and hasNoPairs() is false, so none is
                // used up when that call returns true.
                if (gameData.getAutoLink() > 0
                        && !gameController.hasNoPairs()) {
                    SoundManager.playSound(R.raw.magic);
                    gameData.setAutoLink(gameData.getAutoLink() - 1);
                    gameController.showHint();
                     autoLinkButton
                     .setText(Integer.toString(gameData.getAutoLink()));
                }
                break;
            case R.id.add_time:

                if (gameData.getTimeReplenish() > 0) {
                    SoundManager.playSound(R.raw.magic);
                    gameData.setTimeReplenish(gameData.getTimeReplenish() - 1);
                    // Worked case: timeMax 3000, timeLeft 2500, plus 800 gives 3300, clamped back
                    // to 3000, so the surplus is lost.
                    timeLeft += 800;
                    if (timeLeft > timeMax) {
                        timeLeft = timeMax;
                    }
                    addTimeButton.setText(Integer.toString(gameData
                            .getTimeReplenish()));
                }
                break;

            case R.id.pause:
                pauseGame();
                break;
            default:
                break;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keeps the display awake during timed play; both flags are set after requestWindowFeature
        // and before setContentView, as requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);
        // The banner needs R.id.adcontainer, so it is set up only after the main layout is in
        // place.
        setupAdContainer();
        gameController = new GameBoard(this);
        this.application = (MyApplication) getApplication();
        gameData = new PlayerPrefs(this);
        boardView = (BoardView) findViewById(R.id.boardView);
        boardView.setOnTouchListener(this);
        scoreLabel = getResources().getString(R.string.lable_score);

        shuffleButton = (Button) findViewById(R.id.shuffle);
        shuffleButton.setText(Integer.toString(gameData.getShuffle()));
        shuffleButton.setOnClickListener(this);
        autoLinkButton = (Button) findViewById(R.id.auto_link);
        autoLinkButton.setText(Integer.toString(gameData.getAutoLink()));
        autoLinkButton.setOnClickListener(this);
        addTimeButton = (Button) findViewById(R.id.add_time);
        addTimeButton
                .setText(Integer.toString(gameData.getTimeReplenish()));
        addTimeButton.setOnClickListener(this);
        pauseButton = (Button) findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);
        coinsText = (TextView) findViewById(R.id.t_coins);
        scoreText = (TextView) findViewById(R.id.t_score);
        timeBar = (ProgressBar) findViewById(R.id.timebar);

        // Records the shuffle count held when the level began.
        startShuffles = gameData.getShuffle();

        timer = new GameTimerThread(this);
        // start Game Timer
        gameController.startLevel(GameBoard.levelIndex);
        timer.start();

        SoundManager.prepareMusic(this);
        SoundManager.rewindMusic();
        SoundManager.startMusic();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        showInterstitialAd();
        switch (id) {
        case 4: {
            // when user press back button, activity goes to pause status
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
           .setTitle(R.string.pause)
           .setPositiveButton(R.string.button_resume, new ConfirmDialogListener(this))
           .setNegativeButton(R.string.button_quit,                        new FinishActivityListener(this))
           .setCancelable(false);
            // The restart button is added only when StageTable.selected is 1, the story run set by
            // Splash; compete mode (2) gets resume and quit only.
            if (StageTable.selected == 1) {
                builder.setNeutralButton("重新开始",
                        new ContinueDialogListener(this));
            }
            dialog = builder.create();
            break;
        }
        case 2: {
            // Clearing isActive stops a later pauseGame, e.g. from onPause, from opening the pause
            // dialog over this one.
            isActive = false;
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.score_post_panel, null);
            EditText editText = (EditText) view.findViewById(R.id.namefield);
            // Prefilled with the saved name; ScoreNameDialogListener gets the EditText so it can
            // read what the player typed.
            editText.setText(gameData.getPlayerName());

            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.highscore)
                    .setMessage(R.string.highscore_msg)
                    .setView(view)
                    .setPositiveButton(R.string.button_OK,
                            new ScoreNameDialogListener(this, editText))
                    .setNegativeButton(R.string.button_CANCEL,
                            new ExitDialogListener(this)).setCancelable(false)
                    .create();
            break;
        }
        case 0: {
            isActive = false;
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.gameover)
                    .setPositiveButton(R.string.button_again,
                            new StartGameListener(this))

                    .setNegativeButton(R.string.button_quit,
                            new FinishActivityListener(this))

                    .setCancelable(false).create();
            break;
        }
        case 5: {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setTitle("太棒了");
            builder.setMessage("恭喜您通过本关！");
            builder.setCancelable(false);
            builder.setPositiveButton("下一关", new ResetDialogListener(this));
            builder.setNegativeButton("退出", new FinishActivityListener(this));
            dialog = builder.create();
            break;
        }
        }
        return dialog;
    }

    /**
     * Reached from the pause button, the back key and onPause; once isActive is false, further
     * calls do nothing, so dialog 4 is not requested twice.
     */
    final void pauseGame() {
        Log.i("OracleBones", "pause()");
        if (isActive) {
            SoundManager.pauseMusic();
            // The current mode is saved in savedMode before switching to 3, so it can be
            // restored on resume.
            GameBoard.savedMode = GameBoard.getMode();
            GameBoard.setMode(3);// Level Status Pause, dialog
                                 // showed.
            isActive = false;
            showDialog(4);
        }
    }

    @Override
    public void finish() {
        // Every way of finishing, from any dialog, sets the timer's running flag to false;
        // onDestroy sets it as well.
        timer.running = false;
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, e.g. through the home key, pauses play and leaves the pause dialog
        // waiting on return.
        pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private IMvInterstitialAd interstitialAd = null;

    /**
     * Replaces interstitialAd on every call and attaches a fresh AdListener to it.
     */
    public void showInterstitialAd() {
        Mvad.closeInterstitial(this);
        interstitialAd = Mvad.showInterstitial(this, "YOUR_INTERSTITIAL_AD_ID", false);
        interstitialAd.setAdEventListener(new AdListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and turned into a pause, so leaving the game goes through the
        // pause dialog's quit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pauseGame();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Music and the ad hooks are released here, and the timer flag is cleared in case finish
        // was not called first.
        SoundManager.pauseMusic();
        SoundManager.releaseMusic();
        Mvad.unregisterAdReceiver(this);
        Mvad.activityDestroy(this);
        timer.running = false;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch on the board goes to the controller, and its return value tells Android
        // whether the event was consumed.
        return gameController.onTouch(event);
    }
}
