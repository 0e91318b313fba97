// Stand-in for a Cloud Firestore stream message, under its renamed name (named only by library-internal branches).
package messages;

public class StreamMessage {
}
