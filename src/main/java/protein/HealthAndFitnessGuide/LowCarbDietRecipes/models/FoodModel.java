/*
 * Holds one food's identifiers and nutrient figures. Gson fills it from the compact JSON keys
 * below, and it is rebuilt from a Parcel when passed between Android components. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order: three strings, then six
 * floats. CREATOR is the hook Android calls to rebuild instances. Only getters are exposed, so
 * values are fixed once parsed or unparcelled.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FoodModel implements Parcelable {

    /**
     * Android uses this to turn parcelled bytes back into FoodModel objects, one at a time or as
     * typed arrays.
     */
    public static final Creator<FoodModel> CREATOR = new Creator<FoodModel>() {
        @Override
        @NonNull
        public FoodModel createFromParcel(@NonNull Parcel in) {
            return new FoodModel(in);
        }

        @Override
        @NonNull
        public FoodModel[] newArray(int size) {
            return new FoodModel[size];
        }
    };

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them. Parcel values carry no
     * names, so swapping two reads, such as carbs and protein, would silently exchange their values
     * instead of failing.
     */
    private FoodModel(@NonNull Parcel in) {
        foodId = in.readString();
        name = in.readString();
        groupId = in.readString();
        carbs = in.readFloat();
        protein = in.readFloat();
        calories = in.readFloat();
        fats = in.readFloat();
        fiber = in.readFloat();
        sodium = in.readFloat();
    }


    @SerializedName("f_id")
    private String foodId;

    @SerializedName("nm")
    private String name;

    @SerializedName("n_id")
    private String groupId;

    @SerializedName("c")
    private float carbs;

    @SerializedName("p")
    private float protein;

    @SerializedName("e")
    private float calories;

    @SerializedName("f")
    private float fats;

    @SerializedName("fb")
    private float fiber;

    @SerializedName("s")
    private float sodium;

    /**
     * The write order here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(foodId);
        dest.writeString(name);
        dest.writeString(groupId);
        dest.writeFloat(carbs);
        dest.writeFloat(protein);
        dest.writeFloat(calories);
        dest.writeFloat(fats);
        dest.writeFloat(fiber);
        dest.writeFloat(sodium);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public float getFiber() {
        return fiber;
    }

    public float getCarbs() {
        return carbs;
    }

    public float getProtein() {
        return protein;
    }

    public float getCalories() {
        return calories;
    }

    public float getFats() {
        return fats;
    }

    public float getSodium() { return sodium;
    }
}
