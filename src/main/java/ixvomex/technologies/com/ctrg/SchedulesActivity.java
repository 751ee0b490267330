/*
 * Shows a PDF whose address arrives as the "PDF" intent extra by loading it inside Google's
 * document viewer in a WebView. The address is URL-encoded so it survives as a single query
 * parameter, and JavaScript is enabled because the viewer page needs it.
 */
package ixvomex.technologies.com.ctrg;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SchedulesActivity extends AppCompatActivity {

    private WebView wv;

    private String PDFID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        PDFID = getIntent().getStringExtra("PDF");
        Log.e("showPDF",PDFID);
        wv = findViewById(R.id.webveiw);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(PDFID));
    }
}
