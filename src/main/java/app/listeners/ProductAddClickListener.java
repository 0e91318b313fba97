/*
 * Handles two buttons on ProductAdd. Kind 0 opens the image cropper. Any other kind submits the
 * product: it uploads imageBytes first when an image was chosen and otherwise saves the promotion
 * directly. Both paths key the saved data on a name taken from the current time in milliseconds.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import org.telnovel.activity.ProductAdd;
import app.callbacks.FailureDispatcher;
import storage.CloudStorage;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;
import app.tasks.TaskResultHandler;

public final class ProductAddClickListener
		implements View.OnClickListener {

	public final ProductAdd product;
	public final int kind;

	@Override
	public final void onClick(View view) {

		switch (this.kind) {
			case 0: {

				Uri imageUri = null;
				ProductAdd productadd = this.product;
				int unset = ProductAdd.UNSET;

				productadd.getClass();

				// Square crop with guidelines shown: the 1:1 ratio is fixed, and the result is
				// resized to exactly 300 by 300 pixels whatever area was cropped, with auto-zoom
				// off.
				CropImageOptions cropOptions = new CropImageOptions();
				cropOptions.guidelines = CropImageView.Guidelines.ON;
				cropOptions.aspectRatioX = 1;
				cropOptions.aspectRatioY = 1;
				cropOptions.fixAspectRatio = true;

				cropOptions.outputRequestWidth = 300;
				cropOptions.outputRequestHeight = 300;
				cropOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
				cropOptions.autoZoomEnabled = false;



				Intent intent = new Intent();
				intent.setClass(productadd, CropImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
				bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
				intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

				// The crop result returns to ProductAdd's onActivityResult with request code 203.
				productadd.startActivityForResult(intent, 203);
				break;
			}

			default: {
				ProductAdd productAdd = this.product;
				int unset = ProductAdd.UNSET;
				productAdd.getClass();
				// The time in milliseconds as text; for example, 1234567890123 gives the object
				// "1234567890123" under "adImage/".
				String string = "" + System.currentTimeMillis();
				productAdd.submitButton.c();
				StorageRef storageRef = CloudStorage.getInstance()
						.getReference("adImage/");
				// Without image bytes nothing is uploaded, and the promotion is saved under the
				// same name.
				if (productAdd.imageBytes != null) {
					StorageUpload uploadTask = storageRef.child(string)
							.putBytes(productAdd.imageBytes);

					// listeners are registered straight on the upload's listener queues
					TaskResultHandler resultHandler = new TaskResultHandler(7, productAdd, storageRef, string);
					// TaskResultHandler kind 7 receives storageRef and the name; progress goes to
					// ProgressTextListener kind 3 and failure to FailureDispatcher kind 8.
					uploadTask.successListeners.addListener(null, null, resultHandler);

					ProgressTextListener progressListener = new ProgressTextListener(productAdd, 3);
					uploadTask.progressListeners.addListener(null, null, progressListener);

					FailureDispatcher failureListener = new FailureDispatcher(productAdd, 8);
					uploadTask.failureListeners.addListener(null, null, failureListener);
				} else {
					productAdd.saveDrugPromotion(string);
				}
				break;
			}
		}
	}

	public ProductAddClickListener(
			ProductAdd productAdd, int kind) {
		this.kind = kind;
		this.product = productAdd;
	}

}
