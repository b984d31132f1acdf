/*
 * Works on lists of CountrySortModel and keeps no state. search scans the list once and picks
 * calling-code matching or name-and-spelling matching from the shape of the keyword. The spelling
 * tests rest on parseSortKey, which builds a fresh CountrySortToken for each country on each
 * search.
 */
package com.android.newjetson.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sorting and search for the country list (SignUpActivity): the A-Z group letter of a sort key,
 * and the countries that match what the user typed, by calling code or by name.
 */
public class GetCountryNameSort {

    /**
     * The upper-case first letter of the key when it is a letter A to Z, "#" when it starts with
     * anything else, null when the key is null or blank.
     */
    public String getSortLetterBySortKey(String sortKey) {
        // Trimming first means a key of only spaces counts as blank, and a leading space never
        // becomes the letter.
        if (sortKey == null || sortKey.trim().length() == 0) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * The countries that match the keyword, in list order. A keyword of digits (with "+", "-" or
     * spaces) matches the calling codes that start with its digits, so "+86" finds China. Any
     * other keyword matches, ignoring case, a name that holds it, or a spelling that holds it
     * with the spaces left out or whose syllables' first letters start with it ("zg" for
     * "zhong guo").
     */
    public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
        List<CountrySortModel> filterList = new ArrayList<>();
        // str must not be null. A bare "+" leaves no digits, and startsWith("") then matches every
        // country that has a number; an empty keyword fails this pattern and, through
        // contains(""), matches every country.
        if (str.matches("[+\\d\\s-]+")) {
            String digits = str.replaceAll("\\D", "");
            for (CountrySortModel country : list) {
                if (country.simpleCountryNumber != null
                        && country.simpleCountryNumber.replaceAll("\\D", "").startsWith(digits)) {
                    filterList.add(country);
                }
            }
        } else {
            String key = str.toLowerCase(Locale.ENGLISH);
            for (CountrySortModel country : list) {
                CountrySortToken token = parseSortKey(country.countrySortKey);
                if (country.countryName.toLowerCase(Locale.ENGLISH).contains(key)
                        || token.wholeSpell.contains(key) || token.simpleSpell.startsWith(key)) {
                    filterList.add(country);
                }
            }
        }
        return filterList;
    }

    /** The key in lower case without spaces, and the first letters of its words. */
    private CountrySortToken parseSortKey(String sortKey) {
        CountrySortToken token = new CountrySortToken();
        if (sortKey == null) {
            return token;
        }
        // split gives an empty first word when the key starts with whitespace, and the length
        // check skips it; "zhong guo" yields wholeSpell "zhongguo".
        for (String word : sortKey.toLowerCase(Locale.ENGLISH).split("\\s+")) {
            if (word.length() > 0) {
                token.simpleSpell += word.charAt(0);
                token.wholeSpell += word;
            }
        }
        return token;
    }
}
