// Stand-in for Firebase Dynamic Links' DynamicLink and Builder, under the field names this caller reads.
package app.links;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

public class DynamicLink {
    private final Bundle builderParams;

    public DynamicLink(Bundle builderParams) {
        this.builderParams = builderParams;
    }

    public Uri getUri() {
        return dynamiclinks.DynamicLink.longLink(builderParams);
    }

    public static class Builder {
        private final dynamiclinks.DynamicLink.Builder builder = new dynamiclinks.DynamicLink.Builder();
        /**
         * Both parameter bundles are exposed here for direct edits. Firebase Dynamic Links keeps
         * them private.
         */
        public final Bundle builderParams = builder.builderParameters;
        public final Bundle linkParams = builder.linkParameters;

        public Builder setDomain(String prefix) {
            builder.setDomainUriPrefix(prefix);
            return this;
        }

        public Task<storage.UploadSnapshot> buildShortLink() {
            return builder.buildShortLink();
        }
    }
}
