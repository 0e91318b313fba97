// Stand-in for Firebase Realtime Database's DatabaseReference (and Query): a path in the in-memory tree, under every name the code calls.
package com.google.firebase.database;

import app.path.NodePath;
import app.realtime.MessageListener;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.snapshot.Node;

import database.DoctorLookupListener;

import java.util.Map;

import registrations.ValueListenerRegistration;
import specs.QuerySpec;

public class DatabaseReference {
    public Repo repo;
    public NodePath path;
    /** Query parameters; the app's queries take none (the whole node at path). */
    public Object params;

    protected DatabaseReference() {
    }

    /** The one class that carries every name of this type (see the alias subclasses). */
    public static DoctorLookupListener at(Repo repo, NodePath path) {
        DoctorLookupListener reference = new DoctorLookupListener();
        reference.repo = repo;
        reference.path = path;
        return reference;
    }

    public DoctorLookupListener child(String childPath) {
        return at(repo, path.child(childPath));
    }

    public DoctorLookupListener e(String childPath) {
        return child(childPath);
    }

    public DoctorLookupListener addParam(String childPath) {
        return child(childPath);
    }

    public String getKey() {
        return path.getBack();
    }

    public Task<Void> setValue(Object value) {
        // Writes the in-memory tree at once, and the task completes on the main looper; the SDK's
        // task completes only once the server has the write.
        return repo.setValue(path, Node.from(value));
    }

    public Task<Void> h(Object value) {
        return setValue(value);
    }

    public Task<Void> send(Object value) {
        return setValue(value);
    }

    public Task<Void> updateChildren(Map<String, ?> values) {
        return repo.updateChildren(path, values);
    }

    public Task<Void> update(Map<String, ?> values) {
        return updateChildren(values);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> remove() {
        return removeValue();
    }

    public Task<Void> g() {
        return removeValue();
    }

    public void addRegistration(ValueListenerRegistration registration) {
        repo.addRegistration(registration);
    }

    public void removeRegistration(ValueListenerRegistration registration) {
        repo.removeRegistration(registration);
    }

    /** The listener gets the value now and again after every change under this path. */
    public MessageListener addValueEventListener(MessageListener listener) {
        addRegistration(new ValueListenerRegistration(repo, listener, new QuerySpec(path, params)));
        return listener;
    }

    public MessageListener b(MessageListener listener) {
        return addValueEventListener(listener);
    }

    public MessageListener addListener(MessageListener listener) {
        return addValueEventListener(listener);
    }

    public MessageListener addValueListener(MessageListener listener) {
        return addValueEventListener(listener);
    }

    public MessageListener listen(MessageListener listener) {
        return addValueEventListener(listener);
    }

    public void removeEventListener(MessageListener listener) {
        removeRegistration(new ValueListenerRegistration(repo, listener, new QuerySpec(path, params)));
    }

    public void c(MessageListener listener) {
        removeEventListener(listener);
    }

    public void removeListener(MessageListener listener) {
        removeEventListener(listener);
    }

    public void removeValueListener(MessageListener listener) {
        removeEventListener(listener);
    }

    public void remove(MessageListener listener) {
        removeEventListener(listener);
    }
}
