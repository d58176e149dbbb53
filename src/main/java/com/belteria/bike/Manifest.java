/*
 * Exposes the app's single custom permission name as a string constant.
 */
package com.belteria.bike;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.belteria.bike.permission.JPUSH_MESSAGE";
  }
}
