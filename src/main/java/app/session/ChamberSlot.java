/*
 * Plain value holder whose four strings are set once in the constructor and never change
 * afterwards.
 */
package app.session;

/**
 * One advertisement banner ("i" image, "cd", "n" name, "G" link), also used for the chamber cards
 * of ValidationActivity. DrugAdAdapter shows the image and the name; a click opens the link.
 */
public final class ChamberSlot {
    public final String imageUrl;
    public final String genericName;
    public final String companyName;
    public final String link;

    /**
     * Stores the arguments as given, with no null checks. A missing key in the source data stays
     * null here.
     */
    public ChamberSlot(String imageUrl, String genericName, String companyName, String link) {
        this.imageUrl = imageUrl;
        this.genericName = genericName;
        this.companyName = companyName;
        this.link = link;
    }
}
