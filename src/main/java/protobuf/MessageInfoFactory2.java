/*
 * Contract for a source of MessageInfo; isSupported says whether messageInfoFor may be called for
 * a class.
 */
package protobuf;

public interface MessageInfoFactory2 {
    boolean isSupported(Class<?> cls);

    MessageInfo messageInfoFor(Class<?> cls);
}
