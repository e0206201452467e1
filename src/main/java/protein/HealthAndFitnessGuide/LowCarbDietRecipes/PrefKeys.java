/*
 * Shared names of SharedPreferences files and of keys within them.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

public interface PrefKeys {

    String FAVORITE_PREFS_KEY = "com.devprovider.favorite_prefs";

    String GROCERY_PREFS_KEY = "com.devprovider.grocery_prefs";

    String REWARD = "reward";

    String KEY_REWARD = "key_reward";

    String DONT_SHOW = "dont_show";

    String pref_ads = "pref_adds";

    String COUNT_VALUE = "COUNT_VALUE";

}
