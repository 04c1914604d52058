/*
 * onAfterInit follows a load; onError gets the URL that failed.
 */
package com.galnovex.uap.um.core;

/**
 * Told when a script page has finished loading, or failed to.
 */
public interface IPageFinish {
	void onAfterInit();

	void onError(String url);
}
