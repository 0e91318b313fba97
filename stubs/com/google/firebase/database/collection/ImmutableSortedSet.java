// Stand-in for the Firebase collection library's ImmutableSortedSet (used by Firestore internals): insert gives a new set.
package com.google.firebase.database.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ImmutableSortedSet<T> implements Iterable<T> {
    private final List<T> elements;
    private final Comparator<T> comparator;

    public ImmutableSortedSet(List<T> elements, Comparator<T> comparator) {
        List<T> sorted = new ArrayList<>(elements);
        sorted.sort(comparator);
        this.elements = Collections.unmodifiableList(sorted);
        this.comparator = comparator;
    }

    /** This set with element added; an equal element already there is kept. */
    public ImmutableSortedSet<T> insert(T element) {
        int index = Collections.binarySearch(elements, element, comparator);
        if (index >= 0) return this;
        List<T> copy = new ArrayList<>(elements);
        copy.add(-index - 1, element);
        return new ImmutableSortedSet<>(copy, comparator);
    }

    /** This set without element; a set that lacks it is returned as it is. */
    public ImmutableSortedSet<T> remove(T element) {
        int index = Collections.binarySearch(elements, element, comparator);
        if (index < 0) return this;
        List<T> copy = new ArrayList<>(elements);
        copy.remove(index);
        return new ImmutableSortedSet<>(copy, comparator);
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }
}
