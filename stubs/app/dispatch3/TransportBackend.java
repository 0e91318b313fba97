// Stand-in for datatransport's CCT backend settings: the request encoder and read timeout, with its request and response.
package app.dispatch3;

import java.net.URL;

/**
 * Only holds settings. Unlike the CCT backend, this stub encodes and sends no request.
 */
public class TransportBackend {
    public final y9.ObjectEncoder encoder;
    public final int readTimeout;

    public TransportBackend(y9.ObjectEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static class Request {
        public final URL url;
        public final Object payload;
        public final String apiKey;

        public Request(URL url, Object payload, String apiKey) {
            this.url = url;
            this.payload = payload;
            this.apiKey = apiKey;
        }
    }

    public static class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
