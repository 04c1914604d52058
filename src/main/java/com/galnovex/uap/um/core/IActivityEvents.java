/*
 * Six no-argument callbacks, one for each of the window's own life steps, named as Activity names
 * them.
 */
package com.galnovex.uap.um.core;

/**
 * A control that follows its window's life: the window passes its own start, restart, resume,
 * pause, stop and destroy on to it.
 */
public interface IActivityEvents {
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
