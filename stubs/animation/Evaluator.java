// Stand-in for androidx's ArgbEvaluator: interpolates colours channel by channel.
package animation;

import android.animation.ArgbEvaluator;

public final class Evaluator extends ArgbEvaluator {
    public static final Evaluator instance = new Evaluator();
}
