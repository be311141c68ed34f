// Stand-in for the ads SDK's ad inspector menu: the context its dialog runs in.
package adutil;

import android.content.Context;

public final class InspectorMenu {
    public final Context context;

    public InspectorMenu(Context context) {
        this.context = context;
    }
}
