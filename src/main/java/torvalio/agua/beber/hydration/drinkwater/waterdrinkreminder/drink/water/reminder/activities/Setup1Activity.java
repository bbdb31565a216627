/*
 * Runs the first setup screen, where the user picks a language and a measurement unit before
 * moving on. initViews restores the stored choices into the radio buttons, and the two expandable
 * sections then act as an accordion: tapping a section header collapses both sections and opens
 * the tapped one. Each selection is written to SharedPref as soon as it changes, so the continue
 * button only has to start Setup2Activity and close this screen.
 */
package torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.R;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.DrinkList;
import torvalio.agua.beber.hydration.drinkwater.waterdrinkreminder.drink.water.reminder.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class Setup1Activity extends AppCompatActivity implements View.OnClickListener {
    SharedPref sharedPref;

    private RadioGroup radioGroupUnit, radioGroupLangs;
    private ExpandableLayout expandableLayoutUnits, expandableLayoutLangs;
    private ImageView imgUnits, imgLangs;
    private RadioButton radioUnits, radioLang;
    /**
     * Current language and unit, seeded from SharedPref in initViews and replaced by the checked
     * button's label on each change.
     */
    String newLangs, newUnits;
    List<DrinkList> drinkLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup1);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The full-screen flag hides the status bar; together with the hidden action bar, the
        // layout fills the whole window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();


        findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("newValueLang", newLangs);
                Log.e("newValueUnit", newUnits);
                startActivity(new Intent(Setup1Activity.this, Setup2Activity.class));
                // Removing this activity from the back stack means going back from Setup2Activity
                // does not return to this screen.
                finish();
            }
        });

    }

    private void initViews() {
        drinkLists = new ArrayList<>();
        sharedPref = new SharedPref(Setup1Activity.this);

        newLangs = sharedPref.getLanguage();
        newUnits = sharedPref.getUnit();


        imgLangs = findViewById(R.id.imgLangs);
        imgUnits = findViewById(R.id.imgUnits);
        radioGroupUnit = findViewById(R.id.radio_group_unit);
        radioGroupLangs = findViewById(R.id.radio_group_lang);
        expandableLayoutUnits = findViewById(R.id.expandableLayoutUnits);
        expandableLayoutLangs = findViewById(R.id.expandableLayoutLangs);
        LinearLayout layoutUnits = findViewById(R.id.layoutUnits);
        LinearLayout layoutLangs = findViewById(R.id.layoutLangs);

        layoutUnits.setOnClickListener(this);
        layoutLangs.setOnClickListener(this);


        RadioButton r_en = findViewById(R.id.radio_en);
        RadioButton r_fr = findViewById(R.id.radio_fr);
        RadioButton r_de = findViewById(R.id.radio_de);

        // A button is checked only when the stored value equals its fixed code exactly; if no code
        // matches, the group starts with nothing checked. These calls run before any listener is
        // attached, so restoring the stored state neither saves a value nor sets the tick icon.
        r_en.setChecked(sharedPref.getLanguage().equals("en"));
        r_fr.setChecked(sharedPref.getLanguage().equals("fr"));
        r_de.setChecked(sharedPref.getLanguage().equals("de"));


        RadioButton r_kg = findViewById(R.id.radio_kg);
        RadioButton r_lbl = findViewById(R.id.radio_lbl);

        r_kg.setChecked(sharedPref.getUnit().equals("kg/ml"));
        r_lbl.setChecked(sharedPref.getUnit().equals("lb/oz"));


        // At start only the language group has a listener. The unit group gets one only after the
        // units row is tapped.
        collapse();
        stepLangs();
    }


    /**
     * Expands the units section and wires the unit group, saving the checked button's displayed
     * text as the unit.
     */
    private void stepUnits() {
        expandableLayoutUnits.expand();
        // setOnCheckedChangeListener replaces any earlier listener, so tapping the units row
        // repeatedly does not stack handlers.
        radioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tick marks the section as answered and stays set, because nothing in this
                // class resets it.
                imgUnits.setImageResource(R.drawable.ic_circle_tik);
                // The checked id is the button just selected; for example, choosing the kg button
                // sets newUnits to that button's displayed label, not to the code compared in
                // initViews.
                radioUnits = group.findViewById(group.getCheckedRadioButtonId());
                newUnits = radioUnits.getText().toString();
                sharedPref.setUnit(newUnits);
            }
        });

    }


    /**
     * Expands the language section and wires the language group, saving the checked button's
     * displayed text as the language.
     */
    private void stepLangs() {
        expandableLayoutLangs.expand();
        // As with the units group, each call swaps in a fresh listener, which is safe because
        // initViews and every tap on the languages row call this.
        radioGroupLangs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                imgLangs.setImageResource(R.drawable.ic_circle_tik);
                radioLang = group.findViewById(group.getCheckedRadioButtonId());
                newLangs = radioLang.getText().toString();
                sharedPref.setLanguage(newLangs);
            }
        });

    }


    private void collapse() {
        expandableLayoutLangs.collapse();
        expandableLayoutUnits.collapse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutUnits:
                collapse();
                // Both sections are collapsed first, so only the tapped section is left open.
                expandableLayoutUnits.expand();
                stepUnits();
                break;

            case R.id.layoutLangs:
                collapse();
                expandableLayoutLangs.expand();
                stepLangs();

                break;

        }
    }

    /**
     * The empty body makes the back key do nothing here, so the continue button is the only way to
     * leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
