// Stand-in for a listener of the ads SDK that takes an int value.
package app.events;

public interface ValueListener {
    void onValueChanged(int value);
}
