// Stand-in for Firebase Dynamic Links' DynamicLink and its Builder: links are built locally from
// the prefix and parameters handed in. There is no shortening server, so a "short" link is the long one.
package dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    private final Bundle builderParameters;

    public DynamicLink(Bundle builderParameters) {
        this.builderParameters = builderParameters;
    }

    /** The long link: the domain prefix with each link parameter as a query parameter. */
    public Uri getUri() {
        return longLink(builderParameters);
    }

    public static Uri longLink(Bundle builderParameters) {
        Uri prefix = Uri.parse(builderParameters.getString("domainUriPrefix", ""));
        Uri.Builder uri = prefix.buildUpon().path("/");
        Bundle linkParameters = builderParameters.getBundle("parameters");
        if (linkParameters != null) {
            for (String key : linkParameters.keySet()) {
                Object value = linkParameters.get(key);
                if (value != null) {
                    uri.appendQueryParameter(key, value.toString());
                }
            }
        }
        return uri.build();
    }

    /** Checks that a builder's parameters name a domain prefix or a whole link. */
    public static void checkBuilderParameters(Bundle builderParameters) {
        if (builderParameters.getParcelable("dynamicLink") == null) {
            String prefix = builderParameters.getString("domainUriPrefix");
            if (prefix == null || !Uri.parse(prefix).isAbsolute()) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
        }
    }

    public static class Builder {
        /** The builder's parameters, under both names the app reads. */
        public final Bundle builderParameters = new Bundle();
        public final Bundle parameters = builderParameters;
        /** The link parameters ("link", "apn", ...). */
        public final Bundle linkParameters = new Bundle();

        public Builder() {
            builderParameters.putBundle("parameters", linkParameters);
        }

        public Builder setDomainUriPrefix(String prefix) {
            builderParameters.putString("domainUriPrefix", prefix.replaceAll("/+$", ""));
            return this;
        }

        public Builder setDomainPrefix(String prefix) {
            return setDomainUriPrefix(prefix);
        }

        /** buildShortLink: completes with the long link handed in (or built from the parameters). */
        public Task<storage.UploadSnapshot> buildShortLink() {
            checkBuilderParameters(builderParameters);
            Uri link = builderParameters.getParcelable("dynamicLink");
            // No request is sent and the task is already complete, whereas Firebase Dynamic Links
            // sends the parameters to its server and completes later with a shortened link.
            return Tasks.forResult(new storage.UploadSnapshot(link != null ? link : longLink(builderParameters)));
        }
    }
}
