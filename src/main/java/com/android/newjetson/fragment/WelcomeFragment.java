/*
 * Shows one of four onboarding pages, chosen by the "Welcome" string argument, in the bundled
 * font. onCreateView binds the views with ButterKnife, reads the car type preference and shows the
 * matching layout while hiding the other three. Pages one and four swap their text or image when
 * the car type is "4" or "11". The start button records that the first launch is done, opens
 * MainActivity and finishes the host activity.
 */
package com.android.newjetson.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;

public class WelcomeFragment extends Fragment{
    @BindView(R.id.welcome_title1)
    TextView welcomeTitle1;
    @BindView(R.id.welcome_content1)
    TextView welcomeContent1;
    @BindView(R.id.welcome_layout1)
    LinearLayout welcomeLayout1;
    @BindView(R.id.welcome_title2)
    TextView welcomeTitle2;
    @BindView(R.id.welcome_content2)
    TextView welcomeContent2;
    @BindView(R.id.welcome_layout2)
    LinearLayout welcomeLayout2;
    @BindView(R.id.welcome_title3)
    TextView welcomeTitle3;
    @BindView(R.id.welcome_content3)
    TextView welcomeContent3;
    @BindView(R.id.welcome_layout3)
    LinearLayout welcomeLayout3;
    @BindView(R.id.welcome_title4)
    TextView welcomeTitle4;
    @BindView(R.id.welcome_content4)
    TextView welcomeContent4;
    @BindView(R.id.welcome_layout4)
    LinearLayout welcomeLayout4;
    @BindView(R.id.welcome_start)
    Button welcomeStart;
    @BindView(R.id.welcome_image)
    ImageView welcomeImage;

    private SharedPreferences preferences;
    /**
     * Car type from the preferences; it defaults to "4" when unset, so the alternate text and
     * image are used by default.
     */
    private String car_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Binding has to come before any view field is used below.
        ButterKnife.bind(this, rootView);
        preferences = MyApplication.preferences;
        car_type = preferences.getString(Constants.PREFERENCES_CAR_TYPE, "4");
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/MyriadPro.ttf");
        welcomeTitle1.setTypeface(fontFace);
        welcomeContent1.setTypeface(fontFace);
        welcomeTitle2.setTypeface(fontFace);
        welcomeContent2.setTypeface(fontFace);
        welcomeTitle3.setTypeface(fontFace);
        welcomeContent3.setTypeface(fontFace);
        welcomeTitle4.setTypeface(fontFace);
        welcomeContent4.setTypeface(fontFace);
        welcomeStart.setTypeface(fontFace);
        // getArguments() must be non-null, so the fragment has to be created with a bundle. A
        // missing key gives "", which matches no case and leaves the four layouts as the XML sets
        // them.
        String welcome = getArguments().getString("Welcome", "");
        switch (welcome){
            case "One":
                welcomeLayout1.setVisibility(View.VISIBLE);
                welcomeLayout2.setVisibility(View.GONE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.GONE);
                if(car_type.equals("4")||car_type.equals("11")){
                    welcomeContent1.setText(R.string.welcome_content1_1);
                }else{
                    welcomeContent1.setText(R.string.welcome_content1);
                }
                break;
            case "Two":
                welcomeLayout1.setVisibility(View.GONE);
                welcomeLayout2.setVisibility(View.VISIBLE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.GONE);
                break;
            case "Three":
                welcomeLayout1.setVisibility(View.GONE);
                welcomeLayout2.setVisibility(View.GONE);
                welcomeLayout3.setVisibility(View.VISIBLE);
                welcomeLayout4.setVisibility(View.GONE);
                break;
            case "Four":
                welcomeLayout1.setVisibility(View.GONE);
                welcomeLayout2.setVisibility(View.GONE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.VISIBLE);
                if(car_type.equals("4")||car_type.equals("11")){
                    welcomeImage.setImageResource(R.mipmap.welcome_image5);
                }else{
                    welcomeImage.setImageResource(R.mipmap.welcome_image4);
                }
                break;
            default:
                break;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Writes PREFERENCES_FALSE under the first-launch key with commit, which stores it before
     * MainActivity starts. Finishing the host keeps the back button from returning to the welcome
     * pages.
     */
    @OnClick(R.id.welcome_start)
    public void onClick() {
        preferences.edit().putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
