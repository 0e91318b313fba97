// Stand-in for datatransport's ClientMetrics (and its Builder, ResultFilter): the dropped-event counts read from the event store.
package app.model;

import java.util.Map;

public class SearchResult {
    public final Map droppedBySource;

    public SearchResult(Map droppedBySource) {
        this.droppedBySource = droppedBySource;
    }

    public static class ResultFilter {
        public SearchResult build(Map droppedBySource) {
            return new SearchResult(droppedBySource);
        }
    }
}
