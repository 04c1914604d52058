/*
 * Holds the map-receive permission name as a constant under a nested permission class.
 */
package com.galnovex.uap.um.control;

public final class Manifest { 
  public static final class permission {
    public static final String MAPS_RECEIVE="com.galnovex.uap.um.widget.permission.MAPS_RECEIVE";
  }
}
