// Stand-in for lite protobuf internal value supplier, named only by merged library branches of protobuf/ProtoRuntime.
package functions;

public interface ValueSupplier {
}
