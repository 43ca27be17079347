package com.taltarex.expressionhouse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltarex.expressionhouse";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "应用宝";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "3.4.0";
}
