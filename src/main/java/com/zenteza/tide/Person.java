package com.zenteza.tide;

/**
 * The Person window, started by its intent action "com.zenteza.tide.Person"; its control tree,
 * bindings and script actions are those of PersonActivity.
 */
public class Person extends PersonActivity {
}
