/*
 * Shows two vehicle choices and saves the picked one as a type string ("7" or "12") in the app's
 * shared preferences. On confirm it opens the introduction screen or the main screen and then
 * finishes the host activity. ButterKnife must bind the views before initEven puts them into two
 * parallel lists, whose shared index links each option row to its image. When the fragment is
 * hidden, the selection and the stored type are cleared, so the confirm check fails until the user
 * picks again.
 */
package com.android.newjetson.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.activity.MainActivity;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;

import java.util.ArrayList;

public class BikeFragment extends Fragment{

    @BindView(R.id.ebike_adverture)
    LinearLayout ebike_adverture;
    @BindView(R.id.electric_dyu)
    LinearLayout electric_dyu;
    @BindView(R.id.ebike_adverture_image)
    ImageView ebike_adverture_image;
    @BindView(R.id.electric_dyu_image)
    ImageView electric_dyu_image;

    @BindView(R.id.car_selector_confirm)
    Button carSelectorConfirm;
    /**
     * Parallel to arrayImage: index 0 is the first option and index 1 the second, matching the ids
     * that onClick passes to selectCar.
     */
    private ArrayList<LinearLayout> arrayLine;
    private ArrayList<ImageView> arrayImage;

    /**
     * Every write through this editor uses commit, so the value is on disk before the confirm
     * branch reads it back.
     */
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bike, container, false);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, because the lists are filled with the bound view fields.
        initEven();
        return view;
    }

    private void initEven() {
        editor = MyApplication.preferences.edit();

        arrayLine = new ArrayList<>();
        arrayImage = new ArrayList<>();

        arrayLine.add(ebike_adverture);
        arrayLine.add(electric_dyu);
        arrayImage.add(ebike_adverture_image);
        arrayImage.add(electric_dyu_image);
    }

    @OnClick({R.id.ebike_adverture, R.id.electric_dyu, R.id.car_selector_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ebike_adverture:
                selectCar(0);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "7").commit();
                break;
            case R.id.electric_dyu:
                selectCar(1);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "12").commit();
                break;
            case R.id.car_selector_confirm:
                // Confirm checks the stored type, not the images' selected state, so an empty or
                // missing value is what blocks navigation.
                if (TextUtils.isEmpty(MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, ""))) {
                    Toast.makeText(getActivity(), R.string.car_selector_car_toast, Toast.LENGTH_SHORT).show();
                } else {
                    editor.putBoolean("isFirstSelectCar", true).commit();
                    startMainActivity();
                }
                break;
            default:
                break;
        }
    }

    private void startMainActivity() {
        // A missing key counts as PREFERENCES_TRUE, so on a fresh install the introduction screen
        // opens first.
        String first = MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_TRUE);
        if (Constants.PREFERENCES_TRUE.equals(first)) {
            startActivity(new Intent(getActivity(), WelcomeIntroductionActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        // Finishes the host activity, so the back key from the next screen does not return here.
        getActivity().finish();
    }

    /**
     * The loop runs over arrayLine but indexes arrayImage, so the two lists must stay the same
     * length. An id that matches no index, such as -1, deselects every image.
     */
    private void selectCar(int id) {
        for (int i = 0; i < arrayLine.size(); i++) {
            if (i == id) {
                arrayImage.get(i).setSelected(true);
            } else {
                arrayImage.get(i).setSelected(false);
            }
        }
        // Set even for id -1, which is why onHiddenChanged clears it again afterwards.
        carSelectorConfirm.setSelected(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hide transition resets state, so showing the fragment again starts with nothing
        // chosen.
        if(hidden) {
            selectCar(-1);
            editor.putString(Constants.PREFERENCES_CAR_TYPE, "").commit();
            carSelectorConfirm.setSelected(false);
        }
    }

}
