/*
 * Shows an FAQ screen as an expandable list of question groups, each with a single answer child.
 * initView loads the question and answer strings from resources into group and buddy and checks a
 * radio button based on the stored "carType". initEvent then builds a BuddyAdapter from those two
 * arrays and sets list listeners so that at most one group is open at a time. initView must run
 * before initEvent, because the adapter is given the arrays when it is built.
 */
package com.android.newjetson.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.newjetson.R;
import com.android.newjetson.utils.MyApplication;

public class FaqActivity extends AppCompatActivity {
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.radio_hoverboard)
    RadioButton radioHoverboard;
    @BindView(R.id.radio_scooter)
    RadioButton radioScooter;
    @BindView(R.id.faq_listview)
    ExpandableListView mListView;
    /**
     * Both arrays are replaced in initView before initEvent reads them, so the size of 19 here is
     * not what the list shows.
     */
    private String[] group = new String[19];
    private String[][] buddy = new String[19][];
    private String question1;
    private String question2;
    private String question3;
    private String question4;
    private String question5;
    private String question6;
    private String question7;
    private String question9;
    private String question10;
    private String question11;
    private String question12;
    private String question13;
    private String question14;
    private String question15;
    private String question16;
    private String question17;
    private String question18;
    private String question19;
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    private String answer6;
    private String answer7;
    private String answer9;
    private String answer10;
    private String answer11;
    private String answer12;
    private String answer13;
    private String answer14;
    private String answer15;
    private String answer16;
    private String answer17;
    private String answer18;
    private String answer19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that BuddyAdapter gets the filled arrays rather than the initial
        // arrays of nulls.
        initEvent();

    }

    private void initEvent() {
        BuddyAdapter adapter = new BuddyAdapter(this, group, buddy);
        mListView.setAdapter(adapter);
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //将其他的二级列表都关闭，保证当前只能显示一个二级列表
                for (int i = 0; i < group.length; i++) {
                    if (i != groupPosition) {
                        mListView.collapseGroup(i);
                    }
                }

            }
        });
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the child click unconsumed, so the list's default
                // handling still runs.
                return false;
            }
        });

    }

    private void initView() {
        // Defaults to 1 when "carType" is absent; 1 checks hoverboard, 2 checks scooter, and any
        // other value leaves both unchecked.
        int type = MyApplication.preferences.getInt("carType", 1);
        if (type == 1) {
            radioHoverboard.setChecked(true);
        } else if (type == 2) {
            radioScooter.setChecked(true);
        }
        question1 = getString(R.string.question1);

        question2 = getString(R.string.question2);
        question3 = getString(R.string.question3);
        question4 = getString(R.string.question4);
        question5 = getString(R.string.question5);
        question6 = getString(R.string.question6);
        question7 = getString(R.string.question7);
        question9 = getString(R.string.question9);
        question10 = getString(R.string.question10);
        question11 = getString(R.string.question11);
        question12 = getString(R.string.question12);
        question13 = getString(R.string.question13);
        question14 = getString(R.string.question14);
        question15 = getString(R.string.question15);
        question16 = getString(R.string.question16);
        question17 = getString(R.string.question17);
        question18 = getString(R.string.question18);
        question19 = getString(R.string.question19);

        answer1 = getString(R.string.answer1);
        answer2 = getString(R.string.answer2);
        answer3 = getString(R.string.answer3);

        answer4 = getString(R.string.answer4);
        answer5 = getString(R.string.answer5);
        answer6 = getString(R.string.answer6);
        answer7 = getString(R.string.answer7);
        answer9 = getString(R.string.answer9);
        answer10 = getString(R.string.answer10);


        answer11 = getString(R.string.answer11);
        answer12 = getString(R.string.answer12);
        answer13 = getString(R.string.answer13);
        answer14 = getString(R.string.answer14);
        answer15 = getString(R.string.answer15);
        answer16 = getString(R.string.answer16);
        answer17 = getString(R.string.answer17);


        answer18 = getString(R.string.answer18);
        answer19 = getString(R.string.answer19);

        // The entries run from question1 to question7, then question9 to question19, 18 in all, so
        // list position 7 shows question9.
        group = new String[]{question1, question2, question3, question4, question5,
                question6, question7, question9, question10, question11, question12

                , question13, question14, question15, question16, question17,
                question18, question19

        };
        // Each inner array holds one answer, and the trailing commas add no elements, so every
        // group has exactly one child; row i lines up with group[i].
        buddy = new String[][]{

                {answer1}, {answer2}, {answer3}, {answer4,}, {answer5,}, {answer6,},
                {answer7}, {answer9, }, {answer10,}, {answer11,}, {answer12, }
                , {answer13,}, {answer14,}, {answer15,}, {answer16,}, {answer17,}
                , {answer18,}, {answer19,},

        };

    }

    @OnClick({R.id.top_action_back, R.id.radio_hoverboard, R.id.radio_scooter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.radio_hoverboard:

                break;
            case R.id.radio_scooter:

                break;
        }
    }


}
