// Stand-in for Firebase Storage's UploadTask under its shrunk name; its b_2 is the TaskSnapshot, carrying every name the code gives it.
package lb;

import app.tasks.StorageUpload;
import app.upload.BaseTask;
import app.upload.TransferTask;

public final class r_2 {
    private r_2() {
    }

    public static final class b_2 extends TransferTask.ProfileEntry implements BaseTask.Snapshot,
            StorageUpload.Progress, StorageUpload.Snapshot, StorageUpload.Result, StorageUpload.Callback {
        public b_2(StorageUpload upload, long transferred) {
            super(upload, transferred);
        }

        @Override
        public Exception getException() {
            return outer.getException();
        }
    }
}
