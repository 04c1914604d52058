/*
 * One callback, with no arguments, for the end of a waited-for process.
 */
package com.galnovex.uap.um.core;

/**
 * Told when a process the window waited for (e.g. an HTTP request) has finished and its answer was handed on.
 */
public interface SycnProcessFinesh {
	void sycnProcessFinesh();
}
