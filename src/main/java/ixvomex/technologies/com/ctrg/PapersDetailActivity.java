/*
 * Shows one paper's details taken entirely from the intent extras set by PapersActivity's row
 * click, with nothing fetched from the network. When a PDF value was passed, a showMore link
 * appears that opens SchedulesActivity with it.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PapersDetailActivity extends AppCompatActivity {
    TextView event, title, sdate, edate, date, loc, spek, showMore;
    String ID, AddDate, Agenda, Description, PaperType, SubmissionDetail, Theme, PdfFile;
    private String id;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers_detail);
        getSupportActionBar().hide();

        // Each key must match a putExtra call in PapersActivity; a key that is absent yields null.
        ID=getIntent().getStringExtra("ID");
        AddDate=getIntent().getStringExtra("AddDate");
        Agenda=getIntent().getStringExtra("Agenda");
        Description=getIntent().getStringExtra("Description");
        PaperType=getIntent().getStringExtra("PaperType");
        SubmissionDetail=getIntent().getStringExtra("SubmissionDetail");
        Theme=getIntent().getStringExtra("Theme");
        PdfFile=getIntent().getStringExtra("PdfFile");

        event = findViewById(R.id.event);
        title = findViewById(R.id.title);
        sdate = findViewById(R.id.datetxt);
        edate = findViewById(R.id.ennddate);
        date = findViewById(R.id.eventdate);
        loc = findViewById(R.id.locationtxt);
        spek = findViewById(R.id.detailtxt);
        showMore = findViewById(R.id.showMore);

        // Only an empty string hides showMore; any other value, whatever its form, makes it
        // visible.
        if (!PdfFile.equals("")){
            showMore.setVisibility(View.VISIBLE);
        }else {
            showMore.setVisibility(View.GONE);
        }


        // Views are named for events but show paper fields: event gets SubmissionDetail, loc gets
        // PaperType and spek gets Description.
        event.setText(SubmissionDetail);
        title.setText(Agenda);
        sdate.setText(AddDate);
        loc.setText(PaperType);
        spek.setText(Description);
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PdfFile is passed on unchanged under "PDF", the same key PaperListActivity uses
                // to open SchedulesActivity.
                startActivity(new Intent(PapersDetailActivity.this,SchedulesActivity.class).putExtra("PDF",PdfFile));
            }
        });

    }

    public void back(View view) {
        onBackPressed();
    }
}
