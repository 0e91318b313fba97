// Stand-in for Cloud Firestore's internal PatchMutation, under its renamed name (named only by library-internal branches).
package overlays;

/**
 * Has no members, unlike PatchMutation.
 */
public class PatchChange {
}
