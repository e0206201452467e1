/*
 * Binds FoodModel rows and lets each row toggle a favorite heart and a grocery cart, both
 * persisted as SharedPreferences entries keyed by the model's group id with its Gson JSON as
 * value. foodModels is the very list handed to ArrayAdapter, so clearing or refilling it changes
 * what is shown, while foodModelsCopy keeps the full set that filter, filterName and reset rebuild
 * from. favoriteIds and groceryIds cache the saved keys for drawing icons and are reloaded by the
 * fetch methods. In FAVORITE or GROCERY lists, un-toggling also drops the row and sends local
 * broadcasts.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bitapp.high.protein.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.ListType;

import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils.addToPrefs;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils.getAllFromPrefs;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils.getFromPrefs;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils.removeFromPrefs;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.FAVORITE_PREFS_KEY;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys.GROCERY_PREFS_KEY;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment.EMPTY_FAV_LIST_ACTION;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment.EMPTY_GRO_LIST_ACTION;
import static protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment.REMOVE_ITEM_ACTION;

public class FoodAdapter extends ArrayAdapter<FoodModel> implements View.OnClickListener {

    private final ListType listType;
    private List<FoodModel> foodModels;
    /**
     * Used as a set: key and value are both the group id, and a non-null get means saved.
     */
    private Map<String, String> favoriteIds;
    private Map<String, String> groceryIds;
    private Context ctx;
    /**
     * State for splitItems kept across its recursive calls: collected chunks, current chunk, their
     * concatenation and the window from startIndex to endIndex, four characters wide.
     */
    ArrayList<String> stringList = new ArrayList<>();
    String str = "", concatString = "";
    int startIndex = 0, endIndex = 4;

    @NonNull
    private List<FoodModel> foodModelsCopy = new ArrayList<>();

    public FoodAdapter(@NonNull Context ctx, ListType listType,
                       @NonNull List<FoodModel> foodModels) {
        // getView inflates item_food_list itself instead of using the resource id; passing
        // foodModels makes the adapter's count and items follow that same list.
        super(ctx, -1, foodModels);
        this.ctx = ctx;
        this.listType = listType;
        this.foodModels = foodModels;

        // Snapshot of the starting rows; filtering foodModels later does not touch it.
        foodModelsCopy.addAll(foodModels);
        favoriteIds = new HashMap<>();
        groceryIds = new HashMap<>();
        fetchFavorites();
        fetchGroceries();
    }

    /**
     * Keys of the favorites file are the saved group ids; the JSON values are not read. A missing
     * or empty file leaves the cache empty.
     */
    private void fetchFavorites() {
        favoriteIds.clear();
        Map<String, ?> fav = getAllFromPrefs(FAVORITE_PREFS_KEY);
        if (fav != null && fav.size() > 0) {
            Iterator<String> iterator = fav.keySet().iterator();

            while (iterator.hasNext()) {
                String id = iterator.next();
                favoriteIds.put(id, id);
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so icons change only at the next redraw.
     */
    public void updateFavAndGrocery() {
        fetchFavorites();
        fetchGroceries();
        // Called after the saved list was fetched again, so the full set is that list now.
        foodModelsCopy.clear();
        foodModelsCopy.addAll(foodModels);

    }

    private void fetchGroceries() {
        groceryIds.clear();
        Map<String, ?> cart = AppUtils.getAllFromPrefs(GROCERY_PREFS_KEY);
        if (cart != null && cart.size() > 0) {
            Iterator<String> iterator = cart.keySet().iterator();

            while (iterator.hasNext()) {
                String id = iterator.next();
                groceryIds.put(id, id);
            }
        }
    }

    /**
     * Reloads both caches and redraws, so icons follow changes saved outside this adapter.
     */
    public void refreshFavoritesAndGroceries() {
        fetchFavorites();
        fetchGroceries();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;
        // Inflation and listener wiring happen only for new views; a recycled view reuses its
        // holder, and this adapter is the shared listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_food_list, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.wrapperLayout = convertView.findViewById(R.id.linear_wrapper);
            holder.proteinCalories = convertView.findViewById(R.id.protein_calories);
            holder.fatsFiber = convertView.findViewById(R.id.fats_fiber);
            holder.favorite = convertView.findViewById(R.id.favorite);
            holder.cart = convertView.findViewById(R.id.cart);
            holder.crab = convertView.findViewById(R.id.crab);
            holder.favorite.setOnClickListener(this);
            holder.cart.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FoodModel model = foodModels.get(position);
        holder.title.setText(model.getName());
        holder.proteinCalories.setText(String.format(ctx.getString(R.string.protein_calories), model.getCarbs(), model.getCalories()));
        holder.fatsFiber.setText(String.format(ctx.getString(R.string.fats_fiber), model.getFats(), model.getFiber()));
        holder.crab.setText(String.format(ctx.getString(R.string.crab_string), model.getProtein()));
        if (favoriteIds.get(model.getGroupId()) != null) {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart_red));
        } else {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart));
        }
        // Tags are reset on every bind so a recycled row's buttons carry its current position,
        // which onClick reads back.
        holder.cart.setTag(position);
        holder.favorite.setTag(position);
        if (groceryIds.get(model.getGroupId()) != null) {
            holder.cart.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart_red));
        } else {
            holder.cart.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart));
        }
        // Even positions (0, 2, ...) get list_item_first, odd ones list_item_second.
        if (position % 2 == 0) {
            holder.wrapperLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_first));
        } else {
            holder.wrapperLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_second));
        }
        return convertView;
    }

    public FoodModel getFood(int index) {
        return foodModels.get(index);
    }

    /**
     * Rebuilds from the full copy, so consecutive filters don't narrow each other; keeps rows
     * whose getFoodId equals the argument, with no toast when nothing matches.
     */
    public void filter(String groupId) {
        foodModels.clear();
        for (FoodModel model : foodModelsCopy) {
            if (model.getFoodId().equals(groupId)) foodModels.add(model);
        }
        notifyDataSetChanged();
    }

    public void filterName(@NonNull String name) {
        foodModels.clear();
        stringList.clear();
        concatString = "";
        startIndex = 0;
        endIndex = 4;
        // Runs of non-letters become one space: "egg-white 2" becomes "egg white ", which takes
        // the multi-word branch.
        String origName = name.replaceAll("[^a-zA-Z]+"," ");
        if(origName.toLowerCase().indexOf(' ') >= 0) {
            // A row is added once if its lower-cased name contains any word longer than two
            // letters; a query of only short words such as "a b" matches nothing.
            ArrayList<String> items = getInputArray(origName.toLowerCase());
            for (FoodModel model : foodModelsCopy) {
                for (int i =0;i<items.size();i++){
                    if (model.getName().toLowerCase().contains(items.get(i))) {
                        foodModels.add(model);
                        break;
                    }
                }
            }

        }
        else {

            // Also tries the query with "es" and "s" appended.
            for (FoodModel model : foodModelsCopy) {
                if (model.getName().toLowerCase().contains(origName.toLowerCase())
                        || model.getName().toLowerCase().contains((origName + "es").toLowerCase())
                        || model.getName().toLowerCase().contains((origName + "s").toLowerCase())
                        ) {
                    foodModels.add(model);
                }
            }

        }

        // Move items containing the full search text to the front
        int index = 0;

        // Partitions by swapping: rows whose name contains the raw, unnormalized query move to the
        // front, and the others may change order, e.g. [A(no), B(yes), C(yes)] becomes [B, A, C]
        // then [B, C, A].
        for (int i =0;i<foodModels.size();i++){
            if(foodModels.get(i).getName().toLowerCase().contains(name.toLowerCase())){
                Collections.swap(foodModels,index,i);
                index++;
            }
        }

        if (foodModels.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.no_item_found), Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }
    /**
     * Splitting on single spaces and keeping words longer than two characters also drops empty
     * strings: " the eggs" gives ["the", "eggs"].
     */
    public ArrayList<String> getInputArray(String input){
        ArrayList<String> wordsList = new ArrayList<>();
        String[] wordsArray = input.split(" ");
        for (int i = 0;i<wordsArray.length;i++){
            if(wordsArray[i].length() > 2)
            wordsList.add(wordsArray[i]);
        }
        return wordsList;
    }

    /**
     * Fields are not reset here, so each new string needs stringList, concatString, startIndex and
     * endIndex reset first, as filterName does; an empty string returns [""].
     */
    public ArrayList<String> splitItems(String stringToConvert) {
        // Recursive chunking by 4 using instance fields: "abcdefghij" gives "abcd", "efgh" and
        // then the rest, "ij".
        if (stringToConvert.length() > endIndex) {
            str = stringToConvert.substring(startIndex, endIndex);
            stringList.add(str);
        } else {
            str = stringToConvert.substring(startIndex);
            stringList.add(str);
        }
        concatString += str;

        startIndex = endIndex;
        endIndex = startIndex + 4;

        // Recursion stops once the joined chunks cover the whole string.
        if (concatString.length() < stringToConvert.length()) {
            splitItems(stringToConvert);
        }
        return stringList;
    }



    /**
     * Restores every row of the full copy, undoing filter and filterName.
     */
    public void reset() {
        foodModels.clear();
        foodModels.addAll(foodModelsCopy);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(@NonNull View v) {
        // The tag is the position set in getView; it indexes the current, possibly filtered,
        // foodModels.
        int position = Integer.parseInt(String.valueOf(v.getTag()));
        FoodModel foodModel = foodModels.get(position);
        ImageView view = (ImageView) v;
        switch (view.getId()) {
            case R.id.cart:
                setOrRemoveGrocery(foodModel, view);
                break;
            case R.id.favorite:
                setOrRemoveFavorite(foodModel, view);
                break;
        }

    }

    private void setOrRemoveGrocery(@NonNull FoodModel foodModel, @NonNull ImageView view) {
        // Membership comes from preferences, not groceryIds: an absent key yields the default
        // "false", while a saved entry holds the model's JSON.
        boolean isInGrocery = !getFromPrefs(GROCERY_PREFS_KEY, foodModel.getGroupId(), "false").equals("false");
        if (isInGrocery) {
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart));
            removeFromPrefs(GROCERY_PREFS_KEY, foodModel.getGroupId());
            groceryIds.remove(foodModel.getGroupId());
            // Only the grocery list drops the row, from both lists so reset or a later filter
            // won't restore it; REMOVE_ITEM_ACTION is sent each time, the empty-list action only
            // when no rows remain.
            if (listType == ListType.GROCERY) {
                foodModels.remove(foodModel);
                foodModelsCopy.remove(foodModel);
                if (foodModels.isEmpty())
                    sendEmptyListBroadcast(EMPTY_GRO_LIST_ACTION);
                sendEmptyListBroadcast(REMOVE_ITEM_ACTION);
                notifyDataSetChanged();
            }
        } else {
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart_red));
            // One entry per group id, so this overwrites any entry saved for another model with
            // the same group id.
            addToPrefs(GROCERY_PREFS_KEY, foodModel.getGroupId(), AppUtils.convertToJson(foodModel));
            groceryIds.put(foodModel.getGroupId(), foodModel.getGroupId());
        }

    }

    /**
     * Sends whatever action it is given as a process-local broadcast with no extras.
     */
    private void sendEmptyListBroadcast(String action) {
        Intent intent = new Intent();
        // Sets an ACTION to the Intent
        intent.setAction(action);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Mirrors setOrRemoveGrocery with the favorites file, favoriteIds and the FAVORITE list type.
     */
    private void setOrRemoveFavorite(@NonNull FoodModel foodModel, @NonNull ImageView view) {
        boolean isFavorite = !getFromPrefs(FAVORITE_PREFS_KEY, foodModel.getGroupId(), "false").equals("false");
        if (isFavorite) {
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart));
            removeFromPrefs(FAVORITE_PREFS_KEY, foodModel.getGroupId());
            favoriteIds.remove(foodModel.getGroupId());
            if (listType == ListType.FAVORITE) {
                foodModels.remove(foodModel);
                foodModelsCopy.remove(foodModel);
                if (foodModels.isEmpty())
                    sendEmptyListBroadcast(EMPTY_FAV_LIST_ACTION);
                sendEmptyListBroadcast(REMOVE_ITEM_ACTION);
                notifyDataSetChanged();
            }
        } else {
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart_red));
            addToPrefs(FAVORITE_PREFS_KEY, foodModel.getGroupId(), AppUtils.convertToJson(foodModel));
            favoriteIds.put(foodModel.getGroupId(), foodModel.getGroupId());
        }
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        TextView title;
        TextView proteinCalories;
        TextView fatsFiber;
        TextView crab;
        ImageView favorite;
        ImageView cart;
        LinearLayout wrapperLayout;
    }

}
