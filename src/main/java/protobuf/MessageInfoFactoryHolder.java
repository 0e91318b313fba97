/*
 * Builds the MessageInfoFactory2 that schema lookup uses: a composite that asks the lite factory
 * first and then a descriptor-based factory loaded by reflection. When the descriptor factory
 * cannot be obtained, the UNSUPPORTED placeholder takes its slot and refuses every class, so only
 * lite messages resolve. ProtoSchemaRegistry creates one holder and reads its factory for every
 * lookup.
 */
package protobuf;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageInfoFactoryHolder {
    public final MessageInfoFactory2 factory;

    /**
     * Tries each factory in array order and delegates to the first that claims the class. In the
     * holder's composite, a GeneratedMessageLite subclass is always claimed by slot 0.
     */
    public static final class CompositeMessageInfoFactory implements MessageInfoFactory2 {
        public MessageInfoFactory2[] factories;

        public CompositeMessageInfoFactory(MessageInfoFactory2... messageInfoFactoryArr) {
            this.factories = messageInfoFactoryArr;
        }

        @Override // protobuf.MessageInfoFactory2
        public final MessageInfo messageInfoFor(Class<?> cls) {
            MessageInfoFactory2[] messageInfoFactoryArr = this.factories;
            for (MessageInfoFactory2 messageInfoFactory2 : messageInfoFactoryArr) {
                if (messageInfoFactory2.isSupported(cls)) {
                    return messageInfoFactory2.messageInfoFor(cls);
                }
            }
            // When no factory claims the class, the error names that class instead of returning
            // null.
            throw new UnsupportedOperationException(android.support.v4.media.c_2.t("No factory is available for message type: ").append(cls.getName()).toString());
        }

        @Override // protobuf.MessageInfoFactory2
        public final boolean isSupported(Class<?> cls) {
            MessageInfoFactory2[] messageInfoFactoryArr = this.factories;
            for (MessageInfoFactory2 messageInfoFactory2 : messageInfoFactoryArr) {
                if (messageInfoFactory2.isSupported(cls)) {
                    return true;
                }
            }
            return false;
        }
    }

    public MessageInfoFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory2[] factories = new MessageInfoFactory2[2];
        factories[0] = MessageInfoFactory.INSTANCE;
        MessageInfoFactory2 descriptorFactory;
        try {
            // getInstance is static, so it is invoked with a null receiver. Any reflection failure
            // falls back to UNSUPPORTED instead of failing construction.
            descriptorFactory = (MessageInfoFactory2) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception unused) {
            descriptorFactory = UNSUPPORTED;
        }
        factories[1] = descriptorFactory;
        CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
        Charset charset = androidx.datastore.preferences.protobuf.p_2.a;
        this.factory = composite;
    }

    /**
     * Placeholder that claims no class, so the composite never reaches its messageInfoFor. Being
     * static, it is initialized before any constructor can use it.
     */
    public static final MessageInfoFactory2 UNSUPPORTED = new MessageInfoFactory2() {
        @Override // protobuf.MessageInfoFactory2
        public final boolean isSupported(Class<?> cls) {
            return false;
        }

        @Override // protobuf.MessageInfoFactory2
        public final MessageInfo messageInfoFor(Class<?> cls) {
            throw new IllegalStateException("This should never be called.");
        }
    };
}
