package com.zenteza.tide;

/**
 * The My orders window, opened by the action com.zenteza.tide.Mydd.
 */
public class Mydd extends MyddActivity {
}
