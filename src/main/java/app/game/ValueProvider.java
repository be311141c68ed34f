/*
 * Wraps one int value tagged with a kind and answers several callback interfaces from it.
 * Constructors fix the kind, and getInstance loads and checks the kc90 setting once into a shared
 * instance. resolveValue translates the value only for kind 3. f_4 pushes the value to a target
 * whose expected type depends on kind, and localVersion and a_4 report it back.
 */
package app.game;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.internal.ads.fp;
import com.google.android.gms.internal.ads.gp;
import com.google.android.gms.internal.ads.hn0;
import com.google.android.gms.internal.ads.j40;
import com.google.android.gms.internal.ads.s30;
import com.google.android.gms.internal.ads.vn0;
import com.google.android.gms.internal.ads.xp;
import com.google.android.gms.internal.ads.xv0;
import com.google.android.gms.internal.ads.z9;

import core.App;
import app.events.ValueListener;
import app.modules.VersionSource;

public final class ValueProvider implements VersionSource, j40, s30, vn0, xv0 {
    public static ValueProvider instance;
    public int value;
    public final int kind;

    public ValueProvider() {
        this.kind = 11;
        this.value = 2;
    }

    /**
     * Copies the value of other, but the copy is always kind 12.
     */
    public ValueProvider(ValueProvider other) {
        this.kind = 12;
        this.value = other.value;
    }

    public ValueProvider(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 3 keeps second and any other kind keeps first; for example, (4, 9, 3) stores 9.
     */
    public ValueProvider(int first, int second, int kind) {
        this.kind = kind;
        if (kind != 3) {
            this.value = first;
        } else {
            this.value = second;
        }
    }

    /**
     * value stays 0 here; getInstance uses this form and fills value afterwards.
     */
    public ValueProvider(int kind) {
        this.kind = kind;
    }

    public ValueProvider(int value, Object tag) {
        this.kind = 7;
        this.value = value;
    }


    /**
     * Created once. A missing kc90 entry is written as 0 before it is read. Stored values other
     * than 0, 1 and 2 are also reset to 0.
     */
    public static ValueProvider getInstance() {
        if (instance == null) {
            instance = new ValueProvider(0);

            if (App.hasKey("kc90")) {
                App.putInt("kc90", 0);
            }

            // Read after the optional write, so any value just put is the one read.
            int storedValue = App.readInt("kc90");

            // 0, 1, 2 이외의 저장 값은 0으로 되돌림
            int invalid = 0;
            // Example: a stored 5 is marked invalid, written back as 0, and the instance holds 0;
            // a stored 1 passes unchanged.
            if (storedValue != 0) {
                if (storedValue != 1 && storedValue != 2) {
                    invalid = 1;
                }
            }

            if (invalid != 0) {
                App.putInt("kc90", 0);
                storedValue = 0;
            }

            instance.value = storedValue;
        }

        return instance;
    }

    /**
     * Every kind other than 3 returns value unchanged.
     */
    public int resolveValue() {
        if (kind != 3) {
            return value;
        }
        // The listed cases fall through to default, so only 2, 5, 22, 23, 29 and 42 give nonzero
        // results; value 5, for example, gives 11.
        switch(value) {
            case 2:
                return 10;
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            default:
                return 0;
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
        }
    }

    /**
     * Always 0, whatever the arguments.
     */
    @Override
    public int remoteVersion(Context context, String packageName, boolean isClick) { return 0; }

    @Override
    public Object a_4() {
        // Kind 13 autoboxes and other kinds call Integer.valueOf, so both return an equal Integer.
        switch (kind) {
            case 13:
                return value;
            default:
                return Integer.valueOf(value);
        }
    }

    /**
     * Reports the held value, which for the getInstance singleton is the checked kc90 setting.
     */
    @Override
    public int localVersion(Context context, String packageName) { return value; }

    /**
     * Kind picks the type target is cast to, and kinds 5 and 8 both call onValueChanged. A target
     * of another type throws ClassCastException.
     */
    @Override
    public void f_4(Object target) {
        switch(kind) {
            case 5: {
                int current = value;
                ValueListener listener = (ValueListener)target;
                listener.onValueChanged(current);
                return;
            }
            case 6: {
                int current = value;
                hn0 receiver = (hn0)target;
                receiver.M(current);
                return;
            }
            case 8: {
                int current = value;
                ValueListener listener = (ValueListener)target;
                listener.onValueChanged(current);
                return;
            }
            case 9: {
                int current = value;
                xp receiver = (xp)target;
                receiver.G(current);
                return;
            }
            // Every other kind treats target as a binder: value is written into the parcel that d0
            // returns, and that parcel goes to z1 with 7.
            default: {
                int current = value;
                z9 binder = (fp)(gp)target;
                Parcel parcel = binder.d0();
                parcel.writeInt(current);
                binder.z1(parcel, 7);
                return;
            }
        }
    }


}
