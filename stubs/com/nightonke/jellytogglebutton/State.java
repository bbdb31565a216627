/*
 * Stand-in for nightonke's JellyToggleButton (no registry serves it): the side the thumb is on.
 */
package com.nightonke.jellytogglebutton;

public enum State {
    LEFT, RIGHT
}
