/*
 * Supplies MessageInfo for lite message classes only; it is the first factory the composite in
 * MessageInfoFactoryHolder consults.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class MessageInfoFactory implements MessageInfoFactory2 {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override // protobuf.MessageInfoFactory2
    public final MessageInfo messageInfoFor(Class<?> cls) {
        // Any class outside GeneratedMessageLite is refused with IllegalArgumentException before
        // reflection is tried.
        if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException(android.support.v4.media.c_2.t("Unsupported message type: ").append(cls.getName()).toString());
        }
        try {
            // The class is passed through GeneratedMessageLite's helpers with BUILD_MESSAGE_INFO,
            // and the result is cast. Any failure, a bad cast included, is wrapped in a
            // RuntimeException naming the class.
            return (MessageInfo) GeneratedMessageLite.k(cls.asSubclass(GeneratedMessageLite.class)).j(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            throw new RuntimeException(android.support.v4.media.c_2.t("Unable to get message info for ").append(cls.getName()).toString(), e);
        }
    }

    @Override // protobuf.MessageInfoFactory2
    public final boolean isSupported(Class<?> cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }
}
