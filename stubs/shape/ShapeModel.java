// Stand-in for Material's ShapeAppearanceModel under a renamed name.
package shape;

import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeModel extends ShapeAppearanceModel {
}
