package mimedor.secretssuccess;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
