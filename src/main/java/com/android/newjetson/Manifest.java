/*
 * Holds the app's custom permission names as string constants inside a nested permission class.
 */
package com.android.newjetson;

public final class Manifest {
   public static final class permission {
      public static final java.lang.String C2D_MESSAGE="com.jetsonbike.jetson.permission.C2D_MESSAGE";
public static final java.lang.String MAPS_RECEIVE="com.jetsonbike.jetson.permission.MAPS_RECEIVE";
  }

}
