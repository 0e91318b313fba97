// Stand-in for the ExecutorService on which Firebase Realtime Database's AuthTokenProvider delivers token changes (the name the code gives it).
package events;

import java.util.concurrent.ExecutorService;

public interface EventTarget extends ExecutorService {
}
