// Stand-in for the old CanHub CropImage helpers under their R8 names (c_2 = CropImage, c_2.a_2 = its
// ActivityBuilder), which the served cropper no longer has: they hand on to CropImageActivity.
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class c_2 {
  private c_2() {}

  /** getActivityResult(data): the crop result CropImageActivity put into its result intent, or null. */
  public static CropImage.ActivityResult b(Intent data) {
    return data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
  }

  /** activity(): a builder to start CropImageActivity with no source image. */
  public static a_2 a() {
    return new a_2();
  }

  public static final class a_2 {
    public final CropImageOptions a = new CropImageOptions();

    a_2() {}

    /** start(activity): request code 203, as the app's onActivityResult expects. */
    public void a(Activity activity) {
      Bundle bundle = new Bundle();
      bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, null);
      bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, a);
      Intent intent = new Intent(activity, CropImageActivity.class);
      intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
      // Starts without calling the options' validate(), which CropImage's start calls first, so
      // bad option values reach the activity unchecked.
      activity.startActivityForResult(intent, 203);
    }
  }
}
