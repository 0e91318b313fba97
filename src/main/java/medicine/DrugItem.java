/*
 * Plain mutable holder of six string fields with no constructor logic; every field starts as null
 * until a reader fills it in.
 */
package medicine;

/**
 * One row of the prescription's drug catalogue, built from the medicine database: the brand, its
 * generic name and company, the short dosage form ("Tab", "Susp", ...), the indication group and
 * the pregnancy category.
 */
public final class DrugItem {
    public String brandName;
    public String genericName;
    public String company;
    public String dosageForm;
    public String indication;
    public String category;
}
