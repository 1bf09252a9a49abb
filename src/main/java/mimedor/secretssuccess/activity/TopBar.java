package mimedor.secretssuccess.activity;

/**
 * Share bar that ShareListener and ShareCommand hold; they call nothing on it.
 */
public class TopBar {
}
