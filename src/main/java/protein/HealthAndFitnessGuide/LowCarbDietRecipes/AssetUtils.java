package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

public interface AssetUtils {

    String INTRO = "file:///android_asset/orange_protein/intro.htm";

    String CARBS_CALCULATOR = "file:///android_asset/macronutrient_calculator/macronutrients.html";

    String RECIPES = "file:///android_asset/orange_protein/recepies.html";

    /**
     * Constant names and file numbers do not line up, for example FIFTEEN_CARB uses the files
     * ending in _5.
     */
    String FIFTEEN_CARB_FOODS_JSON = "nutrients_5.json";
    String FIFTEEN_CARB_GROUP_JSON = "food_groups_5.json";
    String ZERO_CARB_FOODS_JSON = "nutrients_25.json";
    String ZERO_CARB_GROUP_JSON = "food_groups_25.json";
    String FIVE_CARB_FOODS_JSON = "nutrients_10.json";
    /**
     * Named food_group_10, singular, unlike the other group files.
     */
    String FIVE_CARB_GROUP_JSON = "food_group_10.json";
    String THIRTY_FIVE_CARB_FOODS_JSON = "nutrients_4.json";
    String THIRTY_FIVE_CARB_GROUP_JSON = "food_groups_4.json";
    String BMI_CALCULATOR = "file:///android_asset/bmi-cal-low-sodium/bmi-calculator.html";

}
