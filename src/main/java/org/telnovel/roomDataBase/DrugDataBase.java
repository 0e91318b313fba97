/*
 * Abstract Room database type that DrugDataBase_Impl extends with the drugs table handling.
 */
package org.telnovel.roomDataBase;

import androidx.room.RoomDatabase;

public abstract class DrugDataBase extends RoomDatabase {

}
