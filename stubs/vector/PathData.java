// Stand-in for androidx's PathParser.PathDataNode: one SVG path command and its numbers
// (imported as vector and path.PathData). toPath draws the commands M, L, H, V, C, S, Q, T and Z
// in both cases; an arc (A) is drawn as a straight line to its end point.
package vector;

import android.graphics.Path;

/**
 * Holds one command letter and its numbers; toPath replays an array of them onto an android Path.
 * It tracks the current point, the subpath start that Z returns to, and the last control point. It
 * also tracks the previous letter, so that S and T reflect the earlier control point about the
 * current point, as SVG specifies. Lowercase letters add their numbers to the current point, and
 * pairs after the first in an M become line segments.
 */
public final class PathData {
    public char verb;
    public float[] values;

    public PathData(char verb, float[] values) {
        this.verb = verb;
        this.values = values;
    }

    public PathData(PathData other) {
        this.verb = other.verb;
        this.values = other.values.clone();
    }

    public static void toPath(PathData[] nodes, Path path) {
        // current point, start of the subpath, last control point
        float x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        char previous = 'm';
        for (PathData node : nodes) {
            char verb = node.verb;
            boolean relative = Character.isLowerCase(verb);
            float[] v = node.values;
            switch (Character.toLowerCase(verb)) {
                case 'z':
                    path.close();
                    x = startX;
                    y = startY;
                    path.moveTo(x, y);
                    break;
                case 'm':
                    for (int i = 0; i + 1 < v.length; i += 2) {
                        x = relative ? x + v[i] : v[i];
                        y = relative ? y + v[i + 1] : v[i + 1];
                        if (i == 0) {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    break;
                case 'l':
                    for (int i = 0; i + 1 < v.length; i += 2) {
                        x = relative ? x + v[i] : v[i];
                        y = relative ? y + v[i + 1] : v[i + 1];
                        path.lineTo(x, y);
                    }
                    break;
                case 'h':
                    for (float value : v) {
                        x = relative ? x + value : value;
                        path.lineTo(x, y);
                    }
                    break;
                case 'v':
                    for (float value : v) {
                        y = relative ? y + value : value;
                        path.lineTo(x, y);
                    }
                    break;
                case 'c':
                case 's':
                    boolean smooth = Character.toLowerCase(verb) == 's';
                    for (int i = 0; i + (smooth ? 3 : 5) < v.length; i += smooth ? 4 : 6) {
                        float x1, y1;
                        int k = i;
                        if (smooth) {
                            boolean follows = "cCsS".indexOf(previous) >= 0;
                            x1 = follows ? 2 * x - controlX : x;
                            y1 = follows ? 2 * y - controlY : y;
                        } else {
                            x1 = relative ? x + v[k] : v[k];
                            y1 = relative ? y + v[k + 1] : v[k + 1];
                            k += 2;
                        }
                        float x2 = relative ? x + v[k] : v[k];
                        float y2 = relative ? y + v[k + 1] : v[k + 1];
                        float x3 = relative ? x + v[k + 2] : v[k + 2];
                        float y3 = relative ? y + v[k + 3] : v[k + 3];
                        path.cubicTo(x1, y1, x2, y2, x3, y3);
                        controlX = x2;
                        controlY = y2;
                        x = x3;
                        y = y3;
                        previous = verb;
                    }
                    break;
                case 'q':
                case 't':
                    boolean shorthand = Character.toLowerCase(verb) == 't';
                    for (int i = 0; i + (shorthand ? 1 : 3) < v.length; i += shorthand ? 2 : 4) {
                        float x1, y1;
                        int k = i;
                        if (shorthand) {
                            boolean follows = "qQtT".indexOf(previous) >= 0;
                            x1 = follows ? 2 * x - controlX : x;
                            y1 = follows ? 2 * y - controlY : y;
                        } else {
                            x1 = relative ? x + v[k] : v[k];
                            y1 = relative ? y + v[k + 1] : v[k + 1];
                            k += 2;
                        }
                        float x2 = relative ? x + v[k] : v[k];
                        float y2 = relative ? y + v[k + 1] : v[k + 1];
                        path.quadTo(x1, y1, x2, y2);
                        controlX = x1;
                        controlY = y1;
                        x = x2;
                        y = y2;
                        previous = verb;
                    }
                    break;
                case 'a':
                    for (int i = 0; i + 6 < v.length; i += 7) {
                        x = relative ? x + v[i + 5] : v[i + 5];
                        y = relative ? y + v[i + 6] : v[i + 6];
                        path.lineTo(x, y);
                    }
                    break;
                default:
                    break;
            }
            previous = verb;
        }
    }
}
