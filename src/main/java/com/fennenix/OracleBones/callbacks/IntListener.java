/*
 * Single-method contract that hands one int to any implementer through onValue.
 */
package com.fennenix.OracleBones.callbacks;

public interface IntListener {
    void onValue(int value);
}
