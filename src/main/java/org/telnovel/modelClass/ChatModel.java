/*
 * Immutable chat message: all six fields are final and set once by the constructor, whose
 * parameter order differs from the field order.
 */
package org.telnovel.modelClass;

import java.io.Serializable;

public class ChatModel implements Serializable {
    public final String text, prescription, doc_name;
    public final String image, uid, time;

    public ChatModel(String text, String time, String image,
                     String uid, String doc_name, String prescription) {
        this.text = text;
        this.time = time;
        this.image = image;
        this.uid = uid;
        this.doc_name = doc_name;
        this.prescription = prescription;
    }
}
