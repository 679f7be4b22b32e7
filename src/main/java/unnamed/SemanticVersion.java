/*
 * Fixed map of version parts: major 0, minor 88, patch 1, and a null prerelease.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;

public abstract class SemanticVersion {
    public static final Map fields = MapBuilder.mapOf(new Pair[]{new Pair("major", 0), new Pair("minor", 88), new Pair("patch", 1), new Pair("prerelease", null)});
}
