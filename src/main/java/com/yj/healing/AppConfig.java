/*
 * Holds fixed build settings as compile-time constants: the debug and logging switches, the
 * package identifier, the build type, the distribution channel, and the version name and code.
 */
package com.yj.healing;

public final class AppConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.zml.yujia";

  public static final String BUILD_TYPE = "release";

  public static final String CHANNEL = "yyb";

  public static final String VERSION_NAME = "1.3.2";

  public static final int VERSION_CODE = 8;

  public static final boolean ENABLE_LOG = false;
}
