/*
 * Plain Gson target for the food object inside a report: a name, an ndbno identifier and its
 * nutrient list, exposed through getters only.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.models;

import java.util.List;

public class FoodWrapper {

  private String name;

  private String ndbno;

  private List<Nutrient> nutrients;

  public String getNdbno() {
    return ndbno;
  }

  public String getName() {
    return name;
  }

  public List<Nutrient> getNutrients() {
    return nutrients;
  }
}
