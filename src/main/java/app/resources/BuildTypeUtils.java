/*
 * True for debug builds, or when the build type equals "internal" exactly, case-sensitively.
 */
package app.resources;

import it.galrivex.mobile.commonassets.util.AppBuildConfig;

public abstract class BuildTypeUtils {
    public static boolean isInternalBuild(AppBuildConfig appbc) {
        return appbc.isDebug() || appbc.getBuildType().equals("internal");
    }
}
