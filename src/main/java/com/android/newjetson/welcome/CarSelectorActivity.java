/*
 * Shows one of three vehicle-category fragments in a single container and switches among them with
 * three radio buttons. onCreate binds the views and re-adopts any fragments the system restored,
 * then initView sets the font and shows index 0. A fragment's array slot, its click index and its
 * fragment tag are the same number, so all three must stay aligned.
 */
package com.android.newjetson.welcome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class CarSelectorActivity extends AppCompatActivity {

    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;

    @BindView(R.id.car_title)
    TextView carTitle;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;


    @BindView(R.id.vehicle_hoverboard)
    RadioButton vehicleHoverboard;

    @BindView(R.id.vehicle_electric_scooter)
    RadioButton vehicleElectricScooter;


    @BindView(R.id.vehicle_electric_bike)
    RadioButton vehicleElectricBike;

    /**
     * Slot order is 0 hoverboard, 1 scooter, 2 bike; onCreate may replace these slots with
     * restored instances.
     */
    private Fragment[] fragments = {new HoverboardFragment(), new ScooterFragment(), new BikeFragment()};

    /**
     * -1 means no fragment is shown yet, so the first selectFragment call has nothing to hide.
     */
    private int mIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_selector);
        MyApplication.addActivity(this);
        // Binding needs the content view set above, and must run before initView uses the bound
        // views.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Reuse the fragments the system restored instead of adding new ones over them.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // selectFragment writes each tag as String.valueOf(index); a slot that was never
                // added before the restart gets null here and keeps its fresh instance.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (restored != null) {
                    fragments[i] = restored;
                    // Restored fragments start hidden because mIndex is back at -1; initView's
                    // selectFragment(0) then shows slot 0 through the isAdded branch.
                    ft.hide(restored);
                }
            }
            ft.commit();
        }
        initView();

    }

    private void initView() {
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.ttf");
        carTitle.setTypeface(fontFace);
        vehicleHoverboard.setTypeface(fontFace);
        vehicleElectricScooter.setTypeface(fontFace);
        vehicleElectricBike.setTypeface(fontFace);

        selectFragment(0);

    }

    /**
     * Example: the first call with 0 adds slot 0 under tag "0"; a call with 1 then hides slot 0
     * and adds slot 1 under tag "1"; a later call with 0 hides slot 1 and shows slot 0 without
     * adding it again. Repeating the current index commits nothing. Each hide fires
     * onHiddenChanged(true) in the fragment being hidden.
     */
    public void selectFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mIndex != index) {//如果当前的Fragment不等于点击的Fragment
            if (mIndex >= 0) {//如果当前的Fragment不为空
                ft.hide(fragments[mIndex]);//隐藏当前的Fragment
            }
            //根据角标添加和显示Fragment
            if (!fragments[index].isAdded()) {//如果对应角标的Fragment没有被添加
                Fragment fragment = fragments[index];
                ft.add(R.id.fragment_container, fragment, String.valueOf(index));//添加
            } else {
                ft.show(fragments[index]);//显示该Fragment
            }
            ft.commit();
            mIndex = index;
        }

    }

    @OnClick({R.id.vehicle_hoverboard, R.id.vehicle_electric_scooter, R.id.vehicle_electric_bike})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vehicle_hoverboard:
                selectFragment(0);
                break;
            case R.id.vehicle_electric_scooter:
                selectFragment(1);
                break;
            case R.id.vehicle_electric_bike:
                selectFragment(2);
                break;

        }
    }


}
