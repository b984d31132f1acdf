/*
 * Runs the account sign-up screen. It collects name, email, password, a phone number with a
 * country dial code, sex and a birthday picked from wheel pickers, validates them, and posts a
 * register request to the server's user.php through Volley. A second path signs in with the
 * Facebook SDK: the login result arrives through onActivityResult and the callback registered in
 * onResume, a Graph request fetches the email, and postFacebook sends a loginWithFB request. Both
 * paths write their results into the application-wide SharedPreferences. The birthday parts, sex
 * and the map field are shared between the click handler, the picker dialog and the request
 * builders, so post() sends whatever the pickers last set.
 */
package com.android.newjetson.loginandregister;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.country.CharacterParserUtil;
import com.android.newjetson.country.CountryActivity;
import com.android.newjetson.country.CountrySortModel;
import com.android.newjetson.country.GetCountryNameSort;
import com.android.newjetson.utils.Constants;
import com.android.newjetson.utils.MyApplication;
import com.android.newjetson.utils.PickerView;
import com.android.newjetson.utils.Utils;
import com.android.newjetson.utils.VolleySingleton;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    private final static String TAG = "SignUpActivity";

    /**
     * Filled by post() from the trimmed inputs and read again in its response listener. fbemail
     * instead holds the email returned by the Graph request.
     */
    String firstName;
    String lastName, fbemail;
    /**
     * sex is sent unchanged in the register request: "1" when the male label is selected, which is
     * the default set in initView, and "2" for female.
     */
    String email, pwd, sex = "1";
    /**
     * Parameters for the pending request. post() and postFacebook() each replace it, and their
     * requests' getParams return this field rather than a local copy, so it holds whichever call
     * ran last.
     */
    Map<String, String> map;

    /**
     * FirstName and facebookId come from the Facebook Profile in the Graph callback. A non-null
     * FirstName is what lets that callback store preferences and call postFacebook.
     */
    String FirstName;
    String phone;

    @BindView(R.id.et_birthday_text) TextView et_birthday_text;
    @BindView(R.id.et_phone_text) TextView et_phone_text;

    /**
     * Every country parsed from the dial code string array. It is built once in initCountryList
     * and searched by the dial code watcher.
     */
    private List<CountrySortModel> mAllCountryList;
    private GetCountryNameSort countryChangeUtil;
    private CharacterParserUtil characterParserUtil;
    private RelativeLayout relative_choseCountry;
    private EditText editText_countryNum, et_usertel;
    private TextView tv_countryName, country_title;

    private String facebookId;
    private CallbackManager callbackManager;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private Dialog dialog;
    private String[] resultList;
    private int age;

    private String mAgeDate = "15";
    private String mAgeMonth = "08";
    private String mAgeYear = "1967";
    /**
     * Field initializers run in declaration order, so this starts from the three defaults above
     * and is the birthday sent if no picker is touched.
     */
    private String year_mon_day = mAgeYear + "-" + mAgeMonth + "-" + mAgeDate;

    @BindView(R.id.sign_back)
    ImageView mImageBack;

    @BindView(R.id.sign_up)
    Button mButtonSign;

    @BindView(R.id.sign_lin_facebook)
    LinearLayout mLin_sign_up;

    @BindView(R.id.text_male)
    TextView mText_male;//男

    @BindView(R.id.text_female)
    TextView mText_female;//女

    @BindView(R.id.et_birthday)
    TextView mEdit_birthady;
    @BindView(R.id.et_phone)
    EditText mEdit_phone;
    @BindView(R.id.sign_edit_name)
    EditText mEdit_name;
    @BindView(R.id.sign_edit_first_name)
    EditText sign_edit_first_name;
    @BindView(R.id.sign_edit_email)
    EditText mEdit_email;
    @BindView(R.id.sign_edit_password)
    EditText mEdit_pwd;//密码

    @BindView(R.id.sign_edit_conform_password)
    EditText sign_edit_conform_password;

    @BindView(R.id.sign_lin_name)
    LinearLayout signLinName;
    @BindView(R.id.sign_lin_email)
    LinearLayout signLinEmail;
    @BindView(R.id.sign_lin_password)
    LinearLayout signLinPassword;
    @BindView(R.id.sign_lin_conform_password)
    LinearLayout signLinConformPassword;

    @BindView(R.id.sign_up_activity)
    RelativeLayout signUpActivity;

    @BindView(R.id.user_agree_btn)
    ImageView user_agree_btn;
    @BindView(R.id.user_agreement_text)
    TextView user_agreement_text;
    private boolean isShow = false;
    /**
     * Text of the dial code field just before each edit, kept so afterTextChanged can restore it
     * when the field is cleared.
     */
    String beforText = null;

    /**
     * Whether the user agreement box is ticked. It starts false, so sign-up is refused until
     * user_agree_btn is tapped.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        MyApplication.addActivity(this);
        // Binding must come before initView, which sets typefaces on the bound views.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initView();
        // initCountryList needs the parser objects that initView creates, and setListener attaches
        // to views that initView looks up, so these three calls must run in this order.
        initCountryList();
        setListener();
    }

    /**
     * One handler for every click bound by ButterKnife; it branches on the view id.
     */
    @OnClick({R.id.sign_back, R.id.sign_lin_facebook, R.id.sign_up, R.id.text_male, R.id.text_female, R.id.et_birthday, R.id.user_agreement_text, R.id.user_agree_btn})
    public void onClick(View view) {//与xml绑定后的onclick方法
        switch (view.getId()) {
            case R.id.sign_back:
                finish();
                break;
            case R.id.et_birthday:
                //滚轮选择时间
                dialogPickTime();
                break;
            case R.id.text_male:
                // The male and female labels act as a two-way toggle: each branch sets sex and
                // selects exactly one of the two labels.
                sex = "1";
                mText_male.setSelected(true);
                mText_female.setSelected(false);
                break;
            case R.id.text_female:
                sex = "2";
                mText_male.setSelected(false);
                mText_female.setSelected(true);
                break;
            case R.id.user_agreement_text:
                //协议
                String agreement = "https://vendor.example/pages/terms-and-conditions";
                // The agreement page opens in whichever app handles ACTION_VIEW for this URI.
                Uri uri = Uri.parse(agreement);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.user_agree_btn:
                // Flips isSelect and swaps the checkbox image to match.
                if (isSelect) {
                    isSelect = false;
                    user_agree_btn.setImageResource(R.mipmap.user_agree_no);
                } else {
                    isSelect = true;
                    user_agree_btn.setImageResource(R.mipmap.user_agree_yes);
                }
                break;
            case R.id.sign_up:
                // The birthday label is refreshed from the picker parts as month-day-year before
                // validation, even when validation then fails.
                mEdit_birthady.setText(mAgeMonth + "-" + mAgeDate + "-" + mAgeYear);

                //判断是否没填写
                if (TextUtils.isEmpty(sign_edit_first_name.getText())
                        || TextUtils.isEmpty(mEdit_name.getText())
                        || TextUtils.isEmpty(mEdit_email.getText()) || TextUtils
                        .isEmpty(mEdit_pwd.getText()) || TextUtils
                        .isEmpty(sign_edit_conform_password.getText()) || TextUtils
                        .isEmpty(et_usertel.getText())) {
                    // If any of the six required inputs is empty (first name, name, email,
                    // password, confirmation, phone number), one shared toast is shown. The
                    // country code field is not part of this check.
                    Toast.makeText(this, R.string.sign_up_email_empty, Toast.LENGTH_SHORT).show();
                } else {
                    //判断两次密码是否一致，邮件是否合规
                    String myemail = mEdit_email.getText().toString();
                    // Both passwords are trimmed before they are compared, so "abc " and "abc"
                    // match. post() also trims the password it sends.
                    String confirmPassword = sign_edit_conform_password.getText().toString().trim();
                    String inputPassword = mEdit_pwd.getText().toString().trim();
                    if (confirmPassword.equals(inputPassword)) {
                        // The email check only requires an "@" somewhere in the text.
                        if (myemail.contains("@")) {
                            // Connectivity is queried through cm, which initView obtains. A null
                            // NetworkInfo means there is no active network.
                            networkInfo = cm.getActiveNetworkInfo();
                            if ((networkInfo != null) && networkInfo.isAvailable()) {//如果有网才去加载
                                if (isSelect) {
                                    // This toast appears as soon as the request is queued, before
                                    // any server reply. The outcome is reported later by post()'s
                                    // listener.
                                    post();
                                    Toast.makeText(this, R.string.customer_service_send_toast, Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Toast.makeText(this, R.string.user_agreement_text_toast, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, R.string.homefragment_check_network, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {//填写email不合规
                            Toast.makeText(this, R.string.sign_up_email_error, Toast.LENGTH_SHORT).show();
                        }

                    } else {//两次密码不一致
                        Toast.makeText(this, R.string.sign_up_with_paw_donot_match, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                break;
            case R.id.sign_lin_facebook:
                // Both branches start a login with the same four read permissions. The web-only
                // login behaviour is set first only when there is no token or it has expired. The
                // result comes back through onActivityResult to callbackManager.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null || accessToken.isExpired()) {
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
                }else{
                    accessToken.getToken();
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
                }
                break;
        }

    }

   /**
    * Applies the bundled font to the inputs and marks male as the default sex. It also looks up
    * the country code views and creates the helpers, the preferences reference and the Facebook
    * objects that later methods depend on.
    */
   private void initView() {//模块初始化
       //设置输入框Typeface
       Typeface fontFace = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.ttf");
       sign_edit_first_name.setTypeface(fontFace);
       mEdit_name.setTypeface(fontFace);
       mEdit_email.setTypeface(fontFace);
       mEdit_pwd.setTypeface(fontFace);
       sign_edit_conform_password.setTypeface(fontFace);

       et_birthday_text.setTypeface(fontFace);
       et_phone_text.setTypeface(fontFace);

       mText_male.setTypeface(fontFace);
       mText_female.setTypeface(fontFace);
       mButtonSign.setTypeface(fontFace);

       mText_male.setSelected(true);

       //获取国家区号相关控件
       relative_choseCountry = (RelativeLayout) findViewById(R.id.rala_chose_country);
       editText_countryNum = (EditText) findViewById(R.id.edt_chosed_country_num);
       et_usertel = (EditText) findViewById(R.id.et_usertel);
       tv_countryName = (TextView) findViewById(R.id.tv_chosed_country);
       country_title = (TextView) findViewById(R.id.country_title);

       editText_countryNum.setTypeface(fontFace);
       et_usertel.setTypeface(fontFace);
       tv_countryName.setTypeface(fontFace);
       country_title.setTypeface(fontFace);
        //全部国家列表
        mAllCountryList = new ArrayList<>();
        countryChangeUtil = new GetCountryNameSort();//countryName变换拼音时使用的类
        characterParserUtil = new CharacterParserUtil();//汉字转拼音使用的类

       //设置preferences
        preferences = MyApplication.preferences;

        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // The SDK is initialised and callbackManager is created here, before onResume registers
        // the login callback on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
    }


    /**
     * Chooses the Chinese or English dial code list from the locale language, then turns each
     * entry into a CountrySortModel. Each entry must contain a "*": the part before it is the
     * country name and the part after is the number, so "Name*+NN" gives name "Name" and number
     * "+NN".
     */
    private void initCountryList() {//初始化国家列表
        String contryCodeList[];
        String language = this.getResources().getConfiguration().locale.getLanguage();
        Log.d("language", "language=" + language);
        // A language code ending in "zh" gets the Chinese list; any other language gets the
        // English list.
        if (language.endsWith("zh")) {
            contryCodeList = getResources().getStringArray(R.array.country_code_list_ch);
        } else {
            contryCodeList = getResources().getStringArray(R.array.country_code_list_en);
        }

        for (int i = 0, length = contryCodeList.length; i < length; i++) {
            String temp[] = contryCodeList[i].split("\\*");
            String countryName = temp[0];
            String countryNumber = temp[1];
            //将countryName转为拼音,用于拼音搜索使用
            String pinyinString = characterParserUtil.getSelling(countryName);
            CountrySortModel countrySortModel = new CountrySortModel(countryName, countryNumber, pinyinString);
            //设置A-Z排序
            String sortString = countryChangeUtil.getSortLetterBySortKey(pinyinString);
            if (sortString == null) {
                sortString = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            countrySortModel.sortLetters = sortString;
            //添加进入all国家列表
            mAllCountryList.add(countrySortModel);
        }

    }

    private void setListener() {
        // Tapping the country row opens CountryActivity for a result with request code 12, which
        // onActivityResult handles.
        relative_choseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SignUpActivity.this, CountryActivity.class);
                startActivityForResult(intent, 12);
            }
        });

        // Watches the dial code field: beforeTextChanged saves the old text, and afterTextChanged
        // maps the new code to a country name.
        editText_countryNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                beforText = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keywords = editText_countryNum.getText().toString();
                CharSequence spanText = editText_countryNum.getText();

                Log.i(TAG, "contentString :" + keywords.length());
                // Codes of two or more characters are searched in mAllCountryList, and only a
                // unique match shows its name. Zero matches or several both show "Invalid"; for
                // example, "+4" shows a name only if exactly one country matches it.
                if (keywords.length() > 1) {
                    List<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil.search(keywords, mAllCountryList);
                    if (fileterList.size() == 1) {
                        tv_countryName.setText(fileterList.get(0).countryName);
                    } else {
                        tv_countryName.setText("Invalid");
                    }
                } else if (keywords.length() == 0) {
                    editText_countryNum.setText(beforText);
                    tv_countryName.setText("Select from list");
                } else {
                    // A lone "+" resets the hint text. Any other single character leaves the
                    // country name as it was.
                    if ((keywords.length() == 1) && (keywords.equals("+"))) {
                        tv_countryName.setText("Select from list");
                    }
                }

                // Moves the cursor to the end, which matters after the setText above because that
                // call replaces the whole text.
                if (spanText instanceof Spannable) {
                    CharSequence text = spanText;
                    Spannable spanText2 = (Spannable) text;
                    Selection.setSelection(spanText2, text.length());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 is the country picker: on RESULT_OK its extras fill the dial code and
        // name, and the code field's watcher then runs on the new text. Every other request code
        // goes to callbackManager, which is how the Facebook login result reaches the callback
        // registered in onResume.
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    editText_countryNum.setText(countryNumber);
                    tv_countryName.setText(countryName);
                }
                break;

            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Shows a dialog of three PickerView wheels for month, day and year. Each selection writes one
     * birthday part and rebuilds both the month-day-year label and year_mon_day, the value post()
     * sends. A new Dialog is created on every call.
     */
    private void dialogPickTime() {
        isShow = true;
        dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dialog_picktime);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        List<String> dataMonth = new ArrayList<String>();
        List<String> dataDay = new ArrayList<String>();
        List<String> dataYear = new ArrayList<String>();
        // These month names are mapped back to two-digit numbers in the month listener, so "Mar"
        // becomes "03".
        resultList = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < 12; i++) {
            dataMonth.add(resultList[i]);
        }
        // Days 01 to 31 are offered for every month. Values under 10 get a leading zero so the
        // posted date keeps two-digit parts.
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                dataDay.add("0" + i);
            } else {
                dataDay.add("" + i);
            }
        }
        // Years run from 100 years before the current year up to last year, so the current year
        // itself is never offered: with current year Y the list is Y-100 through Y-1.
        for (int i = mYear - 100; i < mYear; i++) {
            if (i < 10) {
                dataYear.add("0" + i);
            } else {
                dataYear.add("" + i);
            }
        }

        ((PickerView) dialog.findViewById(R.id.tv_pickTime_month)).setData(dataMonth);
        ((PickerView) dialog.findViewById(R.id.tv_pickTime_month)).setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the twelve names in resultList reach this listener, and each maps to its
                // zero-padded month number. Text that matched none of them would leave mAgeMonth
                // unchanged.
                if (text.equals("Jan")) {
                    mAgeMonth = "01";
                } else if (text.equals("Feb")) {
                    mAgeMonth = "02";
                } else if (text.equals("Mar")) {
                    mAgeMonth = "03";
                } else if (text.equals("Apr")) {
                    mAgeMonth = "04";
                } else if (text.equals("May")) {
                    mAgeMonth = "05";
                } else if (text.equals("Jun")) {
                    mAgeMonth = "06";
                } else if (text.equals("Jul")) {
                    mAgeMonth = "07";
                } else if (text.equals("Aug")) {
                    mAgeMonth = "08";
                } else if (text.equals("Sep")) {
                    mAgeMonth = "09";
                } else if (text.equals("Oct")) {
                    mAgeMonth = "10";
                } else if (text.equals("Nov")) {
                    mAgeMonth = "11";
                } else if (text.equals("Dec")) {
                    mAgeMonth = "12";
                }
                // The label shows month-day-year, while year_mon_day is year-month-day. Choosing
                // "Mar" with day "05" and year Y gives the label "03-05-Y" and "Y-03-05" for the
                // request.
                mEdit_birthady.setText(mAgeMonth + "-" + mAgeDate + "-" + mAgeYear);
                year_mon_day = mAgeYear + "-" + mAgeMonth + "-" + mAgeDate;
                Log.i("year_mon_day", "year_mon_day=" + year_mon_day);
            }
        });
        ((PickerView) dialog.findViewById(R.id.tv_pickTime_day)).setData(dataDay);
        ((PickerView) dialog.findViewById(R.id.tv_pickTime_day)).setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Day text is already zero-padded by dataDay, so it is stored as it arrives.
                mAgeDate = text;
                mEdit_birthady.setText(mAgeMonth + "-" + mAgeDate + "-" + mAgeYear);
                year_mon_day = mAgeYear + "-" + mAgeMonth + "-" + mAgeDate;
                Log.i("year_mon_day", "year_mon_day=" + year_mon_day);
            }
        });
        ((PickerView) dialog.findViewById(R.id.tv_pickTime_year)).setData(dataYear);
        ((PickerView) dialog.findViewById(R.id.tv_pickTime_year)).setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The year string from dataYear is stored as it is and is later parsed with
                // Integer.valueOf when post() computes the age.
                mAgeYear = text;
                mEdit_birthady.setText(mAgeMonth + "-" + mAgeDate + "-" + mAgeYear);
                year_mon_day = mAgeYear + "-" + mAgeMonth + "-" + mAgeDate;
                Log.i("year_mon_day", "year_mon_day=" + year_mon_day);
            }
        });


        if (dialog.isShowing()) {

        }
    }

    //fb_Button
    @Override
    protected void onResume() {
        super.onResume();
        // The Facebook login callback is registered on callbackManager on every resume; after
        // that, app activation is logged again.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("onSuccess", "--------" + loginResult.getAccessToken());
                        Log.e("Permision", "--------" + loginResult.getRecentlyGrantedPermissions());

                        // On success the token is used for a Graph "me" request. Its fields
                        // parameter asks for id, name, link, gender, birthday and email, but only
                        // the email is read from the reply.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // The name and id come from the SDK's current Profile, not from
                                // the Graph reply. If Profile is null, FirstName keeps any earlier
                                // value, and the store-and-post step below is skipped while it is
                                // still null.
                                Profile profile = Profile.getCurrentProfile();
                                if (profile != null) {
                                    FirstName = profile.getFirstName();
                                    facebookId = profile.getId();
                                }
                                // A null reply, or one without an email, ends the callback with
                                // nothing stored.
                                if (object == null) {
                                    return;
                                }
                                try {
                                    fbemail = object.getString("email");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // The Facebook email and name are stored first with islogin false.
                                // postFacebook sets islogin to true only after the server accepts
                                // the login.
                                if (FirstName != null) {
                                    editor = preferences.edit();
                                    editor.putString("name", fbemail);
                                    editor.putString("firstName", FirstName);
                                    editor.putString("facebook", "yes");
                                    editor.putBoolean("islogin", false);
                                    editor.commit();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //进行网络请求
                                            postFacebook(FirstName, fbemail, facebookId);
                                        }
                                    });
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,link,gender,birthday,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                        // The activity finishes right after the Graph request starts, without
                        // waiting for it, so onCompleted and postFacebook run after finish.
                        SignUpActivity.this.finish();
                        Log.e("gggggggggg", "ggggggggg: " + loginResult.getAccessToken().toString());
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(SignUpActivity.this, "facebook_account_oauth_Cancel", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // An authorization error clears any current token so the next tap starts a
                        // fresh login. Every error shows the same toast.
                        if (e instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }

                        }
                        Toast.makeText(SignUpActivity.this, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
                    }
                });
        AppEventsLogger.activateApp(this);
    }

    /**
     * Posts method loginWithFB with the first name, an empty last name, the email and the Facebook
     * id. A reply succeeds only when its status is "0" and it carries "first name", "email", "id"
     * and "token"; then the id and token are saved, the names are stored with islogin true, and
     * the activity finishes. Any other reply, including unparsable text, leaves name null and
     * shows the error toast.
     */
    private void postFacebook(final String firstname, final String myemail, final String facebookid) {
        String url = Constants.MY_BASE_URL + "user.php";

        map = new HashMap<String, String>();
        map.put("firstName", firstname);
        map.put("lastName", "");
        map.put("email", myemail);
        map.put("facebookId", facebookid);
        map.put("method", "loginWithFB");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s==fb=" + s);
                String mystatus = null;
                String name = null;
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws when a key is missing. The catch blocks turn that into the
                    // failure path, with name still null.
                    if (object.getString("status").equals("0")) {
                        mystatus = object.getString("first name");
                        name = object.getString("email");
                        preferences.edit().putString("id", object.getString("id")).putString("token", object.getString("token")).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (name != null) {
                    editor = preferences.edit();
                    editor.putString("firstName", mystatus);
                    editor.putString("name", name);
                    editor.putString("facebook", "yes");
                    editor.putBoolean("islogin", true);
                    editor.commit();
                    finish();
                } else {
                    Toast.makeText(SignUpActivity.this, R.string.sign_up_email_pwd_error, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);

    }

    //注册_post
    private void post() {
        // Reads the trimmed inputs and posts method register. Status "0" stores the email, the
        // digested password, the first name and an age, then opens LoginActivity. Statuses "1" to
        // "3" each show their own toast, and any other status or an unparsable reply shows
        // nothing.
        String url = Constants.MY_BASE_URL + "user.php";
        email = mEdit_email.getText().toString().trim();
        pwd = mEdit_pwd.getText().toString().trim();
        lastName = mEdit_name.getText().toString().trim();
        firstName = sign_edit_first_name.getText().toString().trim();
        phone = et_usertel.getText().toString().trim();

        map = new HashMap<String, String>();
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("birthday", year_mon_day);
        // The phone number sent is the dial code text followed by the number, with no separator:
        // code "+44" and number "7000" are sent as "+447000".
        map.put("phone", editText_countryNum.getText().toString() + phone);
        map.put("sex", sex);//1男2女
        map.put("email", email);
        map.put("password", pwd);
        map.put("method", "register");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s==========" + s);
                JSONObject object;
                try {
                    object = new JSONObject(s);
                    if (object.getString("status").equals("0")) {
                        Log.i(TAG, "emai--" + email);
                        editor = preferences.edit();
                        editor.putString("emil", email);
                        // The stored password is the result of Utils.passwordDigest on the trimmed
                        // password, while the LoginActivity intent below carries the trimmed text
                        // itself.
                        editor.putString("password", Utils.passwordDigest(pwd));
                        editor.putString("firstName", firstName);
                        // Age is the current calendar year minus the picked year, ignoring month
                        // and day. A birth year 30 years back stores 30 whatever the birthday.
                        editor.putInt("age",Calendar.getInstance().get(Calendar.YEAR)-Integer.valueOf(mAgeYear));
                        editor.commit();
                        //注册成功提示
                        Toast.makeText(SignUpActivity.this, "Registered successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                        intent.putExtra("password", pwd);
                        startActivity(intent);
                        finish();
                    } else if (object.getString("status").equals("1")) {
                        Toast.makeText(SignUpActivity.this, R.string.sign_up_status_1_toast, Toast.LENGTH_SHORT).show();
                    } else if (object.getString("status").equals("2")) {
                        Toast.makeText(SignUpActivity.this, R.string.sign_up_email_pwd_error, Toast.LENGTH_LONG).show();
                    } else if (object.getString("status").equals("3")) {
                        Toast.makeText(SignUpActivity.this, R.string.sign_up_status_3_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only logged, so the user sees no message beyond the earlier
                // send toast.
                Log.e("volleyerror", "erro2=" + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);


    }

    //软键盘点击隐藏：先得到当前activity焦点视图，再允许点击事件继续传递
   @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
      // On ACTION_DOWN, the soft keyboard is hidden first if an EditText has focus and the touch
      // lands outside it. Other actions go to the window first and fall back to onTouchEvent when
      // nothing in the window handles them.
      boolean consume = false;//是否消费当前点击事件
      if ((ev.getAction()) == MotionEvent.ACTION_DOWN) {
          View view = getCurrentFocus();
          if (isShouldHideInput(view, ev)) {
              InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm != null) {
                  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
              }
          }

          // The down event is still passed on after the keyboard is hidden, so the tap also
          // reaches the view it hit.
          consume=super.dispatchTouchEvent(ev);//证明当前点击事件没有拦截，在父布局中继续传递
      }else{
          if (getWindow().superDispatchTouchEvent(ev)) {
              consume = true;//非down事件,则继续将事件消费
          } else {
              consume = onTouchEvent(ev);
          }
      }

      return consume;
  }

    //判断是否应隐藏输入法：焦点在编辑框上且点击位置在该编辑框之外时返回true
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch falls outside its bounds; any
        // other focused view, or none, gives false. The bounds come from the view's location in
        // the window, and the checks are strict, so a touch exactly on an edge counts as outside.
        // With left 40 and width 200, x must lie strictly between 40 and 240 to keep the keyboard
        // open.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];
            int bottom = top + v.getHeight();
            int left = l[0];
            int right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
