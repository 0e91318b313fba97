// Stand-in for Firebase Storage's UploadTask.TaskSnapshot under the name TransferTask.ProfileEntry (see app.tasks.StorageUpload).
package app.upload;

import app.tasks.ProfileData;
import app.tasks.StorageUpload;

public final class TransferTask {
    private TransferTask() {
    }

    public static class ProfileEntry extends ProfileData.ProfileEntry {
        public final StorageUpload outer;

        public ProfileEntry(StorageUpload upload, long transferred) {
            super(upload, transferred);
            this.outer = upload;
        }
    }
}
