/*
 * Holds the app's current version number in a public, mutable static field.
 */
package app.constants;

public class AppConstants {
    /**
     * 当前的app_版本号
     */
    public static int version = 1;
}
