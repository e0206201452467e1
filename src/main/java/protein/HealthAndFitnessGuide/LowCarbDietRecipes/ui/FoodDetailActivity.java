/*
 * Shows one food's nutrients by measurement. It needs a FoodModel in the launching intent and
 * starts a FoodDetailService request for its group id. On success it builds a FoodDetailAdapter
 * and a header from the model; on failure it swaps the progress bar for a retry view. Menu items
 * toggle the food in the favorite and grocery preference stores, and the back path returns whether
 * either changed. Picking a measurement filters the adapter and may slide up a panel whose Done
 * button can suppress that panel permanently.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.AppUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.PrefKeys;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.UiUtils;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.adapters.FoodDetailAdapter;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.FoodModel;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.ReportWrapper;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.services.FoodDetailService;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.services.ServiceResponse;

/**
 * Display the details of food.
 * Show list of measurements with different attributes
 */
public class FoodDetailActivity extends AppCompatActivity
  implements ServiceResponse<ReportWrapper>, View.OnClickListener {

  /**
   * Intent extra key under which callers must put the Parcelable FoodModel.
   */
  public static final String FOOD_MODEL = "com.devprovider.food.model";
  private ProgressBar progressBar;
  private ListView listView;
  private FoodModel foodModel;
  private FoodDetailAdapter adapter;
  private TextView measurmentLabel;
  /**
   * isFavorite and isInGrocery mirror the preference stores. isUpdated becomes true on any toggle,
   * even one later toggled back, and is returned to the caller.
   */
  private boolean isFavorite, isInGrocery, isUpdated;
    private LinearLayout layoutMeasurementChange;
 private CheckBox cbDontShow;
 private Button btnDone;

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_food_detail);
    AppUtils.sendScreenName(this,getString(R.string.food_detail_page));

      layoutMeasurementChange = findViewById(R.id.layout_measurement_change);
      cbDontShow = findViewById(R.id.cbDontShow);
      btnDone = findViewById(R.id.btnDone);

      // Saves dont_show only when the box is ticked; the panel is hidden either way.
      btnDone.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(cbDontShow.isChecked()){
                  AppUtils.savePref(PrefKeys.pref_ads, PrefKeys.DONT_SHOW, true);
              }
              show(false);
          }
      });


    UiUtils.setToolbar(this);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Only the absence of all extras is rejected. Extras without FOOD_MODEL leave foodModel null,
    // and the group id lookups below then throw NullPointerException.
    if (getIntent().getExtras() == null) {
      throw new IllegalStateException(String.format("Food ID requied for %s",
        FoodDetailActivity.class.getSimpleName()));
    }

    foodModel = getIntent().getParcelableExtra(FOOD_MODEL);
    progressBar = findViewById(R.id.progress_bar);
    progressBar.getIndeterminateDrawable()
      .setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary),
        PorterDuff.Mode.MULTIPLY);
    listView = findViewById(R.id.list_view);
    // The request only starts here and its result arrives later through onSuccess, onFailure or
    // onError, so the header and list are not built in onCreate.
    FoodDetailService.newInstance(this).call(foodModel.getGroupId());

    // "false" is passed as the fallback. Any other stored value, such as the JSON saved by the
    // heart or cart item, counts as present.
    isFavorite = !AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY,
      foodModel.getGroupId(),
      "false").equals("false");
    isInGrocery = !AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY,
      foodModel.getGroupId(),
      "false").equals("false");
  AppUtils.showBannerAd(this);

  }

  /**
   * Must run after adapter is assigned, since it reads the labels from it. The measurement picker
   * is wired only when there is more than one label; with a single label the view is hidden. The
   * label text starts at the adapter's first label.
   */
  private View getHeader() {
    View view = LayoutInflater.from(this).inflate(R.layout.item_food_detail_header, null, false);
    TextView title = view.findViewById(R.id.title);
    TextView measurmentTv = view.findViewById(R.id.measurment);
    if (adapter.getLabels().length > 1) {
      measurmentTv.setOnClickListener(this);
    } else {
      measurmentTv.setVisibility(View.GONE);
    }

    measurmentLabel = view.findViewById(R.id.measurment_label);
    measurmentLabel.setText(adapter.getFirstLabel());
    title.setText(foodModel.getName());
    TextView calories = view.findViewById(R.id.protein_calories);
    TextView fats = view.findViewById(R.id.fats_fiber);
    calories.setText(String.format(getString(R.string.protein_calories),
      foodModel.getCarbs(),
      foodModel.getCalories()));
    fats.setText(String.format(
      getString(R.string.fats_fiber),
      foodModel.getFats(),
      foodModel.getFiber()));
    return view;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.food_detail_menu, menu);
    return true;
  }

  /**
   * Only switches to the red icons. When a flag is false, the item keeps the icon inflated from
   * food_detail_menu.
   */
  @Override public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
    if (isFavorite) {
      menu.findItem(R.id.menu_heart)
        .setIcon(ContextCompat.getDrawable(this, R.drawable.heart_red_menu_icon));
    }
    if (isInGrocery) {
      menu.findItem(R.id.menu_cart)
        .setIcon(ContextCompat.getDrawable(this, R.drawable.cart_red_menu_icon));
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home goes through onBackPressed so the result intent is set on this path too.
        onBackPressed();
        break;
      case R.id.menu_heart:
        // Each branch flips the flag, the icon and the matching store entry keyed by group id,
        // keeping all three in step.
        isUpdated = true;
        if (isFavorite) {
          isFavorite = false;
          item.setIcon(ContextCompat.getDrawable(this, R.drawable.heart_menu_icon_w));
          AppUtils.removeFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId());
        } else {
          isFavorite = true;
          item.setIcon(ContextCompat.getDrawable(this, R.drawable.heart_red_menu_icon));
          // Stores the model, serialised by AppUtils.convertToJson, under its group id.
          AppUtils.addToPrefs(PrefKeys.FAVORITE_PREFS_KEY,
            foodModel.getGroupId(),
            AppUtils.convertToJson(foodModel));
        }
        break;
      case R.id.menu_cart:
        isUpdated = true;
        if (isInGrocery) {
          isInGrocery = false;
          item.setIcon(ContextCompat.getDrawable(this, R.drawable.cart_menu_icon));
          AppUtils.removeFromPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId());
        } else {
          isInGrocery = true;
          item.setIcon(ContextCompat.getDrawable(this, R.drawable.cart_red_menu_icon));
          AppUtils.addToPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId(),
            AppUtils.convertToJson(foodModel));
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Runs once the report has parsed. A report without a food object throws NullPointerException
   * here. getHeader must come after the adapter is created because it reads the labels.
   */
  @Override public void onSuccess(@NonNull ReportWrapper data) {
    hideViews();
    adapter = new FoodDetailAdapter(this, data.getFood().getNutrients());
    listView.addHeaderView(getHeader());
    listView.setAdapter(adapter);
  }

  /**
   * Both kinds of failure end the same way: the progress bar is hidden and retry is shown.
   */
  @Override public void onError(@NonNull Throwable t) {
    hideViews();
    showRetry();
  }

  @Override public void onFailure(@Nullable String message) {
    hideViews();
    showRetry();
  }

  private void showRetry() {
    findViewById(R.id.retry).setVisibility(View.VISIBLE);
    findViewById(R.id.retry).setOnClickListener(this);
  }

  /**
   * Also hides the retry view, so a success after a retry leaves neither visible.
   */
  private void hideViews() {
    progressBar.setVisibility(View.GONE);
    findViewById(R.id.retry).setVisibility(View.GONE);
  }

  @Override public void onClick(@NonNull View v) {
    switch (v.getId()) {
      case R.id.retry:
        // A fresh service is created for each retry, and its callbacks land back in this activity.
        FoodDetailService.newInstance(this).call(foodModel.getGroupId());
        findViewById(R.id.retry).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        break;
      case R.id.measurment:
        final TextView tv = findViewById(R.id.measurment);
        final String[] values = adapter.getLabels();
        UiUtils.showListDialog(this, R.string.select_measurment, values, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              String label = values[which];
              tv.setText(label);
              measurmentLabel.setText(label);
              // The header label and the picker text are set to the same label that is passed to
              // the adapter's filter.
              adapter.filterWithMeasurmentLabel(label);
              // false is the fallback, so the panel keeps appearing until Done is pressed with the
              // box ticked.
              if(!AppUtils.getFromPrefs(PrefKeys.pref_ads, PrefKeys.DONT_SHOW, false)) {
                  show(true);
              }
            }
          });
        break;
    }
  }

  @Override public void onBackPressed() {
    // The extra favorite_or_grocery_changed carries isUpdated. The result is always RESULT_OK and
    // is set before super finishes the activity.
    Intent intent = new Intent();
    intent.putExtra(AbstractFoodFragment.IS_UPDATED, isUpdated);
    setResult(RESULT_OK, intent);
    super.onBackPressed();
  }
    /**
     * Slides the measurement panel up when isVisible is true and down otherwise. The animation
     * starts before the visibility change, and hiding uses GONE rather than INVISIBLE.
     */
    private void show(boolean isVisible) {

        Animation bottomUp;
        if(isVisible){

                bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);

        }

        else  {
            bottomUp = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_down);
        }

        ViewGroup hiddenPanel = findViewById(R.id.layout_measurement_change);
        hiddenPanel.startAnimation(bottomUp);
        hiddenPanel.setVisibility(isVisible? View.VISIBLE:View.GONE);
    }

}
