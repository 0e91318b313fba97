// Stand-in for Firestore internal backfill supplier (R8-merged lambda), named only by merged library branches of androidx/activity/h_2.
package compat;

public final class SupplierDispatcher {
    public final Object target;
    public final int kind;

    public SupplierDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
