/*
 * Fills the forum adapter's like-holder slot with an object that only records its kind and adds no
 * behaviour of its own.
 */
package work;

import adapters.ForumAdapter;

/**
 * The forum adapter's like-holder slot; kind 29 is the forum screen's. The adapter's interface
 * carries no callback, so the slot only marks the rows as likeable.
 */
public final class LikeHolderListener implements ForumAdapter.LikeHolderListener {
    public final int kind;

    public LikeHolderListener(int kind) {
        this.kind = kind;
    }
}
