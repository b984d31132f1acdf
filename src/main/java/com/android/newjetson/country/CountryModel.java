/*
 * Holds one country entry and, in the constructor, derives simpleCountryNumber from a non-null
 * number by removing every hyphen and whitespace character, so "+1 555-01" becomes "+155501".
 */
package com.android.newjetson.country;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName;
    public String countryNumber;
    public String simpleCountryNumber;
    public String countrySortKey;

    public Drawable contactPhoto;

    /** 此处只列出一些用到的字段，其他字段可自行添加 */
    public CountryModel(String name, String number,String sortKey) {
        this.countryName = name;
        this.countryNumber = number;
        this.countrySortKey = sortKey;
        if(countryNumber!=null){
            this.simpleCountryNumber = number.replaceAll("\\-|\\s","");
        }
    }
}
