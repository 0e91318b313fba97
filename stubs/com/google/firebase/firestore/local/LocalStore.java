// Stand-in for Cloud Firestore's internal LocalStore (named only by library-internal branches).
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.protobuf.ByteString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.ProtoDocument;
import model.DocKey;
import mutation.PendingBatch;
import refs.KeyReferences;
import target.TargetInfo;

public class LocalStore {
    public static int n;

    public MutationQueue mutationQueue;
    public Persistence persistence;
    public LocalDocuments localDocuments;
    public KeyReferences localViewReferences;
    public final Map<Integer, TargetInfo> targetDataByTarget = new HashMap<>();
    public TargetCache targetCache;

    public interface MutationQueue {
        List<PendingBatch> getAllMutationBatches();

        void setLastStreamToken(ByteString token);
    }

    public interface Persistence {
        void runTransaction(String action, Runnable operation);

        ReferenceDelegate getReferenceDelegate();
    }

    public interface ReferenceDelegate {
        void removeReference(DocKey key);
    }

    public interface LocalDocuments {
        Object getDocuments(ImmutableSortedSet<DocKey> keys);
    }

    public interface TargetCache {
        void updateTargetData(TargetInfo data);
    }

    public void initializeUserComponents(ProtoDocument user) { }

    /**
     * Always false here, while Firestore persists when the old data has no resume token, enough
     * time has passed or the change touches documents.
     */
    public static boolean shouldPersistTargetData(TargetInfo old, TargetInfo updated, Object change) { return false; }
}
