/*
 * A Room entity: each public field maps to the column named in its annotation, and only id is the
 * non-null primary key, while the drug details may be null.
 */
package org.telnovel.roomDataBase;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the `drugs` table that DrugDataBase_Impl creates and validates.
 */
@Entity(tableName = "drugs")
public class Drugs {
    @PrimaryKey
    @NonNull
    public String id = "";

    @ColumnInfo(name = "drug_form")
    public String drugForm;

    @ColumnInfo(name = "drug_brand")
    public String drugBrand;

    @ColumnInfo(name = "drug_strength")
    public String drugStrength;

    @ColumnInfo(name = "drug_generic")
    public String drugGeneric;

    @ColumnInfo(name = "company")
    public String company;

    @ColumnInfo(name = "pregnancy_category")
    public String pregnancyCategory;
}
