/*
 * Lets the user pick one of four scooter models and confirm the choice. A tap on a model row
 * highlights its image through selectCar and writes a numeric type code into shared preferences
 * under PREFERENCES_CAR_TYPE. A confirm tap reads that key back: if it is empty, a toast is shown;
 * otherwise isFirstSelectCar is recorded and the user moves to the introduction or the main
 * screen. Hiding the fragment clears both the highlight and the stored type.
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

public class ScooterFragment extends Fragment {
   /**
    * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
    */
   @BindView(R.id.electric_scooter)
   LinearLayout electricScooter;
   @BindView(R.id.Jetway)
   LinearLayout Jetway;
   @BindView(R.id.car_selector_confirm)
   Button car_selector_confirm;
   @BindView(R.id.electric_scooter_image)
   ImageView electricScooterImage;
   @BindView(R.id.jetway_image)
   ImageView jetway_image;
   @BindView(R.id.electric_jetson_ion_image)
   ImageView electric_jetson_ion_image;
   @BindView(R.id.m5_image)
   ImageView m5_image;
   @BindView(R.id.electric_jetson_ion)
   LinearLayout electric_jetson_ion;
   @BindView(R.id.liner_m5)
   LinearLayout liner_m5;
   /**
    * editor writes to MyApplication.preferences, the same store that the confirm check and
    * startMainActivity read.
    */
   private SharedPreferences.Editor editor;
   private ArrayList<LinearLayout> arrayLine;
   /**
    * The order in arrayImage defines the index that selectCar takes: 0 is electricScooterImage, 1
    * jetway_image, 2 electric_jetson_ion_image, 3 m5_image.
    */
   private ArrayList<ImageView> arrayImage;
    public ScooterFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_scooter, container, false);
       // bind has to run before initEven, because initEven copies the bound views into the lists
       // and would otherwise store nulls.
       ButterKnife.bind(this, view);
       initEven();
        return view;
    }

   private void initEven() {
      editor = MyApplication.preferences.edit();
      arrayLine = new ArrayList<>();
      arrayImage =new ArrayList<>();
      arrayLine.add(electricScooter);
      arrayLine.add(Jetway);
      arrayLine.add(electric_jetson_ion);

      arrayImage.add(electricScooterImage);
      arrayImage.add(jetway_image);
      arrayImage.add(electric_jetson_ion_image);
      arrayImage.add(m5_image);
   }

   /**
    * Row taps set the highlight and store a type code. Each write uses commit, which saves
    * synchronously before the handler returns.
    */
   @OnClick({R.id.Jetway, R.id.electric_scooter, R.id.electric_jetson_ion, R.id.car_selector_confirm,R.id.liner_m5})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.electric_scooter:
                selectCar(0);
                // The stored value is a string code distinct from the row index; for example, a
                // Jetway tap highlights index 1 but stores "11".
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "4").commit();
            break;
         case R.id.Jetway:
            selectCar(1);
            editor.putString(Constants.PREFERENCES_CAR_TYPE, "11").commit();
            break;
         case R.id.electric_jetson_ion:
                selectCar(2);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "17").commit();
            break;
         case R.id.liner_m5:
                selectCar(3);
                editor.putString(Constants.PREFERENCES_CAR_TYPE, "29").commit();
            break;
         case R.id.car_selector_confirm:
            // An unset or empty type blocks confirmation and only shows the toast. Any non-empty
            // value lets it proceed.
            if (TextUtils.isEmpty(MyApplication.preferences.getString(Constants.PREFERENCES_CAR_TYPE, ""))) {
               Toast.makeText(getActivity(), R.string.car_selector_car_toast, Toast.LENGTH_SHORT).show();
            } else {
               editor.putBoolean("isFirstSelectCar", true).commit();
               startMainActivity();
            }
            break;
      }
   }

   private void startMainActivity() {
      // A missing key defaults to PREFERENCES_TRUE, so a store where it was never written leads to
      // WelcomeIntroductionActivity. Only a stored value other than PREFERENCES_TRUE goes straight
      // to MainActivity.
      String firstLaunching = MyApplication.preferences.getString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_TRUE);
      if (Constants.PREFERENCES_TRUE.equals(firstLaunching)) {
         startActivity(new Intent(getActivity(), WelcomeIntroductionActivity.class));
      }else{
         startActivity(new Intent(getActivity(), MainActivity.class));
      }
      // Finishing the host activity means back does not return to the selector.
      getActivity().finish();
   }
   /**
    * Only the image at index type is selected, and all others are deselected. A type outside 0 to
    * 3, such as -1, deselects all four. The confirm button is marked selected whatever type is
    * given.
    */
   private void selectCar(int type) {
      for(int i=0;i<arrayImage.size();i++){
         if(i == type){
            arrayImage.get(i).setSelected(true);
         }else{
            arrayImage.get(i).setSelected(false);
         }
      }
      car_selector_confirm.setSelected(true);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (hidden){
         // selectCar(-1) clears every image but also selects the confirm button, so the button is
         // deselected again after the stored type is emptied.
         selectCar(-1);
         editor.putString(Constants.PREFERENCES_CAR_TYPE, "").commit();
         car_selector_confirm.setSelected(false);
      }
   }
}
