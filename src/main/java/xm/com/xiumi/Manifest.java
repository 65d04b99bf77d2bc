/*
 * Holds the custom push-message permission name as a string constant.
 */
package xm.com.xiumi;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="xm.com.xiumi.permission.JPUSH_MESSAGE";
  }
}
