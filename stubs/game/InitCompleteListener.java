// Stand-in for the app's OnInitializationCompleteListener: it only notes that the ads SDK said
// initialization completed.
package game;

public final class InitCompleteListener {
    public boolean completed;

    public void onInitializationComplete(Object status) {
        completed = true;
    }
}
