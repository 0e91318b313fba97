// Stand-in for Firebase Storage's UploadTask and its TaskSnapshot under the names ProfileData and ProfileData.ProfileEntry (see app.tasks.StorageUpload).
package app.tasks;

public class ProfileData {
    /** Total byte count of the upload. */
    public long total;

    public static class ProfileEntry extends ProfileData {
        /** Bytes transferred so far, under both names the code reads. */
        public final long bytes;
        public final long transferred;
        /** The upload this snapshot is of, under both names the code reads. */
        public final StorageUpload profileData;
        public final StorageUpload owner;

        public ProfileEntry(StorageUpload upload, long transferred) {
            this.total = upload.total;
            this.bytes = transferred;
            this.transferred = transferred;
            this.profileData = upload;
            this.owner = upload;
        }
    }
}
