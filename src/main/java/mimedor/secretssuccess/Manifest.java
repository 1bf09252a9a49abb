/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package mimedor.secretssuccess;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mimedor.secretssuccess.C2D_MESSAGE";
    }
}
