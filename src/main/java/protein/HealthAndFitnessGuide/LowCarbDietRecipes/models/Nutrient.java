/*
 * Gson target for one nutrient row: an id, a name, a group, a unit, a base value and a list of
 * Measures. Its helpers render numbers as two-decimal strings under Locale.US, so the decimal mark
 * is always a dot.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class Nutrient {
    @SerializedName("nutrient_id")
    private int nutrientId;

    private String name;

    private String group;

    private String unit;

    private float value;

    private List<Measures> measures;

    /**
     * Formats the value of the measure at index, so 3.14159 becomes "3.14". An index outside
     * measures throws IndexOutOfBoundsException.
     */
    public String getMeasureValue(int index) {
        return String.format(Locale.US, "%.2f", measures.get(index).getValue());
    }

    public List<Measures> getMeasures() {
        return measures;
    }

    public boolean belongsTo(String group) {
        // Calls equals on this object's own group, so a nutrient whose group was absent from the
        // JSON throws NullPointerException, while a null argument just yields false.
        return this.group.equals(group);
    }

    public String getFormatedValue() {
        return String.format(Locale.US, "%.2f", getValue());
    }

    private float getValue() {
        return value;
    }

    /**
     * Expects a non-empty measures list and returns the first measure's label.
     */
    public String getMeasurmentLabel() {return measures.get(0).getLabel();}

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public String getUnit() {
        return unit;
    }
}
