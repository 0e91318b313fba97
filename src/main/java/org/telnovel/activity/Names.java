package org.telnovel.activity;

/**
 * Keys of the commonProfile document that CommonProfile writes. The names use the codes of the
 * name extras ScanNid hands back ("1", "2"); the others take free letters of that document.
 */
public final class Names {
    public static final String FIRST_NAME = "1";
    public static final String LAST_NAME = "2";
    public static final String HEIGHT = "F";
    public static final String INCH = "H";
    public static final String PROFESSION = "P";
    public static final String WEIGHT = "W";

    private Names() {
    }
}
