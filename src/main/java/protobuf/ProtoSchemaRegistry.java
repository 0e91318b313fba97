/*
 * Process-wide cache mapping each message class to its MessageCodec, built on first request from
 * the class's MessageInfo and this package's schema loaders. schemaFor builds a codec one of six
 * ways. The choice depends on whether the type is a message set, whether it is a lite class, and
 * whether its syntax is PROTO2. Lookups go through a ConcurrentHashMap without locking, and all
 * callers for a class end up sharing the one codec stored first.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.ProtoSyntax;
import androidx.datastore.preferences.protobuf.a0;
import androidx.datastore.preferences.protobuf.b0_2;
import androidx.datastore.preferences.protobuf.f0_2;
import androidx.datastore.preferences.protobuf.i0_2;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtoSchemaRegistry {
    public static final ProtoSchemaRegistry INSTANCE = new ProtoSchemaRegistry();
    public final MessageInfoFactoryHolder factory;
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

    public ProtoSchemaRegistry() {
        try {
            // The holder's constructor declares checked reflection exceptions; rethrow passes any
            // of them out unchanged. The throw keyword only satisfies the compiler, since rethrow
            // never returns.
            this.factory = new MessageInfoFactoryHolder();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final <T> MessageCodec<T> schemaFor(Class<T> cls) {
        MessageCodec created;
        ProtoSyntax protoSyntaxProto2 = ProtoSyntax.PROTO2;
        Charset charset = androidx.datastore.preferences.protobuf.p_2.a;
        // A null class fails fast here with the name messageType, before the cache is read.
        if (cls == null) {
            throw new NullPointerException("messageType");
        }
        MessageCodec schema = (MessageCodec) this.schemaCache.get(cls);
        // On a cache miss the codec is built below without any lock, so two threads may each build
        // one.
        if (schema == null) {
            MessageInfoFactoryHolder messageInfoFactoryHolder = this.factory;
            i0_2 messageSetSchema = f0_2.b;
            // The class must be lite or, when f0_2.a is non-null, assignable to it; when f0_2.a is
            // null this check lets any class through.
            if (!GeneratedMessageLite.class.isAssignableFrom(cls) && f0_2.a != null && !f0_2.a.isAssignableFrom(cls)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
            }
            MessageInfo messageInfo = messageInfoFactoryHolder.factory.messageInfoFor(cls);
            // Message sets get a b0_2 codec. Lite classes pair with the lite extension schema;
            // others need fullSchema and throw IllegalStateException when the full runtime was not
            // found.
            if (messageInfo.isMessageSet()) {
                if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    created = new b0_2<>(f0_2.d, ExtensionSchemaLoader.LITE_SCHEMA, messageInfo.structure());
                } else {
                    androidx.datastore.preferences.protobuf.k_2<?> extensionSchema = ExtensionSchemaLoader.fullSchema;
                    if (extensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    created = new b0_2<>(messageSetSchema, extensionSchema, messageInfo.structure());
                }
            } else if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                // Lite messages share the lite instance creator and map schema. Only PROTO2 also
                // gets the lite extension schema; other syntaxes pass null for it.
                if (messageInfo.syntax() == protoSyntaxProto2) {
                    created = a0.u(messageInfo, NewInstanceSchemaLoader.liteSchema, androidx.datastore.preferences.protobuf.t_2.b, f0_2.d, ExtensionSchemaLoader.LITE_SCHEMA, MapFieldSchemaLoader.liteSchema);
                } else {
                    created = a0.u(messageInfo, NewInstanceSchemaLoader.liteSchema, androidx.datastore.preferences.protobuf.t_2.b, f0_2.d, null, MapFieldSchemaLoader.liteSchema);
                }
            } else if (messageInfo.syntax() == protoSyntaxProto2) {
                InstanceCreator instanceCreator = NewInstanceSchemaLoader.fullSchema;
                androidx.datastore.preferences.protobuf.t_2.a_2 fieldSchema = androidx.datastore.preferences.protobuf.t_2.a;
                androidx.datastore.preferences.protobuf.k_2<?> extensionSchema2 = ExtensionSchemaLoader.fullSchema;
                if (extensionSchema2 == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                created = a0.u(messageInfo, instanceCreator, fieldSchema, messageSetSchema, extensionSchema2, MapFieldSchemaLoader.fullSchema);
            } else {
                created = a0.u(messageInfo, NewInstanceSchemaLoader.fullSchema, androidx.datastore.preferences.protobuf.t_2.a, f0_2.c, null, MapFieldSchemaLoader.fullSchema);
            }
            schema = created;
            // putIfAbsent keeps whichever codec was stored first. A thread that loses the race
            // drops its own codec and returns the stored one, so each class maps to one shared
            // instance.
            MessageCodec existing = (MessageCodec) this.schemaCache.putIfAbsent(cls, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
