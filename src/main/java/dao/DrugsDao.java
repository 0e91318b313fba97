package dao;

import androidx.room.Dao;

/**
 * Data access object of DrugDataBase's `drugs` table (org.telnovel.roomDataBase.Drugs). The app
 * reads drugs from the bundled medicine.db instead, so no query is declared here.
 */
@Dao
public interface DrugsDao {
}
