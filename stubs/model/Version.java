// Stand-in for Cloud Firestore's internal SnapshotVersion, under its renamed name (named only by library-internal branches).
package model;

public class Version {
}
