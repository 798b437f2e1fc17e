// Stand-in for the Android support library's NonNull annotation.
package android.support.annotation;

public @interface NonNull {
}
