/*
 * Gson target for the "report" object. Only the nested food is exposed; sr and type are parsed but
 * not read here.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.models;

public class ReportWrapper {

    private String sr;

    private String type;

    private FoodWrapper food;

    public FoodWrapper getFood() {
        return food;
    }
}
