/*
 * Names three list modes, NORMAL, FAVORITE and GROCERY, with no fields or methods.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui;

public enum ListType {
  NORMAL,FAVORITE,GROCERY
}
