// Stand-in for journeyapps' CameraPreview under its R8 name a_2, as the copied TextureListener uses it: u is the
// current surface size, g() re-lays the preview out so it starts once sized.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;

public class a_2 extends CameraPreview {
  public Object u;

  public a_2(Context context) {
    super(context);
  }

  public a_2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void g() {
    requestLayout();
  }
}
