/*
 * Declares an empty class with no fields or methods.
 */
package com.galnovex.uap.um.context;

public class GPSInfo {

}
