/*
 * Adds to CountryModel only the public sortLetters field, which the constructor leaves null until
 * the caller assigns the group letter.
 */
package com.android.newjetson.country;

/**
 * A CountryModel in the sorted country list: countrySortKey holds the name's spelling from
 * CharacterParserUtil, sortLetters the A-Z letter (or "#") of the group it is listed under.
 * SignUpActivity builds one per entry of the country code list.
 */
public class CountrySortModel extends CountryModel {

    public String sortLetters;

    public CountrySortModel(String name, String number, String countrySortKey) {
        super(name, number, countrySortKey);
    }
}
