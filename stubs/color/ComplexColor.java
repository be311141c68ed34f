// Stand-in for androidx's ComplexColorCompat: a shader, a colour state list or a plain colour.
// Only colour state lists are inflated; gradients are not.
package color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

public final class ComplexColor {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    public static ComplexColor inflate(Resources resources, int id, Resources.Theme theme) throws Exception {
        ColorStateList colors = resources.getColorStateList(id, theme);
        return new ComplexColor(null, colors, colors.getDefaultColor());
    }
}
