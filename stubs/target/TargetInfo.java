// Stand-in for Cloud Firestore's internal TargetData, under its renamed name (named only by library-internal branches).
package target;

import model.Version;

public class TargetInfo {
    public final Object target;
    public final int targetId;
    public final long sequenceNumber;
    public final Object purpose;
    public final Version snapshotVersion;
    public final Version lastLimboFreeSnapshotVersion;
    public final Object resumeToken;
    public final Integer expectedCount;

    public TargetInfo(Object target, int targetId, long sequenceNumber, Object purpose, Version snapshotVersion,
                      Version lastLimboFreeSnapshotVersion, Object resumeToken, Integer expectedCount) {
        // Stores nulls as given; TargetData checks target and resume token for null.
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }
}
