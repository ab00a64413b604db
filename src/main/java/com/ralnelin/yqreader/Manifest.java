/*
 * Declares a single string constant naming one of the app's custom permissions.
 */
package com.ralnelin.yqreader;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.ralnelin.yqreader.permission.MIPUSH_RECEIVE";
  }
}
