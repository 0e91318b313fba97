// Stand-in for journeyapps' camera PreviewCallback as the copied decoder names it (its only implementation is empty).
package app.scan.camera;

/**
 * Empty here; journeyapps' PreviewCallback declares onPreview and onPreviewError.
 */
public interface PreviewCallback {
}
