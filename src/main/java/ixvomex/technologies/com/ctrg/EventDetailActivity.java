/*
 * Shows one event or session whose text comes entirely from the launching Intent's string extras,
 * and offers a button that opens the schedule viewer with a PDF address. onCreate binds thirteen
 * TextViews and fills twelve of them from extras. The thirteenth, showMore, is visible only when a
 * "PDF" extra is present and not empty. Its click forwards that same value to SchedulesActivity
 * under the key "PDF". Nothing is loaded over the network here.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EventDetailActivity extends AppCompatActivity {
    /**
     * Each field is bound to the view id of the same name; showMore is the only one given a click
     * listener.
     */
    TextView event, address, discription, startdate, title, agenda, location, speaker, starttime, endtime, topic, chairperson, showMore;
    String PDF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        getSupportActionBar().hide();

        Intent intent = getIntent();
        // Kept in a field because the click listener reads it after onCreate has returned.
        PDF = intent.getStringExtra("PDF");

        event = findViewById(R.id.event);
        address = findViewById(R.id.address);
        discription = findViewById(R.id.discription);
        startdate = findViewById(R.id.startdate);
        title = findViewById(R.id.title);
        agenda = findViewById(R.id.agenda);
        location = findViewById(R.id.location);
        speaker = findViewById(R.id.speaker);
        starttime = findViewById(R.id.starttime);
        endtime = findViewById(R.id.endtime);
        topic = findViewById(R.id.topic);
        chairperson = findViewById(R.id.chairperson);
        showMore = findViewById(R.id.showMore);

        // Keys are case-sensitive and mixed ("startdate" is lowercase, "StartTime" capitalised),
        // so callers must use exactly these; an absent extra gives null, which a TextView shows as
        // empty text.
        event.setText(intent.getStringExtra("Event"));
        address.setText(intent.getStringExtra("Address"));
        discription.setText(intent.getStringExtra("Discription"));
        startdate.setText(intent.getStringExtra("startdate"));
        title.setText(intent.getStringExtra("Title"));
        agenda.setText(intent.getStringExtra("Agenda"));
        location.setText(intent.getStringExtra("Location"));
        speaker.setText(intent.getStringExtra("Speaker"));
        starttime.setText(intent.getStringExtra("StartTime"));
        endtime.setText(intent.getStringExtra("EndTime"));
        topic.setText(intent.getStringExtra("Topic"));
        chairperson.setText(intent.getStringExtra("Chairperson"));

        // Both null and the empty string hide the button; GONE also gives up its space in the
        // layout.
        if (PDF != null && !PDF.equals("")) {
            showMore.setVisibility(View.VISIBLE);
        } else {
            showMore.setVisibility(View.GONE);
        }
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventDetailActivity.this, SchedulesActivity.class).putExtra("PDF", PDF));
            }
        });
    }

    /**
     * The View parameter matches a layout onClick handler; it behaves like the system back action.
     */
    public void back(View view) {
        onBackPressed();
    }
}
