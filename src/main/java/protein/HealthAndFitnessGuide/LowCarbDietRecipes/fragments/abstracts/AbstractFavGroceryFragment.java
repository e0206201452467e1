/*
 * Shows a searchable list of saved foods, either favorites or groceries, depending on the
 * preference type, list type and title that subclasses supply. When the view is created it reads
 * every stored preference entry, decodes each one from JSON into a FoodModel and passes the list
 * to a FoodAdapter, framed by a header and a back-to-top footer. Tapping a row opens the detail
 * screen, and a successful result reloads the list from preferences. Local broadcasts, registered
 * between attach and detach, either show the empty notice or recheck the footer after an item is
 * removed.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bitapp.high.protein.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.adapters.FoodAdapter;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.helper.TextViewWithImages;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.FoodDetailActivity;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.ListType;

public abstract class AbstractFavGroceryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Marks detail screens launched from this fragment so that onActivityResult reloads the list
     * only for results carrying this code.
     */
    private static final int REQUEST_CODE = 2000;

    /**
     * Actions received through LocalBroadcastManager; a sender must use exactly these strings for
     * the receiver's switch to match them.
     */
    public static final String EMPTY_FAV_LIST_ACTION = "com.devprovider.EMPTY_FAV_LIST_ACTION";
    public static final String EMPTY_GRO_LIST_ACTION = "com.devprovider.EMPTY_GRO_LIST_ACTION";
    public static final String REMOVE_ITEM_ACTION = "com.devprovider.REMOVE_ITEM";

    private FoodAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; onActivityResult clears and refills
     * this same object rather than creating a new one.
     */
    private List<FoodModel> foodModels;
    private TextViewWithImages emptyFavoriteTv;
    private ListView listView;
    private View footerView;

    public abstract int getTitleStringId();

    /**
     * Store name passed to AppUtils.getAllFromPrefs; fetchFavorites decodes every value stored
     * there as FoodModel JSON.
     */
    public abstract String getPrefType();

    /**
     * onAttach calls this to pick its broadcast action, so it must return a value before any view
     * exists.
     */
    @NonNull
    public abstract ListType getListType();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_favorite_grocery_list, container, false);

        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());
        listView = view.findViewById(R.id.list_view);
        SearchView search = view.findViewById(R.id.search_view);
        search.setQueryHint(getString(R.string.food_query_hint));
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(getQueryListener());
        // A fresh list on each view creation, so fetchFavorites does not append to entries left
        // from an earlier view.
        foodModels = new ArrayList<>();
        fetchFavorites();

        emptyFavoriteTv = view.findViewById(R.id.empty_view);
        adapter = new FoodAdapter(getContext(), getListType(), foodModels);
        listView.addHeaderView(getHeaderView());
        footerView = getAndInitFooter();

        // The footer is attached only when there are entries; with none, the matching empty notice
        // is shown instead, chosen by comparing the title resource with the grocery title.
        if (!foodModels.isEmpty()) {
            listView.addFooterView(footerView);
        } else {
            if (getTitleStringId() == R.string.grocery_list) {
                showEmptyGroceryTv();
            } else {
                showEmptyFavoriteTv();
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Posted so the scroll check runs after the list has been laid out and its scroll range is
        // known.
        listView.post(getScrollRunnable());
        return view;
    }

    // Removes the back-to-top footer when the list fits on screen without scrolling.
    @NonNull
    private Runnable getScrollRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Counts the directions the list can scroll; a total of 0 means everything is
                // visible, so the footer is dropped.
                int i = listView.canScrollVertically(-1) ? 1 : 0;
                i += listView.canScrollVertically(1) ? 1 : 0;

                if (i == 0) {
                    listView.removeFooterView(footerView);
                }
            }
        };
    }

    private void showEmptyFavoriteTv() {
        emptyFavoriteTv.setText(getString(R.string.empty_favorite));
        emptyFavoriteTv.setVisibility(View.VISIBLE);
    }

    private void showEmptyGroceryTv() {
        emptyFavoriteTv.setText(getString(R.string.empty_grocery));
        emptyFavoriteTv.setVisibility(View.VISIBLE);
    }

    private View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_list_header, null, false);
    }

    private View getAndInitFooter() {
        View footer =  LayoutInflater.from(getContext()).inflate(R.layout.item_back_to_top_footer, null, false);
        footer.findViewById(R.id.back_to_top).setOnClickListener(this);
        return footer;
    }

    @NonNull
    private SearchView.OnQueryTextListener getQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                // An empty submit skips filtering but still closes the keyboard.
                if (!TextUtils.isEmpty(query)) {
                    adapter.filterName(query);
                }
                UiUtils.hideSoftKeyboard(getActivity());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text restores the full list; partial text does not filter
                // until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    adapter.reset();
                    UiUtils.hideSoftKeyboard(getActivity());
                }
                return true;
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(REMOVE_ITEM_ACTION);
        // Only this list's own empty notice, so the other list emptying leaves this one as it is.
        filter.addAction(getListType() == ListType.GROCERY ? EMPTY_GRO_LIST_ACTION : EMPTY_FAV_LIST_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(emptyBroadcastReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach so the receiver does not outlive the fragment's
        // attachment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(emptyBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // The footer's back-to-top button is the only view given this listener here.
        listView.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and count+1 is the footer; for example, with 3 foods, rows 1 to
        // 3 map to adapter indices 0 to 2, while rows 0 and 4 are ignored.
        if (position == 0 || position - 1 == adapter.getCount()) {
            return;
        }
        FoodModel food = adapter.getFood(position - 1);
        Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
        intent.putExtra(FoodDetailActivity.FOOD_MODEL, food);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for this fragment's request that came back OK with data triggers a reload.
        boolean fromSuccess = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null;
        if (fromSuccess && adapter != null) {
            // Cleared first because fetchFavorites only appends, so refilling without clearing
            // would duplicate every entry.
            foodModels.clear();
            fetchFavorites();
            adapter.updateFavAndGrocery();
            // A list that has become empty loses its footer and shows the empty notice; a list
            // that still has entries keeps its current footer state.
            if (foodModels.isEmpty()) {
                listView.removeFooterView(footerView);
                if (getTitleStringId() == R.string.grocery_list) {
                    showEmptyGroceryTv();
                } else {
                    showEmptyFavoriteTv();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @NonNull
    private BroadcastReceiver emptyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Only one of the two empty actions can arrive here, because onAttach registers just
            // the one that matches this list type.
            switch (intent.getAction()) {
                case EMPTY_FAV_LIST_ACTION:
                    listView.removeFooterView(footerView);
                    showEmptyFavoriteTv();
                    break;
                case EMPTY_GRO_LIST_ACTION:
                    listView.removeFooterView(footerView);
                    showEmptyGroceryTv();
                    break;
                case REMOVE_ITEM_ACTION:
                    // After a removal the list may now fit on screen, so the footer check runs
                    // again after the next layout.
                    listView.post(getScrollRunnable());
                    break;
            }
        }
    };

    private void fetchFavorites() {
        Gson gson = new Gson();
        Map<String, ?> prefs = AppUtils.getAllFromPrefs(getPrefType());
        // A null or empty map leaves foodModels empty, which callers treat as an empty list.
        if (prefs != null && prefs.size() > 0) {
            for (String key : prefs.keySet()) {
                // String.valueOf turns each stored value into text before Gson decodes it; the
                // entries follow the map's iteration order.
                foodModels.add(gson.fromJson(String.valueOf(prefs.get(key)), FoodModel.class));
            }
        }
    }
}
