// Stand-in for an interop component Crashlytics waits for.
package interopapi;

public interface InteropComponent {
}
