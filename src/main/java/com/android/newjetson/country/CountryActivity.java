/*
 * Builds every country once into the sorted mAllCountryList and shows mShownList, the part that
 * matches the search box. Each text change refills mShownList from the full list or from
 * GetCountryNameSort.search, then redraws CountryAdapter. A tap reads the country from mShownList
 * at the tapped position, so positions always refer to what is shown. The result intent carries
 * only the name and the code.
 */
package com.android.newjetson.country;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Country calling-code picker, started by SignUpActivity for result 12: the country code list
 * sorted A-Z, filtered by what is typed in the search box (name, spelling or code). A tap returns
 * the country as the extras "countryName" and "countryNumber".
 */
public class CountryActivity extends AppCompatActivity {

    private final List<CountrySortModel> mAllCountryList = new ArrayList<>();
    /**
     * Starts as a copy of the full list. Every search replaces its contents, and an empty or blank
     * search puts the full list back.
     */
    private final List<CountrySortModel> mShownList = new ArrayList<>();
    private final GetCountryNameSort countryChangeUtil = new GetCountryNameSort();
    private final CharacterParserUtil characterParserUtil = new CharacterParserUtil();
    private CountryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        MyApplication.addActivity(this);

        initCountryList();
        mShownList.addAll(mAllCountryList);
        adapter = new CountryAdapter();
        ListView listView = (ListView) findViewById(R.id.country_lv_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads mShownList, not the full list: after filtering, position 0 is the first
                // match.
                CountrySortModel country = mShownList.get(position);
                Intent data = new Intent();
                data.putExtra("countryName", country.countryName);
                data.putExtra("countryNumber", country.countryNumber);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        final EditText search = (EditText) findViewById(R.id.country_et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so spaces alone show the whole list.
                String keywords = s.toString().trim();
                mShownList.clear();
                mShownList.addAll(keywords.isEmpty() ? mAllCountryList
                        : countryChangeUtil.search(keywords, mAllCountryList));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Builds the list as SignUpActivity does: the locale's array, "Name*+code" entries. */
    private void initCountryList() {
        String[] countryCodeList;
        // Only the language is checked, so a Chinese locale of any region gets the Chinese array.
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            countryCodeList = getResources().getStringArray(R.array.country_code_list_ch);
        } else {
            countryCodeList = getResources().getStringArray(R.array.country_code_list_en);
        }
        for (String entry : countryCodeList) {
            // split takes a regular expression, so the star is escaped. temp[0] is the name and
            // temp[1] the code, and every entry must contain a star because temp[1] is read
            // unchecked.
            String[] temp = entry.split("\\*");
            // The spelling from CharacterParserUtil goes into the model and is used to pick the
            // sort letter.
            String pinyinString = characterParserUtil.getSelling(temp[0]);
            CountrySortModel country = new CountrySortModel(temp[0], temp[1], pinyinString);
            String sortString = countryChangeUtil.getSortLetterBySortKey(pinyinString);
            // When the spelling yields no sort letter, the name itself is tried.
            country.sortLetters = sortString == null ? countryChangeUtil.getSortLetterBySortKey(temp[0]) : sortString;
            mAllCountryList.add(country);
        }
        // A-Z by spelling, the "#" group last.
        Collections.sort(mAllCountryList, new Comparator<CountrySortModel>() {
            @Override
            public int compare(CountrySortModel a, CountrySortModel b) {
                // Keeps the "#" group after all letters. When exactly one side is "#", that side
                // sorts later (1 when it is a, -1 when it is b). Otherwise the two are compared by
                // countrySortKey, ignoring case.
                boolean aOther = "#".equals(a.sortLetters);
                if (aOther != "#".equals(b.sortLetters)) {
                    return aOther ? 1 : -1;
                }
                return a.countrySortKey.compareToIgnoreCase(b.countrySortKey);
            }
        });
    }

    /** One row per country: its name above its calling code. */
    private class CountryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mShownList.size();
        }

        @Override
        public Object getItem(int position) {
            return mShownList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built from the platform's two-line layout only when no recycled row is
            // passed in. text1 gets the name and text2 the code.
            if (convertView == null) {
                convertView = LayoutInflater.from(CountryActivity.this)
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            CountrySortModel country = mShownList.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(country.countryName);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(country.countryNumber);
            return convertView;
        }
    }
}
