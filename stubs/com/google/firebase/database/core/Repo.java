// Stand-in for Firebase Realtime Database's Repo: the whole database as one in-memory JSON tree in this process.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import app.path.NodePath;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import registrations.ValueListenerRegistration;

public final class Repo {
    private static Repo instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ValueListenerRegistration> registrations = new ArrayList<>();
    private Node root = Node.EMPTY;

    public static synchronized Repo getInstance() {
        if (instance == null) instance = new Repo();
        return instance;
    }

    public synchronized Node getNode(NodePath path) {
        return root.o0(path);
    }

    public Task<Void> setValue(NodePath path, Node node) {
        synchronized (this) {
            root = root.updateChild(path, node);
            raiseEvents();
        }
        return completed();
    }

    /** Writes every (relative path, value) pair at once; listeners see one change. */
    public Task<Void> updateChildren(NodePath path, Map<String, ?> values) {
        synchronized (this) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                root = root.updateChild(path.child(e.getKey()), Node.from(e.getValue()));
            }
            raiseEvents();
        }
        return completed();
    }

    /** Runs work (a transaction) on the main looper, after the events already posted. */
    public void scheduleNow(Runnable work) {
        // Posts to the main looper, whereas the SDK's Repo runs this on its own run-loop thread.
        mainHandler.post(work);
    }

    public synchronized void addRegistration(ValueListenerRegistration registration) {
        registrations.add(registration);
        registration.raise(root.o0(registration.spec.path), mainHandler);
    }

    public synchronized void removeRegistration(ValueListenerRegistration registration) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).equals(registration)) {
                registrations.remove(i).active = false;
                return;
            }
        }
    }

    private void raiseEvents() {
        for (ValueListenerRegistration registration : new ArrayList<>(registrations)) {
            registration.raise(root.o0(registration.spec.path), mainHandler);
        }
    }

    private Task<Void> completed() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Completes on a later main-looper turn rather than when the server acknowledges the
        // write, as it does in the SDK.
        mainHandler.post(() -> source.setResult(null));
        return source.getTask();
    }
}
