/*
 * Holds one static shared slot and an untyped item list; nothing here sets either.
 */
package app.session;

import java.util.ArrayList;

public final class ListHolder {
    public static ListHolder instance;
    public ArrayList items;
}
