/*
 * Stands in for ObjectBox's Transaction. ObjectBox serves its native library only for x86-64, so
 * the app uses this small pure-Java stand-in on Arm and x86 alike.
 * A write a Box makes through a cursor; commit() saves the store to its file.
 */
package io.objectbox;

public class Transaction {

    private final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }

    void commit() {
        store.save();
    }
}
