/*
 * Describes one drug line in a prescription. The full constructor also fills dosing details, while
 * the short one fills only the identifying fields. Getters for identifying fields turn null into
 * an empty string, but dosing getters return the raw value, which is null after the short
 * constructor.
 */
package org.telnovel.modelClass;

import java.io.Serializable;

public class DrugInPrescription implements Serializable {
    private String
            form, brand, generic, pregnancy_category, strength, duration;
    private String dose, day_month, meal_relation, company;

    /**
     * Parameter order differs from the field order: strength comes before generic, and duration
     * comes after dose.
     */
    public DrugInPrescription(String form, String brand, String strength, String generic,
                              String pregnancy_category, String meal_relation, String dose, String duration,
                              String day_month, String company) {
        this.form = form;
        this.brand = brand;
        this.strength = strength;
        this.generic = generic;
        this.pregnancy_category = pregnancy_category;

        this.meal_relation = meal_relation;
        this.dose = dose;
        this.day_month = day_month;

        this.company = company;
        this.duration = duration;
    }

    /**
     * Leaves dose, duration, meal_relation and day_month null.
     */
    public DrugInPrescription(String form, String brand,
                              String strength, String generic,
                              String pregnancy_category, String company) {
        this.form = form;
        this.brand = brand;
        this.strength = strength;
        this.generic = generic;
        this.pregnancy_category = pregnancy_category;
        this.company = company;
    }

    public String getForm() {
        String f = form;
        if (f != null)
            return f;
        return "";
    }

    public String getBrand() {
        String b = brand;
        if (b != null)
            return b;
        return "";
    }

    public String getStrength() {
        String s = strength;
        if (s != null)
            return s;
        return "";
    }

    public String getGeneric() {
        String g = generic;
        if (g != null)
            return g;
        return "";
    }

    /**
     * May return null, unlike getForm or getBrand, when the short constructor was used.
     */
    public String getDuration() {
        return duration;
    }

    public String getMealRelation() {
        return meal_relation;
    }

    public String getDose() {
        return dose;
    }

    public String getDayMonth() {
        return day_month;
    }

    public String getCompany() {
        String c = company;
        if (c != null)
            return c;
        return "";
    }

    public String getPregnancyCategory() {
        String p = pregnancy_category;
        if (p != null)
            return p;
        return "";
    }
}
