package com.fennenix.OracleBones.GeneralDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tiles drawn together as a pending link; items is an untyped list.
 */
public class TilePair {
    public Tile first;
    public Tile second;

    public List items = new ArrayList();
}
