/*
 * Holds the push-service permission name as a nested string constant.
 */
package com.weldano.sunmobile;

public final class Manifest {
  public static final class permission {
    public static final String zhenjia="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.sunon.zhenjia";
  }
}
