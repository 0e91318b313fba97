// Stand-in for gRPC's Status (named only by library-internal branches).
package io.grpc;

public final class Status {
    public static final Status OK = new Status();

    private Status() { }
}
