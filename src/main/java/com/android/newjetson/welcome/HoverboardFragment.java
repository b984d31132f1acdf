/*
 * Lets the user pick one hoverboard model from a grid of tiles, highlights the chosen tile and
 * stores a model code string in shared preferences under PREFERENCES_CAR_TYPE. onCreateView binds
 * the views, and initEven builds the image list and preselects index 1 with code "2". Each tile
 * click passes the tile's list position to selectCar and commits its code. The confirm button
 * needs a non-empty code before it records the choice and moves on to the intro or main screen.
 * When the host activity hides this fragment, both the highlight and the stored code are cleared.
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

public class HoverboardFragment extends Fragment {
    @BindView(R.id.hoverboard_v12)
    LinearLayout hoverboardV12;
    @BindView(R.id.car_selector_confirm)
    Button car_selector_confirm;
    @BindView(R.id.hoverboard_v5)
    LinearLayout hoverboardV5;
    @BindView(R.id.hoverboard_v6)
    LinearLayout hoverboardV6;
    @BindView(R.id.hoverboard_off_road)
    LinearLayout hoverboardOffRoad;
    @BindView(R.id.hoverboard_v6_image)
    ImageView hoverboardV6Image;
    @BindView(R.id.hoverboard_v5_image)
    ImageView hoverboardV5Image;
    @BindView(R.id.hoverboard_off_road_image)
    ImageView hoverboardOffRoadImage;
    @BindView(R.id.hoverboard_v12_image)
    ImageView hoverboardV12Image;
    @BindView(R.id.hoverboard_z12)
    LinearLayout hoverboard_z12;
    @BindView(R.id.hoverboard_z12_image)
    ImageView hoverboard_z12_image;


    @BindView(R.id.hoverboard_capsule)
    LinearLayout hoverboard_capsule;
    @BindView(R.id.hoverboard_capsule_image)
    ImageView hoverboard_capsule_image;

    @BindView(R.id.hoverboard_nitro)
    LinearLayout hoverboard_nitro;
    @BindView(R.id.hoverboard_nitro_image)
    ImageView hoverboard_nitro_image;

    @BindView(R.id.hoverboard_z5)
    LinearLayout hoverboard_z5;
    @BindView(R.id.hoverboard_z5_image)
    ImageView hoverboard_z5_image;

    @BindView(R.id.hoverboard_x10)
    LinearLayout hoverboard_x10;
    @BindView(R.id.hoverboard_x10_image)
    ImageView hoverboard_x10_image;

    @BindView(R.id.hoverboard_phantom)
    LinearLayout hoverboard_phantom;
    @BindView(R.id.hoverboard_phantom_image)
    ImageView hoverboard_phantom_image;
    @BindView(R.id.hoverboard_rave)
    LinearLayout hoverboard_rave;
    @BindView(R.id.hoverboard_rave_image)
    ImageView hoverboard_rave_image;
    @BindView(R.id.hoverboard_flash)
    LinearLayout hoverboard_flash;
    @BindView(R.id.hoverboard_flash_image)
    ImageView hoverboard_flash_image;
    @BindView(R.id.hoverboard_astro)
    LinearLayout hoverboard_astro;
    @BindView(R.id.hoverboard_astro_image)
    ImageView hoverboard_astro_image;


    private ArrayList<LinearLayout> arrayLine;
    /**
     * Tile images indexed by the number selectCar takes; the index used in each onClick case must
     * match the position where initEven adds that tile's image.
     */
    private ArrayList<ImageView> arrayImage;
    /**
     * Editor for MyApplication.preferences. Every write in this class calls commit, a synchronous
     * disk write whose boolean result is ignored.
     */
    private SharedPreferences.Editor editor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hoverboard, container, false);

        // The views must be bound before initEven puts them into the lists and selects one.
        ButterKnife.bind(this, view);
        initEven();
        return view;
    }

    /**
     * Runs on every onCreateView, so a recreated view resets the choice to index 1 and overwrites
     * any stored code with "2".
     */
    private void initEven() {

        editor = MyApplication.preferences.edit();

        //默认是V6
        editor.putString(Constants.PREFERENCES_CAR_TYPE, "2").commit();
        arrayLine = new ArrayList<>();
        arrayImage = new ArrayList<>();
        arrayLine.add(hoverboard_z5);
        arrayLine.add(hoverboardV6);
        arrayLine.add(hoverboardV5);
        arrayLine.add(hoverboardOffRoad);
        arrayLine.add(hoverboardV12);
        arrayLine.add(hoverboard_x10);
        arrayLine.add(hoverboard_phantom);
        arrayLine.add(hoverboard_nitro);
        arrayLine.add(hoverboard_capsule);
        arrayLine.add(hoverboard_z12);
        arrayLine.add(hoverboard_rave);

        // This order fixes selectCar's indices: z5 is 0, V6 is 1, V5 is 2, and so on up to astro
        // at 12, which makes 13 images in all.
        arrayImage.add(hoverboard_z5_image);
        arrayImage.add(hoverboardV6Image);
        arrayImage.add(hoverboardV5Image);
        arrayImage.add(hoverboardOffRoadImage);
        arrayImage.add(hoverboardV12Image);
        arrayImage.add(hoverboard_x10_image);
        arrayImage.add(hoverboard_phantom_image);
        arrayImage.add(hoverboard_nitro_image);
        arrayImage.add(hoverboard_capsule_image);
        arrayImage.add(hoverboard_z12_image);
        arrayImage.add(hoverboard_rave_image);
        arrayImage.add(hoverboard_flash_image);
        arrayImage.add(hoverboard_astro_image);

        //默认是V6
        selectCar(1);

    }

    @OnClick({R.id.hoverboard_v6, R.id.hoverboard_v5, R.id.hoverboard_off_road, R.id.hoverboard_v12,
            R.id.hoverboard_nitro, R.id.hoverboard_z5, R.id.hoverboard_x10, R.id.hoverboard_phantom, R.id.hoverboard_capsule,
            R.id.hoverboard_z12, R.id.car_selector_confirm, R.id.hoverboard_rave,
            R.id.hoverboard_flash, R.id.hoverboard_astro})
    public void onClick(View view) {
        // Example: tapping the nitro tile calls selectCar(7), which highlights arrayImage index 7
        // (hoverboard_nitro_image) and stores "14". The confirm button shares this handler.
        switch (view.getId()) {
            case R.id.hoverboard_v6:
                selectCar(1);
                //v6的产品ID是2号

                editor.putString(Constants.PREFERENCES_CAR_TYPE, "2").commit();
                break;
            case R.id.hoverboard_v5:
                selectCar(2);
                //v5的产品ID是1号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "1").commit();
                break;
            case R.id.hoverboard_off_road:
                selectCar(3);
                //off road 的产品ID是3号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "3").commit();
                break;
            case R.id.hoverboard_v12:
                selectCar(4);
                //V12 的产品ID是5号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "5").commit();
                break;
            case R.id.hoverboard_nitro:
                selectCar(7);
                //nitro 的产品ID是14号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "14").commit();
                break;
            case R.id.hoverboard_z5:
                selectCar(0);
                //z5 的产品ID是6号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "6").commit();
                break;
            case R.id.hoverboard_x10:
                selectCar(5);
                //x10 的产品ID是10号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "10").commit();
                break;
            case R.id.hoverboard_phantom:
                selectCar(6);
                //phantom 的产品ID是13号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "13").commit();
                break;
            case R.id.hoverboard_rave:
                selectCar(10);
                //rave 的产品ID是19号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "19").commit();
                break;
            case R.id.hoverboard_flash:
                selectCar(11);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "21").commit();
                break;
            case R.id.hoverboard_astro:
                selectCar(12);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "28").commit();
                break;
            case R.id.hoverboard_capsule:
                selectCar(8);
                //capsule 的产品ID是16号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "16").commit();
                break;
            case R.id.hoverboard_z12:
                selectCar(9);
                //z12 的产品ID 是18号
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "18").commit();
                break;
            case R.id.car_selector_confirm:
                // The code is empty, or missing and read through the "" default, only after
                // onHiddenChanged has cleared it and no tile has been tapped since; in that case
                // the toast asks for a choice and nothing else happens.
                if (TextUtils.isEmpty(MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, ""))) {
                    Toast.makeText(getActivity(), R.string.car_selector_car_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                //成功
                editor.putBoolean("isFirstSelectCar", true).commit();
                startMainActivity();
                break;
        }
    }


    private void startMainActivity() {
        // A missing key defaults to PREFERENCES_TRUE, so a fresh install goes to
        // WelcomeIntroductionActivity; any other stored value goes to MainActivity.
        String firstLaunching = MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_TRUE);
        if (Constants.PREFERENCES_TRUE.equals(firstLaunching)) {
            //去引导页
            startActivity(new Intent(getActivity(), WelcomeIntroductionActivity.class));
        } else {
            //去首页
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        // Finishing the host removes the selector from the back stack, so Back on the next screen
        // does not return here.
        getActivity().finish();
    }

    /**
     * Highlights only the image at type and clears all the others; a type outside 0..12, such as
     * -1, clears every image. It always marks the confirm button selected, even for -1, so a
     * caller that wants the button off must reset it afterwards.
     */
    private void selectCar(int type) {
        for (int i = 0; i < arrayImage.size(); i++) {
            if (i == type) {
                arrayImage.get(i).setSelected(true);
            } else {
                arrayImage.get(i).setSelected(false);
            }
        }
        car_selector_confirm.setSelected(true);
    }

    /**
     * Fires when CarSelectorActivity hides this fragment on a category switch. Clearing the code
     * to "" makes the confirm check fail until a tile is tapped again; showing the fragment again
     * (hidden false) restores nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            selectCar(-1);
            editor.putString(Constants.PREFERENCES_CAR_TYPE, "").commit();
            // This must follow selectCar(-1), which would otherwise leave the confirm button
            // selected.
            car_selector_confirm.setSelected(false);
        }
    }
}
