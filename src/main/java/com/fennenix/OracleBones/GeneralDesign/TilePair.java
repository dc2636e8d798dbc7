package com.fennenix.OracleBones.GeneralDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tiles drawn together as a pending link; path is an untyped list of the pixel points they
 * travel.
 */
public class TilePair {
    public Tile first;
    public Tile second;

    public List path = new ArrayList();
}
