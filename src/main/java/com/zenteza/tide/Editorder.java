package com.zenteza.tide;

/**
 * The Editorder window, started by its intent action "com.zenteza.tide.Editorder"; its control tree,
 * bindings and script actions are those of EditorderActivity.
 */
public class Editorder extends EditorderActivity {
}
