/*
 * Shows a searchable list of every food decoded from a JSON asset named by the subclass, with a
 * header that gives the total count and offers a group picker, plus a back-to-top footer. The food
 * array is decoded once into FoodModel objects and handed to a FoodAdapter, and searching, group
 * selection and row taps all work through that adapter. Opening a food requires the device to be
 * online. A successful return from the detail screen only refreshes the adapter's favorite and
 * grocery state rather than reloading the list.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bitapp.high.protein.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.adapters.FoodAdapter;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.FoodDetailActivity;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.ListType;

public abstract class AbstractFoodFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String IS_UPDATED = "favorite_or_grocery_changed";
    /**
     * Checked in onActivityResult so that only detail screens launched from here cause a refresh.
     */
    public static final int REQUEST_CODE = 1000;

    private FoodAdapter adapter;
    private ListView listView;
    private View footerView;
    /**
     * Kept as a field so the group dialog callback can show the chosen group's name in the header.
     */
    private TextView foodGroupTv;

    public abstract int getTitleStringId();

    @NonNull
    public abstract String getFoodGroupsFile();

    @NonNull
    public abstract String getSodiumModelsFile();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_food_list, container, false);

        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());
        listView = view.findViewById(R.id.list_view);
        SearchView search = view.findViewById(R.id.search_view);
        search.setQueryHint(getString(R.string.food_query_hint));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(getQueryListener());

        JsonArray sodiumJson = getSodiumModels();
        // TypeToken keeps the generic list type, so Gson builds FoodModel elements instead of
        // plain maps.
        List<FoodModel> foodModels = new Gson().fromJson(sodiumJson, new TypeToken<List<FoodModel>>() {
        }.getType());
        adapter = new FoodAdapter(getActivity(), ListType.NORMAL, foodModels);
        // The total comes from the full decoded list, so it counts every food in the asset, not
        // just the filtered rows.
        View headerView = getAndInitHeader(String.valueOf(foodModels.size()));
        footerView = getAndInitFooter();

        listView.addHeaderView(headerView);
        // The footer is always added here and is then removed by the posted scroll check if the
        // whole list fits on screen.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.post(getScrollRunnable());
        return view;
    }

    @NonNull
    private SearchView.OnQueryTextListener getQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                if (!TextUtils.isEmpty(query)) {
                    // Empty submits skip filtering; the full list returns only when the text is
                    // cleared.
                    adapter.filterName(query);
                }
                UiUtils.hideSoftKeyboard(getActivity());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    UiUtils.hideSoftKeyboard(getActivity());
                    adapter.reset();
                }
                return true;
            }
        };
    }

    private View getAndInitHeader(@NonNull String totalFoods) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_food_list_header, null, false);

        foodGroupTv = header.findViewById(R.id.all_food_group);
        foodGroupTv.setOnClickListener(this);
        TextView totalFoodsTv = header.findViewById(R.id.total_foods);
        // The count is inserted into the total_foods format string, and that same count text is
        // then made bold within the result.
        String text = String.format(getString(R.string.total_foods), totalFoods);
        totalFoodsTv.setText(UiUtils.makeBold(totalFoods, text));
        return header;
    }

    // Removes the back-to-top footer when the list fits on screen without scrolling.
    @NonNull
    private Runnable getScrollRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Both directions unscrollable gives 0, which means the footer has nothing to
                // scroll back over.
                int i = listView.canScrollVertically(-1) ? 1 : 0;
                i += listView.canScrollVertically(1) ? 1 : 0;

                if (i == 0) {
                    listView.removeFooterView(footerView);
                }
            }
        };
    }

    private View getAndInitFooter() {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_back_to_top_footer, null, false);
        footer.findViewById(R.id.back_to_top).setOnClickListener(this);
        return footer;
    }

    @Override
    public void onClick(@NonNull View v) {
        // One listener serves both the footer button and the header's group label, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.back_to_top:
                listView.setSelection(0);
                break;
            case R.id.all_food_group:
                String data = AppUtils.getFileContent(getActivity(), getFoodGroupsFile());
                // The groups file must contain a single JSON object of id-to-name pairs; Gson's
                // getAsJsonObject throws if the top level is anything else.
                JsonObject json = new JsonParser().parse(data).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = json.entrySet();
                final List<String> list = new ArrayList<>();
                final List<String> listIds = new ArrayList<>();
                // Index 0 is an added "all groups" entry with id "0", and list and listIds stay
                // parallel so one dialog index selects both; for example, {"a":"Group A"} gives
                // labels [all, Group A] and ids [0, a], so choosing 1 filters by "a".
                list.add(getString(R.string.all_food_group));
                listIds.add("0");
                for (Map.Entry<String, JsonElement> e : set) {
                    list.add(e.getValue().getAsString());
                    listIds.add(e.getKey());
                }
                String[] values = list.toArray(new String[0]);
                UiUtils.showListDialog(getActivity(), R.string.select_group, values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        foodGroupTv.setText(list.get(which));
                        // Choosing the "all" entry clears the filter instead of filtering by its
                        // placeholder id.
                        if (which == 0) {
                            adapter.reset();
                        } else {
                            adapter.filter(listIds.get(which));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header is at position 0 and the footer at count+1, so rows 1..count map to adapter
        // indices 0..count-1.
        if (position == 0 || position - 1 == adapter.getCount()) {
            return;
        }
        // The detail screen opens only when the device is online; otherwise a short toast is shown
        // and nothing is launched.
        if (AppUtils.isDevieOnline()) {
            FoodModel food = adapter.getFood(position - 1);
            Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
            intent.putExtra(FoodDetailActivity.FOOD_MODEL, food);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean fromSuccess = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
        if (fromSuccess && adapter != null) {
            // The food list comes from a fixed asset, so only the favorite and grocery markings
            // need refreshing after a change.
            adapter.refreshFavoritesAndGroceries();
        }
    }

    private JsonArray getSodiumModels() {
        String data = AppUtils.getFileContent(getContext(), getSodiumModelsFile());
        // Checks the content read from the asset before parsing; the top level must be a JSON
        // array, or getAsJsonArray throws.
        AppUtils.requireNonNull(data);
        return new JsonParser().parse(data).getAsJsonArray();
    }
}
