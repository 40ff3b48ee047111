/*
 * Two genders, each holding string resource ids for a display name and a value, resolved through a
 * Context, plus a one-letter code.
 */
package br.com.mc2.filmow.domain.enums;

import android.content.Context;

import br.com.mc2.filmow.R;

public enum Gender {
    MALE(R.string.genre_male_name, R.string.genre_male_value, "m"), FEMALE(R.string.genre_female_name, R.string.genre_female_value, "f");

    private int value;
    private int name;
    private String valueText;

    Gender(int name, int value, String valueText) {
        this.name = name;
        this.value = value;
        this.valueText = valueText;
    }

    /**
     * Case-sensitive lookup by one-letter code: "m" gives MALE and "f" gives FEMALE, while null,
     * empty, "M" or any other string gives null.
     */
    public static Gender getByValue(String value){
        Gender genderResult = null;
        if(value != null && !value.isEmpty()){
            switch (value){
                case "m": genderResult = MALE; break;
                case "f": genderResult = FEMALE; break;
            }
        }
        return genderResult;
    }

    public String getValue(Context context) {
        return context.getString(value);
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    public String getValueText() {
        return valueText;
    }
}
