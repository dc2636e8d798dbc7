package com.fennenix.OracleBones.View;

import android.graphics.Point;

import com.fennenix.OracleBones.OracleBones;
import com.fennenix.OracleBones.callbacks.PointListener;

import java.util.List;

/**
 * hintTiles holds the selected tile. A second tap either links the pair or moves the selection.
 */
class BoardTouchListener implements PointListener {

    final GameBoard board;

    BoardTouchListener(GameBoard board) {
        this.board = board;
    }

    @Override
    public void onPoint(Point point) {
        if (board.hintTiles.size() == 1) {
            List path = board.findConnection((Point) board.hintTiles.get(0), point);
            if (path != null) {
                // A successful link adds extraTimeLimit, capped at timeMax.
                OracleBones.timeLeft += OracleBones.extraTimeLimit;
                if (OracleBones.timeLeft > OracleBones.timeMax)
                    OracleBones.timeLeft = OracleBones.timeMax;

                board.hintTiles.add(point);
                GameBoard.grid[point.x][point.y].animState = 1;
                GameBoard.grid[point.x][point.y].frame = 0;

                board.createMovePath(path);
            } else {
                Point tile = (Point) board.hintTiles.get(0);

                GameBoard.grid[tile.x][tile.y].animState = 2;
                board.hintTiles.clear();

                // Tapping the selected tile again only deselects it.
                if (tile.x != point.x || tile.y != point.y) {
                    board.hintTiles.add(point);
                    GameBoard.grid[point.x][point.y].animState = 1;
                    GameBoard.grid[point.x][point.y].frame = 0;
                }
            }
        } else if (board.hintTiles.size() == 0) {
            board.hintTiles.add(point);
            GameBoard.grid[point.x][point.y].animState = 1;
            GameBoard.grid[point.x][point.y].frame = 0;
        }
    }
}
