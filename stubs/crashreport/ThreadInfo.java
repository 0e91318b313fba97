// Stand-in for Crashlytics' report Thread (name, importance, frames) and its Builder.
package crashreport;

import java.util.List;

public class ThreadInfo {
    public final String name;
    public final int importance;
    public final List<Object> frames;

    ThreadInfo(String name, int importance, List<Object> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static class Builder {
        public String name;
        public int importance;
        public List<Object> frames;

        public ThreadInfo build() {
            // Importance is not checked here, while the Crashlytics builder also fails when it was
            // never set.
            if (name == null || frames == null) {
                throw new IllegalStateException("Missing required properties: " + (name == null ? " name" : "") + (frames == null ? " frames" : ""));
            }
            return new ThreadInfo(name, importance, frames);
        }
    }
}
