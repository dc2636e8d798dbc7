/*
 * Builds the chapter picker: onCreate places six chapter buttons, each tagged with its zero-based
 * index. onClick either shows a lock dialog or records the chapter in the static fields and slides
 * the button to the centre of its parent. The slide hands off to ChapterTransitionListener, and
 * ChapterRotationListener ends the chain, so currentChapter and selectedChapter are set before the
 * animation starts. createRotateAnimation is a half-second turn that keeps its end pose.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;

/**
 * Chapter screen of story mode: six chapters of 24 levels. An open chapter moves to the middle
 * and turns with the title (ChapterTransitionListener), then LevelSelector opens for it.
 */
public class ChapterActivity extends Activity implements View.OnClickListener {
    /**
     * Screen scale factor, refreshed on every onCreate.
     */
    public static float density;
    /**
     * Static so other screens read the chosen chapter without an intent; ChapterTest shows
     * LevelSelector's lock messages change with currentChapter.
     */
    public static int currentChapter;
    public static int selectedChapter;
    /**
     * Margins that would centre the clicked button, set in onClick before the slide starts.
     */
    float targetRightMargin;
    float targetBottomMargin;
    View partnerView;
    PlayerPrefs gameData;
    /**
     * Indexed by chapter tag, so entry i is chapter i's background; ChapterTest shows the same
     * image reaches the level grid.
     */
    private Integer[] chapterImages = { R.drawable.chapters_bg1,
            R.drawable.chapters_bg2, R.drawable.chapters_bg3,
            R.drawable.chapters_bg4, R.drawable.chapters_bg5,
            R.drawable.chapters_bg6 };

    /**
     * Turns a view from fromDegrees to toDegrees round the point (pivotX, pivotY) of the view.
     */
    static Animation createRotateAnimation(float fromDegrees, float toDegrees,
            int pivotX, int pivotY) {
        // The pivot values are pixel offsets within the view, not fractions of its size.
        Animation animation = new RotateAnimation(fromDegrees, toDegrees,
                pivotX, pivotY);
        animation.setDuration(500);
        // Keeps the final angle after the animation ends instead of snapping back.
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chapter);
        density = getResources().getDisplayMetrics().density;
        gameData = new PlayerPrefs(this);
        partnerView = findViewById(R.id.chapter_title);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.chapter_layout);
        // 90 dp buttons: at density 1.5 this is 135 pixels.
        int size = (int) (90 * density);
        // Two rows of three, pinned to the right and bottom edges so the transition can move the
        // picked one by its margins.
        for (int i = 0; i < chapterImages.length; i++) {
            Button chapter = new Button(this);
            chapter.setBackgroundResource(chapterImages[i]);
            chapter.setText("第" + (i + 1) + "章");
            chapter.setTag(i);
            chapter.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Column i % 3 sits (2 - column) slots from the right edge, each slot 5/4 of a button,
            // plus a quarter-button gap; with size 135, i = 0 gives 270 * 5 / 4 = 337 plus 33 =
            // 370, and i = 5 gives 33. Integer division truncates at each step.
            params.rightMargin = (2 - i % 3) * size * 5 / 4 + size / 4;
            // Row i / 3: the first three buttons sit one slot above the second row, which rests a
            // quarter-button off the bottom.
            params.bottomMargin = (1 - i / 3) * size * 5 / 4 + size / 4;
            layout.addView(chapter, params);
        }
    }

    @Override
    public void onClick(View v) {
        int chapter = (Integer) v.getTag();
        // Chapter c opens once 24 * c stages are reached; at progress 30 chapters 0 and 1 open
        // (needing 0 and 24) and chapter 2 needs 48.
        if (chapter * 24 > gameData.getStageNo()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("章节锁定");
            builder.setMessage("您必须通过前面章节的所有关卡才能解锁本章节。");
            builder.setPositiveButton("知道了", new ChapterDialogListener(this));
            builder.create().show();
            // A locked chapter returns before any state changes or animation starts.
            return;
        }
        currentChapter = chapter;
        selectedChapter = chapter;
        View parent = (View) v.getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Integer halves of the free space; the button is anchored right and bottom, so these
        // margins centre it.
        targetRightMargin = (parent.getWidth() - v.getWidth()) / 2;
        targetBottomMargin = (parent.getHeight() - v.getHeight()) / 2;
        // Each delta is current margin minus target margin: a right margin larger than the target
        // means the button must move right by the difference, and likewise downward.
        Animation move = new TranslateAnimation(0, params.rightMargin - targetRightMargin,
                0, params.bottomMargin - targetBottomMargin);
        move.setDuration(500);
        move.setAnimationListener(new ChapterTransitionListener(this, v));
        v.startAnimation(move);
    }
}
