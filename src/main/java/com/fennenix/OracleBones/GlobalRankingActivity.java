/*
 * Builds the ranking screen around the score passed in the intent's score extra. Four tab labels
 * and four inflated ranking_page views share indices 0 to 3, and each tab switches pages through
 * RankingTabClickListener. Page changes go through RankingPageChangeListener, which onCreate also
 * calls once for page 0. initTable and fillTable fill a page's table from a list of Map entries
 * keyed by name, score, date and last.
 */
package com.fennenix.OracleBones;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Online ranking: four pages (overall, the two periods, the player's own) under tabs with a
 * cursor. RankingPageChangeListener loads a page from the ranking server the first time it shows.
 */
public class GlobalRankingActivity extends Activity {
    /**
     * Player details captured once when the screen opens; playerScore is 0 when the extra is
     * missing.
     */
    String playerName;
    int playerScore;
    long playerDate;
    /** The periods the server ranks by, in days back from now. */
    int firstPeriod = 1;
    int secondPeriod = 7;
    TextView overallTab;
    TextView firstPeriodTab;
    TextView secondPeriodTab;
    TextView playerTab;
    ViewPager viewPager;
    List pageViews;
    ImageView cursorImage;
    /**
     * Cursor geometry in pixels, computed in onCreate from a quarter of the screen width.
     */
    int cursorOffset;
    int cursorWidth;
    int currentPage = 0;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ranking);
        playerName = new PlayerPrefs(this).getPlayerName();
        playerScore = getIntent().getIntExtra("score", 0);
        playerDate = System.currentTimeMillis();

        overallTab = (TextView) findViewById(R.id.overall_tab);
        firstPeriodTab = (TextView) findViewById(R.id.first_period_tab);
        secondPeriodTab = (TextView) findViewById(R.id.second_period_tab);
        playerTab = (TextView) findViewById(R.id.player_tab);
        overallTab.setOnClickListener(new RankingTabClickListener(this, 0));
        firstPeriodTab.setOnClickListener(new RankingTabClickListener(this, 1));
        secondPeriodTab.setOnClickListener(new RankingTabClickListener(this, 2));
        playerTab.setOnClickListener(new RankingTabClickListener(this, 3));

        // The cursor is half a tab wide and centred under the current tab.
        int tabWidth = getResources().getDisplayMetrics().widthPixels / 4;
        cursorWidth = tabWidth / 2;
        cursorOffset = (tabWidth - cursorWidth) / 2;
        cursorImage = (ImageView) findViewById(R.id.cursor);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorImage.getLayoutParams();
        params.width = cursorWidth;
        params.leftMargin = cursorOffset;
        cursorImage.setLayoutParams(params);

        pageViews = new ArrayList();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < 4; i++) {
            // Inflated without a parent, so their root layout params apply only once a container
            // adds them.
            pageViews.add(inflater.inflate(R.layout.ranking_page, null));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new RankingPagerAdapter(this, pageViews));
        RankingPageChangeListener pageListener = new RankingPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        // ViewPager does not report its first page by itself, so page 0 is selected by hand to
        // trigger its first load.
        pageListener.onPageSelected(0);
    }

    /** Adds the head row to an empty table. */
    void initTable(TableLayout table) {
        // Uses the same cell styling as the data rows.
        table.addView(createRow(new String[] { "排名", "名字", "分数", "日期" }));
    }

    /** Adds one row per entry: rank, name, score, date; the entry marked "last" stands out. */
    void fillTable(List entries, TableLayout table) {
        // Formats in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < entries.size(); i++) {
            Map entry = (Map) entries.get(i);
            // date may be stored as a number or as text; either way it must parse as epoch
            // milliseconds, or Long.parseLong throws NumberFormatException. A missing name, score
            // or date key throws NullPointerException on toString.
            String date = format.format(new Date(Long.parseLong(entry.get("date").toString())));
            // The rank is the list position plus one, so entries must arrive best first.
            TableRow row = createRow(new String[] { Integer.toString(i + 1),
                    entry.get("name").toString(), entry.get("score").toString(), date });
            // A missing or non-Boolean last value leaves the row unhighlighted.
            if (Boolean.TRUE.equals(entry.get("last"))) {
                row.setBackgroundColor(getResources().getColor(R.color.gray));
            }
            table.addView(row);
        }
    }

    private TableRow createRow(String[] cells) {
        TableRow row = new TableRow(this);
        for (int i = 0; i < cells.length; i++) {
            TextView text = new TextView(this);
            text.setText(cells[i]);
            // Padding is in raw pixels, not scaled by density.
            text.setPadding(8, 8, 8, 8);
            text.setTextColor(getResources().getColor(R.color.black));
            row.addView(text);
        }
        return row;
    }
}
