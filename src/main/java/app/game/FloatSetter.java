/*
 * Callback that casts its argument to zg1 and passes the stored float to its p; the no-argument
 * constructor leaves value at 0.0.
 */
package app.game;

import com.google.android.gms.internal.ads.ak0;
import com.google.android.gms.internal.ads.sf1;
import com.google.android.gms.internal.ads.zg1;

public final class FloatSetter implements ak0 {
	public float value;

	public FloatSetter(float value){this.value = value;}

	@Override
	public final void f_4(Object obj){
		zg1 target = (zg1)obj;
		int ignored = sf1.X;
		target.p(value);
	}

	public FloatSetter() {}
}
