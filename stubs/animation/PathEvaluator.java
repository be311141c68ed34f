// Stand-in for androidx's AnimatorInflaterCompat.PathDataEvaluator: interpolates the values of two
// paths of the same shape.
package animation;

import android.animation.TypeEvaluator;

import vector.PathData;

/**
 * Blends path values by fraction, without androidx's check that throws IllegalArgumentException on
 * unmatched paths.
 */
public final class PathEvaluator implements TypeEvaluator<PathData[]> {
    @Override
    public PathData[] evaluate(float fraction, PathData[] start, PathData[] end) {
        PathData[] result = new PathData[start.length];
        for (int i = 0; i < start.length; i++) {
            float[] values = new float[start[i].values.length];
            for (int j = 0; j < values.length; j++) {
                values[j] = start[i].values[j] + (end[i].values[j] - start[i].values[j]) * fraction;
            }
            result[i] = new PathData(start[i].verb, values);
        }
        return result;
    }
}
