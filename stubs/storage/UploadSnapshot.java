// Stand-in for Firebase Dynamic Links' ShortDynamicLink (the result of buildShortLink), under the name the code calls.
package storage;

import android.net.Uri;

public final class UploadSnapshot {
    private final Uri shortLink;

    public UploadSnapshot(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /** getShortLink, under each name the code calls. */
    public Uri getLink() {
        return shortLink;
    }

    public Uri getUrl() {
        return shortLink;
    }

    public Uri getValue() {
        return shortLink;
    }
}
