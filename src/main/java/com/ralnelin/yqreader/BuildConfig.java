package com.ralnelin.yqreader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnelin.yqreader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hw";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3.1";
  public static final int BOOK_COLLECT_SEX = 0;
  public static final boolean lOG_SHOW = false;
}
