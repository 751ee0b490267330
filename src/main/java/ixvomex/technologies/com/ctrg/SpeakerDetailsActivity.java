/*
 * Shows one speaker's details, passed as string extras by the speakers list under the same six
 * keys it puts on its intent. Each value is read in onCreate and written into a labelled text
 * view.
 */
package ixvomex.technologies.com.ctrg;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SpeakerDetailsActivity extends AppCompatActivity {
    TextView speakername,title,datetxt,locationtxt,detailtxt,designation;
    String ID;String Name;String Designation;String Department;String KeynotTitle;String About;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_details);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        ID = getIntent().getStringExtra("ID");
        Name = getIntent().getStringExtra("Name");
        Designation = getIntent().getStringExtra("Designation");
        Department = getIntent().getStringExtra("Department");
        KeynotTitle = getIntent().getStringExtra("KeynotTitle");
        About = getIntent().getStringExtra("About");

        speakername = findViewById(R.id.speakername);
        title = findViewById(R.id.title);
        datetxt = findViewById(R.id.datetxt);
        locationtxt = findViewById(R.id.locationtxt);
        detailtxt = findViewById(R.id.detailtxt);
        designation = findViewById(R.id.designation);


        // The name fills both the header and the title view, while the keynote title goes into the
        // view with the date id and the department into the one with the location id.
        speakername.setText(Name);
        title.setText(Name);
        datetxt.setText("TItle :- " + KeynotTitle);
        locationtxt.setText("Department :- "+Department);
        designation.setText("Designation :- "+Designation);
        // A missing extra reads as null and appears as the text "null" after its label, because
        // string concatenation converts it.
        detailtxt.setText("About :- "+About);

    }
}
