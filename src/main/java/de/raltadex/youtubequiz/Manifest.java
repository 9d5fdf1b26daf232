/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package de.raltadex.youtubequiz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE ="de.raltadex.youtubequiz.permission.C2D_MESSAGE";
    }
}
