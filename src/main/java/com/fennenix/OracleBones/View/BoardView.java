/*
 * Paints the board from GameBoard's static state in layers: grid tiles, then pending link pairs,
 * then vanishing tiles, then a highlight around boardCenter, so later layers cover earlier ones.
 * The outer ring of grid cells is skipped. Grid tiles get the board mode and modeTimer with an end
 * time of 10, while pairs and vanishing tiles use mode 4, which falls through to each tile's
 * animState drawing.
 */
package com.fennenix.OracleBones.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fennenix.OracleBones.GeneralDesign.Tile;
import com.fennenix.OracleBones.GeneralDesign.TilePair;
import com.fennenix.OracleBones.R;

public class BoardView extends View {
	private Drawable highlight;
	private float density;
    private int halfWidth;
    private int halfHeight;

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadHighlight();

        density = getResources().getDisplayMetrics().density;
        // Half-extents in pixels, so the highlight spans 116 by 368 dp.
        halfWidth = (int)(58 * density);
        halfHeight = (int)(184 * density);
    }

	public void loadHighlight() {
		highlight = getResources().getDrawable(R.drawable.break_through);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isInEditMode())
			return;

		for (int x = 1; x < GameBoard.grid.length - 1; ++x) {
			for (int y = 1; y < GameBoard.grid[x].length - 1; ++y) {
				Tile tile = GameBoard.grid[x][y];
				if (tile != null) {
					tile.draw(canvas, GameBoard.mode, GameBoard.modeTimer, 10);
				}
			}
		}

		// Draw pending connections
		for (int i = GameBoard.pendingLinks.size() - 1; i >= 0; i--) {
			TilePair pair = (TilePair) GameBoard.pendingLinks.get(i);
			pair.first.draw(canvas, 4, 0, 0);
			pair.second.draw(canvas, 4, 0, 0);
		}

		// Draw vanishing tiles
		for (int i = GameBoard.vanishedTiles.size() - 1; i >= 0; i--) {
			((Tile) GameBoard.vanishedTiles.get(i)).draw(canvas, 4, 0, 7);
		}

        // The highlight shows only in mode 1, and only once no tile is still vanishing.
        if(GameBoard.mode == 1 && GameBoard.vanishedTiles.isEmpty()) {
            highlight.setBounds(GameBoard.boardCenter.x - halfWidth, GameBoard.boardCenter.y - halfHeight,
                                GameBoard.boardCenter.x + halfWidth, GameBoard.boardCenter.y + halfHeight);
            highlight.draw(canvas);
        }
    }
}
