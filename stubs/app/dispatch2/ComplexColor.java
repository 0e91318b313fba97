// Stand-in for androidx.core's ComplexColorCompat under a renamed name, as the copied TypedArrayUtils
// (app/dispatch2/AttributeReader) builds it: a gradient shader, a colour state list or a plain colour.
package app.dispatch2;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;

public final class ComplexColor {
  public final Shader shader;
  public final ColorStateList colors;
  public final int color;

  public ComplexColor(Shader shader, ColorStateList colors, int color) {
    this.shader = shader;
    this.colors = colors;
    this.color = color;
  }

  /** Inflates a gradient or colour-state-list resource through ComplexColorCompat; null when it is neither. */
  public static ComplexColor inflate(Resources resources, int id, Resources.Theme theme) {
    ComplexColorCompat inflated = ComplexColorCompat.inflate(resources, id, theme);
    if (inflated == null) return null;
    ColorStateList colors = inflated.isStateful() ? resources.getColorStateList(id, theme) : null;
    return new ComplexColor(inflated.getShader(), colors, inflated.getColor());
  }
}
