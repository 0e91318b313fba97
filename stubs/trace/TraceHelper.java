// Stand-in for androidx.core internal TraceCompat, handed on to it, named only by merged library branches of androidx/activity/h_2.
package trace;

import androidx.core.os.TraceCompat;

public final class TraceHelper {
    private TraceHelper() {
    }

    public static final class Impl {
        private Impl() {
        }

        public static void beginSection(String name) {
            TraceCompat.beginSection(name);
        }

        public static void endSection() {
            TraceCompat.endSection();
        }
    }
}
