// Stand-in for androidx.viewbinding (not on Maven Central): the cropper AAR's CropImageActivity binding implements it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
