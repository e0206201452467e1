/*
 * Renders a list of Nutrient rows, each showing the name, the unit, the per-100g value and a value
 * for one chosen measure, with alternating row colours and a group heading above the first row of
 * each run of same-group nutrients. When the list is not empty, the constructor first collects the
 * distinct measure labels in first-seen order and records the row positions where the group
 * changes. filterWithMeasurmentLabel sets the shared measureIndex by matching a label against the
 * first nutrient's measures and triggers a redraw. getView then reads that index for every row.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.Measures;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.models.Nutrient;

public class FoodDetailAdapter extends ArrayAdapter<Nutrient> {

    private List<Nutrient> nutrients;
    private List<String> labels;
    private Context ctx;
    /**
     * Index into a nutrient's measures used for the measure column on every row; starts at 0, so
     * the first measure is shown until a label is chosen.
     */
    private int measureIndex = 0;
    /**
     * Holds only rows that begin a new group, keyed by position; positions missing from the map
     * get no heading. Example: groups A, A, B, B, A give {0: A, 2: B, 4: A}.
     */
    private Map<Integer, String> groupFrequencies;

    @SuppressLint("UseSparseArrays")
    public FoodDetailAdapter(@NonNull Context context, @NonNull List<Nutrient> objects) {
        // The resource id is never used for inflation here, because getView inflates
        // item_food_detail itself.
        super(context, -1, objects);
        ctx = context;
        nutrients = objects;
        labels = new ArrayList<>();
        groupFrequencies = new HashMap<>();
        // fetchGroups reads element 0, so both steps are skipped for an empty list, which leaves
        // labels empty.
        if (objects.size() > 0) {
            fetchLabels();
            fetchGroups();
        }
    }

    @NonNull
    public String[] getLabels() {
        return labels.toArray(new String[0]);
    }

    public String getFirstLabel() {
        // Throws IndexOutOfBoundsException when labels is empty, which is the case when the
        // adapter was built from an empty list.
        return labels.get(0);
    }

    /**
     * Only the first nutrient's measures are scanned. The last matching label wins, and if none
     * matches, measureIndex keeps its earlier value. Example: measures [cup, oz, tbsp] with result
     * "oz" set the index to 1. notifyDataSetChanged then redraws all visible rows with that index.
     */
    public void filterWithMeasurmentLabel(String result) {
        List<Measures> measures = nutrients.get(0).getMeasures();
        for (int i = 0; i < measures.size(); i++) {
            Measures measure = measures.get(i);
            if (measure.getLabel().equals(result)) {
                this.measureIndex = i;
            }
        }
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored as the view's tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            // attachToRoot is false because the list adds the returned row to the parent itself.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_food_detail, parent, false);
            holder = new ViewHolder();
            holder.nutrient = convertView.findViewById(R.id.nuterient);
            holder.unit = convertView.findViewById(R.id.unit);
            holder.valuePer100g = convertView.findViewById(R.id.value_per_100);
            holder.measureLabel = convertView.findViewById(R.id.measurment_label);
            holder.wrapper = convertView.findViewById(R.id.wrapper);
            holder.groupTitle = convertView.findViewById(R.id.group_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Nutrient currentNutrient = nutrients.get(position);
        holder.nutrient.setText(currentNutrient.getName());
        holder.unit.setText(currentNutrient.getUnit());
        holder.valuePer100g.setText(currentNutrient.getFormatedValue());
        holder.measureLabel.setText(currentNutrient.getMeasureValue(measureIndex));

        // Even positions (0, 2, 4…) get the first colour and odd positions get the second, which
        // gives striped rows.
        if (position % 2 == 0) {
            holder.wrapper.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_first));
        } else {
            holder.wrapper.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_second));
        }

        // Visibility is set in both branches because a recycled row may still show the heading
        // from the position it last displayed.
        if (groupFrequencies.get(position) != null) {
            holder.groupTitle.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(groupFrequencies.get(position));
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView nutrient, unit, valuePer100g, measureLabel, groupTitle;
        LinearLayout wrapper;
    }

    private void fetchLabels() {
        // The LinkedHashSet removes duplicates but keeps first-seen order. Example: measures [g,
        // cup] and [cup, oz] give labels [g, cup, oz].
        Set<String> uniqeLabels = new LinkedHashSet<>();
        for (Nutrient nu : nutrients) {
            for (Measures m : nu.getMeasures()) {
                uniqeLabels.add(m.getLabel());
            }
        }
        labels.addAll(uniqeLabels);
    }

    private void fetchGroups() {
        // Row 0 always gets a heading. After that, a new heading is added only where belongsTo
        // rejects the current group, and that nutrient's group becomes the new current one.
        String currentGroup = nutrients.get(0).getGroup();
        groupFrequencies.put(0, currentGroup);
        for (int i = 1; i < nutrients.size(); i++) {
            if (!(nutrients.get(i).belongsTo(currentGroup))) {
                currentGroup = nutrients.get(i).getGroup();
                groupFrequencies.put(i, currentGroup);
            }
        }
    }
}
