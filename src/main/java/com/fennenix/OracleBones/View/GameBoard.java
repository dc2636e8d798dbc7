/*
 * Runs the board of a pair-matching tile game in which two tiles of the same type are removed when
 * a path of at most three straight segments through empty cells joins them. startLevel reads the
 * level's size, picture count, time limit and drop direction from StageTable, sizes the cells to
 * fit between the screen bars, and builds and shuffles the grid. Touches become grid cells handed
 * to BoardTouchListener, and createMovePath turns a path from findConnection into pixel steps
 * queued in pendingLinks. update runs once per tick: it animates those pairs, closes the gaps with
 * dropTiles, reshuffles a board with no connectable pair, and after a clear turns the remaining
 * time into coins. The grid, layout and mode are static fields shared by all code that uses the
 * class, and mode gates touches, hints and the clock.
 */
package com.fennenix.OracleBones.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fennenix.OracleBones.GeneralDesign.PlayerPrefs;
import com.fennenix.OracleBones.GeneralDesign.SoundManager;
import com.fennenix.OracleBones.GeneralDesign.StageTable;
import com.fennenix.OracleBones.GeneralDesign.Tile;
import com.fennenix.OracleBones.GeneralDesign.TilePair;
import com.fennenix.OracleBones.OracleBones;
import com.fennenix.OracleBones.R;
import com.fennenix.OracleBones.callbacks.PointListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class GameBoard {
  /**
   * Tiles are indexed as grid[column][row], and null marks an empty cell. createBoard leaves the
   * outer ring (column 0 and columns-1, row 0 and rows-1) null, and no code here writes a tile
   * into it, so connection paths can run around the outside of the board.
   */
  protected static Tile[][] grid;
  private static Context context;
  protected static Point boardCenter = new Point();
  /**
   * Pixel position of the top-left corner of cell (0,0) and the side length of one square cell.
   * computeLayout sets them, and gridToPixel and pixelToGrid use them.
   */
  protected static int originX, originY, cellSize;
  private static int adHeight; 
  /**
   * Time in milliseconds of the last shuffle made by applyTimedMagic. It starts at 0, so the first
   * request is never held back by the one-second gap.
   */
  private static long lastMagicTime;
  
  /**
   * pendingLinks holds TilePair objects whose tiles are already out of the grid but still moving
   * along their path. vanishedTiles holds tiles playing their vanish animation. startLevel
   * replaces both with new lists.
   */
  public static List vanishedTiles, pendingLinks;

  
  /**
   * Inset in pixels between the cell edge and the drawn picture, set to one twentieth of cellSize.
   */
  protected int tilePadding;
  /**
   * One picture per tile type. createBoard uses the same index into secondImageIds, so both arrays
   * must list the pictures in the same order, and secondImageIds must be at least as long.
   */
  protected int[] imageIds = {R.drawable.j_niu, R.drawable.j_yang, R.drawable.j_ma, R.drawable.j_shan, R.drawable.j_shui, R.drawable.j_tu, R.drawable.j_mu, R.drawable.j_huo, R.drawable.j_ren, R.drawable.j_shi, R.drawable.j_zhong, R.drawable.j_ri, R.drawable.j_yue, R.drawable.j_xing, R.drawable.j_nv, R.drawable.j_dong, R.drawable.j_nan2, R.drawable.j_bei, R.drawable.j_bei2, R.drawable.j_he, R.drawable.j_jia2, R.drawable.j_zong, R.drawable.j_gong, R.drawable.j_bai, R.drawable.j_fa, R.drawable.j_bi, R.drawable.j_bing, R.drawable.j_dao, R.drawable.j_lao, R.drawable.j_shen, R.drawable.j_zhi, R.drawable.j_xian, R.drawable.j_wen, R.drawable.j_ling, R.drawable.j_yin, R.drawable.j_she, R.drawable.j_mao, R.drawable.j_xiang, R.drawable.j_tu2, R.drawable.j_guang, R.drawable.j_da, R.drawable.j_xiao, R.drawable.j_fu, R.drawable.j_li, R.drawable.j_yu, R.drawable.j_xue, R.drawable.j_yu2, R.drawable.j_yu3, R.drawable.j_yun, R.drawable.j_yong, R.drawable.j_long, R.drawable.j_fei, R.drawable.j_bu, R.drawable.j_men, R.drawable.j_er, R.drawable.j_hao, R.drawable.j_wo, R.drawable.j_wu, R.drawable.j_fu2, R.drawable.j_wang, R.drawable.j_dong2, R.drawable.j_si, R.drawable.j_gui, R.drawable.j_li2, R.drawable.j_qie, R.drawable.j_si2, R.drawable.j_wu2, R.drawable.j_liu, R.drawable.j_bing2, R.drawable.j_wan, R.drawable.j_qi, R.drawable.j_jiu, R.drawable.j_you, R.drawable.j_zhui, R.drawable.j_que, R.drawable.j_ce, R.drawable.j_jia3, R.drawable.j_jin, R.drawable.j_jing, R.drawable.j_chu, R.drawable.j_ru};

  protected int[] secondImageIds = {R.drawable.x_niu, R.drawable.x_yang, R.drawable.x_ma, R.drawable.x_shan, R.drawable.x_shui, R.drawable.x_tu, R.drawable.x_mu, R.drawable.x_huo, R.drawable.x_ren, R.drawable.x_shi, R.drawable.x_zhong, R.drawable.x_ri, R.drawable.x_yue, R.drawable.x_xing, R.drawable.x_nv, R.drawable.x_dong, R.drawable.x_nan2, R.drawable.x_bei, R.drawable.x_bei2, R.drawable.x_he, R.drawable.x_jia2, R.drawable.x_zong, R.drawable.x_gong, R.drawable.x_bai, R.drawable.x_fa, R.drawable.x_bi, R.drawable.x_bing, R.drawable.x_dao, R.drawable.x_lao, R.drawable.x_shen, R.drawable.x_zhi, R.drawable.x_xian, R.drawable.x_wen, R.drawable.x_ling, R.drawable.x_yin, R.drawable.x_she, R.drawable.x_mao, R.drawable.x_xiang, R.drawable.x_tu2, R.drawable.x_guang, R.drawable.x_da, R.drawable.x_xiao, R.drawable.x_fu, R.drawable.x_li, R.drawable.x_yu, R.drawable.x_xue, R.drawable.x_yu2, R.drawable.x_yu3, R.drawable.x_yun, R.drawable.x_yong, R.drawable.x_long, R.drawable.x_fei, R.drawable.x_bu, R.drawable.x_men, R.drawable.x_er, R.drawable.x_hao, R.drawable.x_wo, R.drawable.x_wu, R.drawable.x_fu2, R.drawable.x_wang, R.drawable.x_dong2, R.drawable.x_si, R.drawable.x_gui, R.drawable.x_li2, R.drawable.x_qie, R.drawable.x_si2, R.drawable.x_wu2, R.drawable.x_liu, R.drawable.x_bing2, R.drawable.x_wan, R.drawable.x_qi, R.drawable.x_jiu, R.drawable.x_you, R.drawable.x_zhui, R.drawable.x_que, R.drawable.x_ce, R.drawable.x_jia3, R.drawable.x_jin, R.drawable.x_jing, R.drawable.x_chu, R.drawable.x_ru};
  /**
   * modeTimer counts the update ticks spent in mode 5 or 7. setMode resets it, and update returns
   * to mode 4 when it reaches 10.
   */
  public static int savedMode = 0, modeTimer;
  /**
   * StageTable row being played. nextLevel wraps it back to 0 after the last row.
   */
  public static int levelIndex;
  // 1 = level cleared, 4 = playing, 5 = reshuffled, 7 = level started
  public static int mode = 4;
  /**
   * Set for the duration of dropTiles. onTouch ignores touches while it is true.
   */
  protected static boolean busy = false;
  /**
   * Column 3 of the StageTable row. It picks the direction in which dropTiles packs the remaining
   * tiles (1 to 4); any other value leaves the tiles in place.
   */
  protected int levelType;
  /**
   * Number of distinct pictures used in the level, taken from column 2 of the StageTable row.
   */
  protected int pairCount;
  /**
   * These counts include the empty border, so a 6 by 8 playing area from StageTable gives columns
   * 8 and rows 10.
   */
  private int columns;
  private int rows; 
  /**
   * Grid cells of the currently selected tile. dropTiles rewrites it when the selected tile moves,
   * and showHint, checkBoardState and applyTimedMagic empty it before they act.
   */
  List selectedTiles;
  /**
   * Set when a pair finishes its path in update. The refill (dropTiles and the board check) waits
   * until no link is pending, and then the flag is cleared.
   */
  private boolean needsRefill = false;
  private OracleBones activity = null;
  
  /**
   * Receives the grid cell of each accepted touch. It also receives cells chosen by showHint and
   * cells replayed to drop a selection.
   */
  private PointListener touchListener = new BoardTouchListener(this);

  /**
   * context must be the OracleBones activity, because it is cast directly and later used for
   * findViewById and showDialog. The screen size is read once here and reused by every
   * computeLayout.
   */
  public GameBoard(Context context) {
    GameBoard.context = context;
    DisplayMetrics metrics = new DisplayMetrics();
    activity = (OracleBones) context;
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    progress = new PlayerPrefs(context);
  } 

  /**
   * Returns the top-left pixel of a cell. With originX 10, originY 40 and cellSize 50, cell (3, 2)
   * maps to (160, 140).
   */
  public static Point gridToPixel(int x, int y) {
    return new Point(originX + cellSize * x, originY + cellSize * y);
  }
  
  /**
   * Returns the cells of a connecting path (start, up to two corner cells, then end), or null when
   * none exists. Both cells must hold a tile, because their types are read without a null check.
   * Paths are tried from fewest to most turns, and the first one found is returned without
   * comparing lengths.
   */
  List findConnection(Point startPoint, Point endPoint) {
    List startCells = new ArrayList();
    List endCells = new ArrayList();
      
    List points = new ArrayList();

    if(startPoint.equals(endPoint)) return null;
    
    if(grid[startPoint.x][startPoint.y].type != grid[endPoint.x][endPoint.y].type) return null;
    
    // Zero turns: the tiles share a row or column with only empty cells between them. Adjacent
    // tiles always pass, because there is nothing between them.
    if(isStraightClear(startPoint, endPoint)) {
      points.add(startPoint);
      points.add(endPoint);
      return points;
    }
    
    // One turn: the corner shares the start's column and the end's row, and it must itself be
    // empty because the path passes through it. For start (2,3) and end (5,6) this corner is
    // (2,6); the other corner, tried below, is (5,3).
    Point cornerPoint1 = new Point(startPoint.x, endPoint.y);
    if(grid[cornerPoint1.x][cornerPoint1.y] == null && isStraightClear(startPoint, cornerPoint1) && isStraightClear(cornerPoint1, endPoint)) {
      points.add(startPoint);
      points.add(cornerPoint1);
      points.add(endPoint);

      return points;
    }
    
    Point cornerPoint2 = new Point(endPoint.x, startPoint.y);
    if(grid[cornerPoint2.x][cornerPoint2.y] == null && isStraightClear(startPoint, cornerPoint2) && isStraightClear(cornerPoint2, endPoint)) {
      points.add(startPoint);
      points.add(cornerPoint2);
      points.add(endPoint);

      return points;
    }
      
    // Two turns: gather the empty cells reachable straight left and right of each tile, then look
    // for one cell from each list in the same column with a clear vertical run between them. The
    // empty border makes routes around the outside of the board possible.
    collectHorizontal(startPoint, startCells);
    collectHorizontal(endPoint, endCells);
    
    for(Iterator it = startCells.iterator(); it.hasNext();) {
      Point p1 = (Point)it.next();
      for(Iterator iter = endCells.iterator(); iter.hasNext();) {
        Point p2 = (Point)iter.next();
        // p1 and p2 are empty by construction, and isStraightClear only checks the cells strictly
        // between them.
        if(p1.x == p2.x && isStraightClear(p1, p2)) {
          points.add(startPoint);
          points.add(p1);
          points.add(p2);
          points.add(endPoint);
          return points;
        }
      }
    }
    
    // The same search rotated: empty cells above and below each tile, joined along a shared row.
    // The helpers clear the lists first, so the lists can be reused.
    collectVertical(startPoint, startCells);
    collectVertical(endPoint, endCells);

    for(Iterator it = startCells.iterator(); it.hasNext();) {
      Point p1 = (Point)it.next();
      for(Iterator iter = endCells.iterator(); iter.hasNext();) {
        Point p2 = (Point)iter.next();
        if(p1.y == p2.y && isStraightClear(p1, p2)) {
          points.add(startPoint);
          points.add(p1);
          points.add(p2);
          points.add(endPoint);
          return points;
        }
      }
    }
        
    return null;
  }

  /**
   * Fills points with the empty cells in p's row. It walks right from p first and then left, and
   * each walk stops at the first occupied cell or the grid edge. p itself is never added.
   */
  private void collectHorizontal( Point p, List points) {
      points.clear();
      for(int i = p.x + 1; i < columns; i++)
        if(grid[i][p.y] == null)
          points.add(new Point(i, p.y));
        else
          break;
      for(int i = p.x - 1; i >= 0; i--)
        if(grid[i][p.y] == null)
          points.add(new Point(i, p.y));
        else
          break;
  }

  /**
   * Takes a path from findConnection, removes both end tiles from the grid at once, and queues a
   * TilePair holding a pixel path for update to animate. Because the cells are already null, later
   * connection checks and dropTiles treat them as empty while the pair is still moving.
   */
  void createMovePath(List points) {
    TilePair pairTiles = new TilePair();
  
    Point firstPoint = (Point)points.get(0);
    pairTiles.first = grid[firstPoint.x][firstPoint.y];
    grid[firstPoint.x][firstPoint.y] = null;
    
    Point lastPoint = (Point)points.get(points.size() - 1);
    pairTiles.second = grid[lastPoint.x][lastPoint.y];
    grid[lastPoint.x][lastPoint.y] = null;
    
    selectedTiles.clear();
    
    for(int j = 0; j < points.size() - 1; j++) {
      Point p1 = (Point)points.get(j);
      Point p2 = (Point)points.get(j + 1);
      Point start = gridToPixel(p1.x, p1.y);
      Point end = gridToPixel(p2.x, p2.y);
      
      // Segments are straight, so one of the two differences is zero, and this gives 8 steps per
      // cell crossed. For example, (2,3) to (5,3) gives 8*|-3| = 24.
      int steps = 8*(Math.abs(p1.x-p2.x + p1.y - p2.y));
      // i stops before steps, so each segment leaves out its own end cell, and the next segment
      // starts there. The final tile cell is therefore not in the path, and every path length is a
      // multiple of 8.
      for(int i = 0; i < steps; i++) {
        Point point = new Point();
        // Splitting on direction keeps the division on a non-negative product. With a 150-pixel
        // segment of 24 steps, i = 12 gives the start plus 75.
        if(end.x > start.x)
          point.x = start.x + (end.x - start.x)*i/steps;
        else
          point.x = start.x - (start.x - end.x)*i/steps;
        if(end.y > start.y)
          point.y = start.y + (end.y - start.y)*i/steps;
        else
          point.y = start.y - (start.y - end.y)*i/steps;
        pairTiles.path.add(point);
      }
    }
    
    // update consumes this path from both ends at once. The first tile walks forward and the
    // second walks back from the far end until they meet.
    pendingLinks.add(pairTiles);
  }
  

  /**
   * Records the new mode. Modes 5 and 7 also restart modeTimer, so update keeps them for 10 ticks.
   */
  public static void setMode(int mode_) {
    mode = mode_;
    
    if(mode_ == 1) {
    }
    else if(mode_ == 4) {
    }
    else if(mode_ == 2) {
    }
    else if(mode_ == 5) {
      modeTimer = 0;
    }
    else if(mode_ == 7) {
      modeTimer = 0;
    }
  }

  /**
   * Fills points with the empty cells in p's column, walking toward increasing row index first and
   * then decreasing. Each walk ends at the first tile or the grid edge.
   */
  private void collectVertical( Point p, List points) {
    points.clear();
    for(int i = p.y + 1; i < rows; i++)
      if(grid[p.x][i] == null)
        points.add(new Point(p.x, i));
      else
        break;
    for(int i = p.y - 1; i >= 0; i--)
      if(grid[p.x][i] == null)
        points.add(new Point(p.x, i));
      else
        break;
  }

  /**
   * Returns true only when p1 and p2 share a column or a row and every cell strictly between them
   * is empty; the endpoints themselves are not checked. Points on different rows and columns
   * always give false, and equal points give true.
   */
  private static boolean isStraightClear(Point p1, Point p2) {
    boolean clear = true;
    int start;
    if(p1.x == p2.x) {
      start = Math.min(p1.y, p2.y);
      int endY = Math.max(p1.y, p2.y);
      for(int i = start + 1; i < endY; i++) {
        if(grid[p1.x][i] == null)
          continue;
        else {
          clear = false;
          break;
        }
      }
      if(clear) return true;
    }
    else if(p1.y == p2.y) {
      start = Math.min(p1.x, p2.x);
      int endX = Math.max(p1.x, p2.x);
      for(int i = start + 1; i < endX; i++) {
        if(grid[i][p1.y] == null)
          continue;
        else {
          clear = false;
          break;
        }
      }
      if(clear) return true;
    }
    return false;
  }
  
  /**
   * A StageTable row holds inner columns, inner rows, picture count and levelType, in that order.
   * The time limit is counted in update ticks, because update takes one off timeLeft per tick in
   * mode 4. computeLayout must run last because it needs columns and rows.
   */
  private void loadLevel(int level) {
    int[] levelInfo = StageTable.getRow(level);
    
    // The +2 adds the empty border ring on each axis.
    columns = levelInfo[0] + 2;
    rows = levelInfo[1] + 2;
    pairCount = levelInfo[2];

    if(StageTable.selected == 1) {
      // Worked example for this branch: 6 by 8 cells and 10 pictures give (int)(48*10*1.67*0.9) =
      // 721. At level 0 the next line multiplies this by 1+5*0.4 = 3.0, giving 2163. At level 48
      // (48/24 = 2) it multiplies by 2.2, giving 1586.
      OracleBones.timeMax = (int)((columns-2)*(rows-2)*pairCount*1.67*0.9);
      OracleBones.timeMax = (int)(OracleBones.timeMax*(1+(5-(level/24))*0.4));
      OracleBones.timeLeft = OracleBones.timeMax;
    } else {
      // In this branch the same 48 cells and 10 pictures give (int)(48*10*1.33) = 638. At level
      // 144 the factor is 1+15*0.07 = 2.05, so timeMax is 1307. Each level after 144 takes 0.07
      // off the factor.
      OracleBones.timeMax = (int)((columns-2)*(rows-2)*pairCount*1.33);
      OracleBones.timeMax = (int)(OracleBones.timeMax*(1+(15-(level - 144))*0.07));
      OracleBones.timeLeft = OracleBones.timeMax;
    }
    
    levelType = levelInfo[3];
    
    computeLayout();
  }

  private int screenWidth, screenHeight;
  private PlayerPrefs progress;

  
  public static int getMode() {
    return mode;
  }
  
  /**
   * Sizes square cells to fit between the top bar, the bottom bar and the ad container, then
   * centres the grid. The bars are measured with UNSPECIFIED specs, so their natural heights are
   * known even if they have not been laid out yet.
   */
  public void computeLayout() {
      
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    LinearLayout bottom = (LinearLayout)activity.findViewById(R.id.bottombar);
    LinearLayout top = (LinearLayout)activity.findViewById(R.id.topbar);
    LinearLayout ad = (LinearLayout)activity.findViewById(R.id.adcontainer);
    bottom.measure (widthMeasureSpec, heightMeasureSpec);
    top.measure (widthMeasureSpec, heightMeasureSpec);
    ad.measure (widthMeasureSpec, heightMeasureSpec);
    int bottomHeight = bottom.getMeasuredHeight();
    int topHeight = top.getMeasuredHeight();
    adHeight = ad.getMeasuredHeight();
    
    // Takes the smaller of the width limit and the height limit. With a 1080-pixel width, 8
    // columns, 1500 free pixels and 10 rows, the limits are 135 and 150, so cellSize is 135.
    if(screenWidth/columns > (screenHeight - topHeight - bottomHeight - adHeight) / rows) {
        cellSize = ((screenHeight - topHeight - bottomHeight - adHeight) / rows);
    } else {
        cellSize = (screenWidth/columns); 
    }
    
    tilePadding = cellSize / 20;
    // Centres the grid vertically in the free space below the top bar. Continuing the example with
    // a 100-pixel top bar gives originY = (1500-1350)/2+100 = 175 and originX = (1080-1080)/2 = 0.
    originY = (screenHeight - topHeight - bottomHeight - adHeight - cellSize*rows) / 2 + topHeight;
    originX = (screenWidth - cellSize*columns) / 2;
    boardCenter.x = originX + (cellSize * columns / 2);
    boardCenter.y = originY + (cellSize * rows / 2);

  }
  
  /**
   * The order matters. loadLevel sets the sizes and cellSize that createBoard needs, shuffle needs
   * the filled grid, and mode 7 is set last so that update shows the start phase for 10 ticks
   * before play.
   */
  public void startLevel(int level) {
    loadLevel(level);
    createBoard();
    shuffle();
    selectedTiles = new ArrayList();
    vanishedTiles = new ArrayList();
    pendingLinks = new ArrayList();
    setMode(7);
  }
  
  /**
   * Draws the picture mirrored left to right into a new cellSize square bitmap and stores it at
   * bitmapList[index]. The matrix maps each corner's x to cellSize - x. Because the padding is
   * equal on both sides, the mirrored picture keeps the same inset.
   */
  public void buildSelectedTile(int index, Drawable picture,
      Bitmap[] bitmapList) {
    Bitmap tile = Bitmap.createBitmap(cellSize, cellSize,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(tile);
    canvas.save();
    
    // mirror the picture horizontally
    final Matrix matrix = new Matrix(); 
    matrix.setPolyToPoly(new float[] {0, 0, cellSize, 0, cellSize, cellSize, 0, cellSize}, 0, new float[] {cellSize, 0, 0, 0, 0, cellSize, cellSize, cellSize}, 0 , 4);
    canvas.concat(matrix);

    picture.setBounds(tilePadding, tilePadding, cellSize - tilePadding, 
        cellSize - tilePadding);
    picture.draw(canvas);
    canvas.restore();

    bitmapList[index] = tile;
  }

  /**
   * Converts the touch to a cell and forwards it, with a click sound, only when play is on (mode
   * 4), no drop is running and the cell holds a tile. It always returns false. Because pixelToGrid
   * clamps, a touch outside the board lands on a border cell, which is empty and so ignored.
   */
  public boolean onTouch(MotionEvent event) {
    Point point = pixelToGrid((int) event.getX(), (int) event.getY());
    if(!busy) {
      if(mode == 4 && grid[point.x][point.y] != null) {
        touchListener.onPoint(point);
        SoundManager.playSound(R.raw.click, 0.1f, 0.1f);
      }
    }
    return false;
  }

  /**
   * Integer division gives the cell index, and results outside the grid are clamped to the nearest
   * edge. With originX 10 and cellSize 50, pixel 175 gives (175-10)/50 = 3. Java division
   * truncates toward zero, so pixels up to one cell left of or above the origin also give 0.
   */
  public Point pixelToGrid(int pixelX, int pixelY) {
    int x = (pixelX - originX) / cellSize;
    if (x < 0)
      x = 0;
    if (x > columns - 1)
      x = columns - 1;
    int y = (pixelY - originY) / cellSize;
    if (y < 0)
      y = 0;
    if (y > rows - 1)
      y = rows - 1;
    return new Point(x, y);
  }

  /**
   * Advances to the next StageTable row, wrapping to 0 after the last one, and rebuilds the board.
   */
  public void nextLevel() {
    levelIndex++;
    if (levelIndex > StageTable.getRowCount() - 1)
      levelIndex = 0;
    startLevel(levelIndex);
  }

  /**
   * Works like buildSelectedTile but without mirroring.
   */
  public void buildNormalTile(int index, Drawable picture, Bitmap[] bitmapList) {
    Bitmap tile = Bitmap.createBitmap(cellSize, cellSize,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(tile);

    picture.setBounds(tilePadding, tilePadding, cellSize - tilePadding, 
        cellSize - tilePadding);
    picture.draw(canvas);
    
    bitmapList[index] = tile;
  }

  /**
   * Closes up the gaps left by removed pairs, packing each column (types 1 and 2) or each row
   * (types 3 and 4) toward one side. Each empty cell found is filled by shifting the tiles beyond
   * it one cell, and the empty border cell is copied in at the far end. Moved tiles get their new
   * pixel position.
   */
  public void dropTiles() {
    busy = true;
    List points = new ArrayList();

    // animState 1 marks a selected tile
    switch(levelType) {
    // Type 1 shifts tiles toward row 1, the top of the screen. Empty cells are listed from the
    // highest row index down. Each shift then only changes rows at or after the current gap, so
    // the listed gaps with lower indices are still empty when their turn comes.
    case 1:
    for (int i = 1; i <= columns-2; i++) {
      for (int j = rows-2; j >= 1; j--) {
        if (grid[i][j] == null) {
          points.add(new Point(i, j));
        }
      }
    }
    for (Iterator it = points.iterator(); it.hasNext();) {
      Point point = (Point) it.next();
      for(int j = point.y; j < rows - 1; j++) {
      grid[point.x][j] = grid[point.x][j+1];
      if(grid[point.x][j] != null) {
        grid[point.x][j].position = gridToPixel(point.x, j);
        // A selected tile that moves has its new cell stored, so the selection follows it.
        if (grid[point.x][j].animState==1) {
            selectedTiles.clear();
            selectedTiles.add(new Point(point.x, j));
        }
      }
      }
    }
    break;
    // Type 2 is the mirror case. Tiles move toward higher row indices (the screen bottom), gaps
    // are listed from low row to high, and the null in row 0 is copied into row 1 at the end.
    case 2:
      for (int i = 1; i <= columns-2; i++) {
        for (int j = 1; j <= rows-2; j++) {
          if (grid[i][j] == null) { 
            points.add(new Point(i, j));
          }
        }
      }
      for (Iterator it = points.iterator(); it.hasNext();) {
        Point point = (Point) it.next();
        for(int j = point.y; j > 0; j--) {
        grid[point.x][j] = grid[point.x][j-1];
        if(grid[point.x][j] != null) {
          grid[point.x][j].position = gridToPixel(point.x, j);
          if(grid[point.x][j].animState==1) {
            selectedTiles.clear();
            selectedTiles.add(new Point(point.x, j));
          }
        }
        }
      }
  break;
    // Type 3 packs each row toward column 1 (the left), taking gaps from the highest column index
    // down. Type 4 below packs toward the right, taking gaps from low to high.
    case 3:
      for (int i = columns-2; i >= 1; i--) {
        for (int j = 1; j <= rows-2; j++) {
          if (grid[i][j] == null) { 
            points.add(new Point(i, j));
          }
        }
      }
      for (Iterator it = points.iterator(); it.hasNext();) {
        Point point = (Point) it.next();
        for(int j = point.x; j < columns - 1; j++) {
        grid[j][point.y] = grid[j+1][point.y];
        if(grid[j][point.y] != null) {
          grid[j][point.y].position = gridToPixel(j, point.y);
          if(grid[j][point.y].animState==1) { 
              selectedTiles.clear();
              selectedTiles.add(new Point(j, point.y));
          }
        }
        }
      }
    break;
    case 4:
      for (int i = 1; i <= columns-2; i++) {
        for (int j = 1; j <= rows-2; j++) {
          if (grid[i][j] == null) { 
            points.add(new Point(i, j));
          }
        }
      }
      for (Iterator it = points.iterator(); it.hasNext();) {
        Point point = (Point) it.next();
        for(int j = point.x; j > 0; j--) {
        grid[j][point.y] = grid[j-1][point.y];
        if(grid[j][point.y] != null) {
          grid[j][point.y].position = gridToPixel(j, point.y);
          if(grid[j][point.y].animState==1) {
            selectedTiles.clear();
            selectedTiles.add(new Point(j, point.y));
          }
        }
        }
      }
    break;
    }
    busy = false;
  }
  
  /**
   * Called once per tick. In order, it handles the timed mode changes, the play clock, moving the
   * queued pairs, the refill after the last pair finishes, ending vanish animations, and
   * converting leftover time into coins after a clear.
   */
  public void update() {
    // Modes 7 and 5 are set directly back to 4 after 10 ticks, without going through setMode.
    if (mode == 7) {
      modeTimer++;
      if(modeTimer >= 10) mode = 4;
    }
    
    if (mode == 5) {
      modeTimer++;
      if(modeTimer >= 10) mode = 4;
    }
    
    if(mode == 4 && !isBoardCleared()) {
      OracleBones.timeLeft--;
    }
    
    // Walks backwards so that remove(i) does not skip the next entry.
    for (int i = pendingLinks.size()-1;i >= 0; i--) {
      TilePair pair = (TilePair)pendingLinks.get(i);
      // A pair only advances on ticks where its two tiles show the same animation frame.
      if(pair.first.frame == pair.second.frame) {
        pair.first.position = (Point)pair.path.get(0);
        pair.second.position = (Point)pair.path.get(pair.path.size()-1);
        // Each step moves both tiles one point along and adds 20 to the score. Two adjacent tiles
        // give a path of 8 points, which means 4 steps and 80 points. Crossing three cells gives
        // 24 points, 12 steps and 240.
        OracleBones.score = OracleBones.score + 20;
        // Two points go per step and every path length is a multiple of 8, so the path empties
        // exactly.
        pair.path.remove(0);
        pair.path.remove(pair.path.size()-1);
          if (pair.path.isEmpty()) {
            // animState 3 marks a vanishing tile
            pair.first.animState = 3;
            pair.first.frame = 0;
            vanishedTiles.add(pair.first);
            SoundManager.playSound(R.raw.vanishing, 0.3f, 0.3f);
            pendingLinks.remove(i);
            needsRefill = true;
          }
      }
    }
    // The refill runs once, after the last pending pair has finished. checkBoardState is skipped
    // if the board is already marked cleared.
    if(pendingLinks.size() == 0 && needsRefill) {
      dropTiles();
      if(mode != 1) {
        checkBoardState();
      }
      needsRefill = false;
    }
    // A vanishing tile is dropped from the list once its frame reaches 7. In mode 1, the removal
    // that empties the list starts the count-up sound.
    for (int i = vanishedTiles.size()-1; i >= 0; i--) {
      if(((Tile) vanishedTiles.get(i)).frame >= 7) {
        vanishedTiles.remove(i);
        if(mode == 1 && vanishedTiles.isEmpty())
            SoundManager.startUpdateSound();
      }
    }
    // convert the remaining time into coins once the level is cleared
    if(mode == 1 && vanishedTiles.isEmpty()) {
      // Runs every tick until timeLeft reaches 0, and in this branch each 50 ticks become 5 coins.
      // With 123 left: 73 and +5, then 23 and +5, then 23/10 = 2 coins and 0. The next tick stops
      // the sound and shows dialog 5.
      if (StageTable.selected == 1) {
        if (OracleBones.timeLeft == 0) {
          SoundManager.stopUpdateSound();
              activity.showDialog(5);
        } else if (OracleBones.timeLeft > 50) {
          OracleBones.timeLeft -= 50;
          progress.setCoins(progress.getCoins() + 5);
        } else {
          progress.setCoins(progress.getCoins() + OracleBones.timeLeft/10);
          OracleBones.timeLeft = 0;
        } 
      } else {
          // In this branch each 20 ticks become 2 coins, and at 0 the next level starts. With 45
          // left: 25 and +2, then 5 and +2, then 5/10 = 0 coins and 0, then nextLevel.
          if (OracleBones.timeLeft == 0) {
              SoundManager.stopUpdateSound();
              nextLevel();
            } else if(OracleBones.timeLeft > 20) {
              OracleBones.timeLeft -= 20;
              progress.setCoins(progress.getCoins() + 2);
            }
            else {
            progress.setCoins(progress.getCoins() + OracleBones.timeLeft/10);
                OracleBones.timeLeft = 0;
              }
      }
    }
  }
  
  /**
   * For each chosen picture, builds three bitmaps: a front from imageIds, plus a mirrored back and
   * an unmirrored overlay from secondImageIds. It then fills the interior of a new grid with
   * tiles. pairCount must not exceed imageIds.length.
   */
  public void createBoard() {    
    Bitmap[] fronts = new Bitmap[pairCount];
    Bitmap[] backs = new Bitmap[pairCount];
    Bitmap[] overlays = new Bitmap[pairCount];
    
    Resources res = context.getResources();
   
    List selectedList = new ArrayList();
    for(int i = 0; i < imageIds.length; i++) {
      selectedList.add(i);
    }
    
    // keep pairCount randomly chosen pictures
    Random rand = new Random();
    // Each pass removes one index by position. rand.nextInt(imageIds.length - i) is bounded by the
    // list's current size, and the int argument selects List.remove(int), not removal by value.
    // The surviving indices stay in ascending order.
    for(int i = 0; i < imageIds.length - pairCount; i++)
        selectedList.remove(rand.nextInt(imageIds.length - i));
    for (int i = 0; i < pairCount; i++) {
      buildNormalTile(i, res.getDrawable(imageIds[(Integer)selectedList.get(i)]), fronts);
      buildSelectedTile(i, res.getDrawable(secondImageIds[(Integer)selectedList.get(i)]), backs);
      buildNormalTile(i, res.getDrawable(secondImageIds[(Integer)selectedList.get(i)]), overlays);
    }
    grid = new Tile[columns][rows];
    int tileIndex = 0, toggle = 0;
    // border cells stay empty, every picture is placed twice in a row
    for (int col = 0; col < columns; col++)
      for (int row = 0; row < rows; row++) {
        if(col == 0 || row == 0 || col == columns-1 || row == rows-1) {
          grid[col][row] = null;
        } else {
          // Filling runs column by column, and top to bottom within each column.
          grid[col][row] = new Tile(tileIndex, cellSize);
          grid[col][row].setFront(fronts[tileIndex]);
          grid[col][row].setBack(backs[tileIndex]);
          grid[col][row].setOverlay(overlays[tileIndex]);
          grid[col][row].position = gridToPixel(col, row);
          // toggle alternates so that each tileIndex goes into two consecutive cells. When
          // tileIndex reaches pairCount it restarts at 1, not 0. With pairCount 3 and 16 interior
          // cells, the types run 0,0,1,1,2,2,1,1,2,2,1,1,2,2,1,1.
          if(toggle == 1) {
            tileIndex++;
            if(tileIndex >= pairCount) {
              tileIndex = 1;
              toggle = 0;
            }
            else {
              toggle = 0;
            }
          }
          else {
            toggle = 1;
          }
          
        }
    }
  }

  /**
   * Swaps every occupied interior cell with a randomly chosen occupied interior cell (possibly
   * itself) and updates both tiles' pixel positions, so empty cells stay where they are. If the
   * result has no connectable pair, the whole pass is repeated by recursion.
   */
  public void shuffle() {
    Random rand = new Random();
    
    for(int col = 1; col < columns - 1; col++) {
    for(int row = 1; row < rows - 1; row++) {
      if(grid[col][row] == null) continue;
      // Swaps with a random occupied interior cell, retrying until one is found. The board must
      // hold at least one tile, or this never ends. checkBoardState and applyTimedMagic test
      // for a cleared board before shuffling.
      int col2 = rand.nextInt(columns-2) + 1;
      int row2 = rand.nextInt(rows-2) + 1;
      while (grid[col2][row2] == null) {
        col2 = rand.nextInt(columns-2) + 1;
        row2 = rand.nextInt(rows-2) + 1;
      }
      Tile old = grid[col][row];
      grid[col][row] = grid[col2][row2];
      grid[col][row].position = gridToPixel(col, row);
      grid[col2][row2] = old;
      grid[col2][row2].position = gridToPixel(col2, row2);
    }
    }
    if(hasNoPairs()) shuffle();
    
  }
  
  /**
   * Returns true when no two same-type tiles can be joined, which includes an empty board. Cells
   * are scanned row by row, and each tile is compared only with cells after it in that order (the
   * rest of its row, then all later rows), so every pair is tested once. Types are compared first,
   * so findConnection only runs for matching types.
   */
  public boolean hasNoPairs() {
    for(int j = 1; j < rows - 1; j++)
    for(int i = 1; i < columns - 1; i++) {
      if(grid[i][j] == null)
        continue;
      else {
        for(int j2 = j; j2 < rows - 1; j2++)
          if(j2 == j)
            for(int i2 = i+1; i2 < columns - 1; i2++) {
              if(grid[i2][j2] == null)
                continue;
              if(grid[i2][j2].type == grid[i][j].type) {
                if(findConnection(new Point(i, j), new Point(i2, j2)) != null)
                  return false;                
              }
            }
          else {
            for(int i2 = 1; i2 < columns - 1; i2++) {
              if(grid[i2][j2] == null)
                continue;
              if(grid[i2][j2].type == grid[i][j].type) {
                if(findConnection(new Point(i, j), new Point(i2, j2)) != null)
                  return false;
              }
            }
          }
          
      }
      
    }
    return true;
  }

  /**
   * In play mode, first drops any selection by passing the selected cell to the listener again. It
   * then finds the first connectable pair, in the same order as hasNoPairs, and passes both cells
   * to the listener as if they were tapped one after the other. It does nothing when no pair is
   * found.
   */
  public void showHint() {
    if(mode == 4) {
      if(selectedTiles.size() > 0) {
        touchListener.onPoint((Point) selectedTiles.get(0));
        selectedTiles.clear();
      }      
      for(int j = 1; j < rows - 1; j++)
      for(int i = 1; i < columns - 1; i++) {
          if(grid[i][j] == null)
            continue;
          else {
            for(int j2 = j; j2 < rows - 1; j2++) {
              if(j2 == j) {
                for(int i2 = i+1; i2 < columns - 1; i2++) { 
                  if(grid[i2][j2] == null)
                    continue;
                  if(grid[i2][j2].type == grid[i][j].type) {
                    if(findConnection(new Point(i, j), new Point(i2, j2)) != null) {                      
                      touchListener.onPoint(new Point(i, j));
                      touchListener.onPoint(new Point(i2, j2));
                      return;
                    }
                  }
                }
              } else {
                for(int i2 = 1; i2 < columns - 1; i2++) {
                  if(grid[i2][j2] == null) continue;
                  if(grid[i2][j2].type == grid[i][j].type) {
                    if(findConnection(new Point(i, j), new Point(i2, j2)) != null) {
                      touchListener.onPoint(new Point(i, j));
                      touchListener.onPoint(new Point(i2, j2));
                      return;
                    }
                  }
                }
              }
            }
          }
      }
    }
  }
  
  /**
   * Only the interior is checked, because the border is always empty.
   */
  public boolean isBoardCleared() {
    for(int col = 1; col < columns - 1; col++) {
    for(int row = 1; row < rows - 1; row++) {
      if(grid[col][row] != null) return false;
      }
    }
    return true;
    }

  /**
   * Stores each tile's current pixel position as its origin. Callers do this just before shuffle,
   * which rewrites position, so origin keeps where the tile was before the shuffle.
   */
  public void resetOrigins() {
    for(int col = 1; col < columns - 1; col++) {
    for(int row = 1; row < rows - 1; row++) {
      if(grid[col][row] != null) { grid[col][row].origin = gridToPixel(col, row); }
      }
    }
    }
  
  /**
   * Called after each refill. A cleared board enters mode 1, which starts the coin conversion in
   * update. A board with tiles but no connectable pair is reshuffled and enters mode 5.
   */
  public void checkBoardState() {   
    if(isBoardCleared()) {
      if(StageTable.selected == 1) {
        // Saved progress advances only when the cleared level is the furthest one reached, so
        // replaying an earlier level leaves it unchanged.
        if(progress.getStageNo() == levelIndex) progress.setStageNo(levelIndex + 1);
      }
      setMode(1);
    }
    else if(hasNoPairs()) {
      if(selectedTiles.size() > 0) {
        touchListener.onPoint((Point) selectedTiles.get(0));
        selectedTiles.clear();
      }      
      resetOrigins();
      shuffle();
      setMode(5);
    }
  }

  /**
   * Spends one stored shuffle during play. Any selection is dropped even when the shuffle itself
   * is refused. A shuffle needs more than 1000 ms since the last one and startShuffles above 0,
   * and the remaining count is saved through PlayerPrefs.
   */
  public void applyTimedMagic() {
    if(mode == 4 && !isBoardCleared()) {
      if(selectedTiles.size() > 0) {
        touchListener.onPoint((Point) selectedTiles.get(0));
        selectedTiles.clear();
      }
      long now = System.currentTimeMillis();
      if((now - lastMagicTime) > 1000 && OracleBones.startShuffles > 0) {
        OracleBones.startShuffles--;
        SoundManager.playSound(R.raw.magic);
        progress.setShuffle(OracleBones.startShuffles);
        resetOrigins();
        shuffle();
        setMode(5);
        lastMagicTime = now;
      }
    }
  }

}
