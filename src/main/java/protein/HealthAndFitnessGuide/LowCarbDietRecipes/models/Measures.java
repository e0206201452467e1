/*
 * Gson target for one measure of a nutrient: a label plus eqv, qty and value floats. getValue is
 * package-private and is read here by Nutrient.getMeasureValue.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.models;

public class Measures {

  private String label;
  private float eqv;
  private float qty;
  private float value;

  public String getLabel() {
    return label;
  }

  public float getEqv() {
    return eqv;
  }

  public float getQty() {
    return qty;
  }

  float getValue() {
    return value;
  }
}
