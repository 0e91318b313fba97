/*
 * Marker interface carrying only a message type parameter, with no methods.
 */
package protobuf;

public interface TypedMessage<MessageType> {
}
