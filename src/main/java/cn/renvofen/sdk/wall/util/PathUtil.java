/*
 * Turns a dotted class name into a slash path with a trailing slash, so a.b.C becomes a/b/C/.
 */
package cn.renvofen.sdk.wall.util;

public class PathUtil {
  public static String toPath(String className) {
    String[] s = className.split("\\.");
    StringBuffer sf = new StringBuffer();
    for (int i = 0; i < s.length; i++) {
      sf.append(s[i] + "/");
    }
    return sf.toString();
  }
}
