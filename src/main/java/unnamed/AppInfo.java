/*
 * Holds a package name and app name, both empty by default.
 */
package unnamed;

public class AppInfo {

    public String packageName = "";     // 包名
    public String appName = "";         // 应用名
}
