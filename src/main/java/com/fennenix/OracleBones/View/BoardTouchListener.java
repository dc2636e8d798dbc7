/*
 * Turns a tap on a grid cell into selection changes and tile animation states on the board. With
 * nothing selected, the tapped tile starts its select animation; with one selected, findConnection
 * decides the outcome. A found path adds extra time capped at timeMax, selects the tapped tile and
 * hands the path to createMovePath; with no path, the first tile plays its deselect animation.
 * Taps do nothing while two tiles are selected.
 */
package com.fennenix.OracleBones.View;

import android.graphics.Point;

import com.fennenix.OracleBones.OracleBones;
import com.fennenix.OracleBones.callbacks.PointListener;

import java.util.List;

/**
 * selectedTiles holds the selected tile. A second tap either links the pair or moves the selection.
 */
class BoardTouchListener implements PointListener {

    final GameBoard board;

    BoardTouchListener(GameBoard board) {
        this.board = board;
    }

    @Override
    public void onPoint(Point point) {
        if (board.selectedTiles.size() == 1) {
            List path = board.findConnection((Point) board.selectedTiles.get(0), point);
            if (path != null) {
                OracleBones.timeLeft += OracleBones.extraTimeLimit;
                if (OracleBones.timeLeft > OracleBones.timeMax)
                    OracleBones.timeLeft = OracleBones.timeMax;

                board.selectedTiles.add(point);
                GameBoard.grid[point.x][point.y].animState = 1;
                GameBoard.grid[point.x][point.y].frame = 0;

                board.createMovePath(path);
            } else {
                Point tile = (Point) board.selectedTiles.get(0);

                GameBoard.grid[tile.x][tile.y].animState = 2;
                board.selectedTiles.clear();

                // Tapping the already selected tile again only deselects it.
                if (tile.x != point.x || tile.y != point.y) {
                    board.selectedTiles.add(point);
                    GameBoard.grid[point.x][point.y].animState = 1;
                    GameBoard.grid[point.x][point.y].frame = 0;
                }
            }
        } else if (board.selectedTiles.size() == 0) {
            board.selectedTiles.add(point);
            GameBoard.grid[point.x][point.y].animState = 1;
            GameBoard.grid[point.x][point.y].frame = 0;
        }
    }
}
