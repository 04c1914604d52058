package com.zenteza.tide;

/**
 * The Addfp_window window, started by its intent action "com.zenteza.tide.Addfp_window"; its control tree,
 * bindings and script actions are those of Addfp_windowActivity.
 */
public class Addfp_window extends Addfp_windowActivity {
}
