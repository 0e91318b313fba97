// Stand-in for Room internal InvalidationTracker state, named only by merged library branches of androidx/activity/h_2.
package tracking;

public final class ChangeTracker {
    public boolean pending;
    public final TableState tableState;

    public ChangeTracker(int tableCount) {
        tableState = new TableState(tableCount);
    }

    public static final class TableState {
        public final boolean[] flags;
        public boolean needsSync;

        public TableState(int tableCount) {
            flags = new boolean[tableCount];
        }
    }
}
