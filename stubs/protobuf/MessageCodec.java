// Stand-in for the lite protobuf runtime's Schema, under the name a copied schema registry in protobuf/ calls; no job reaches it.
package protobuf;

public interface MessageCodec<T> {
}
