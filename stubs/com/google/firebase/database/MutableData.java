// Stand-in for Firebase Realtime Database's MutableData: the value a transaction handler reads and replaces.
package com.google.firebase.database;

import app.holder.NodeHolder;
import app.path.NodePath;

import com.google.firebase.database.snapshot.Node;

public final class MutableData {
    public final NodeHolder holder;
    public final NodePath path;

    public MutableData(Node current) {
        this.holder = new NodeHolder(current);
        this.path = NodePath.EMPTY;
    }

    public Object getValue() {
        return holder.root.o0(path).getValue();
    }

    public void setValue(Object value) {
        holder.root = holder.root.updateChild(path, Node.from(value));
    }
}
