package com.zenteza.tide;

/**
 * The Home window, opened by the action com.zenteza.tide.Home.
 */
public class Home extends HomeActivity {
}
