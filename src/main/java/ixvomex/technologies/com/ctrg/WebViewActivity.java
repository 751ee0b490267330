/*
 * Shows a PDF in a WebView by loading an external document viewer page with the file address
 * appended as its url parameter. The address comes from the "PDFID" extra, or from a fixed
 * document when that extra is absent.
 */
package ixvomex.technologies.com.ctrg;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    private WebView wv;
    private String PDFID ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().hide();

        PDFID=getIntent().getStringExtra("PDFID");

        wv = findViewById(R.id.webveiw);
        wv.getSettings().setJavaScriptEnabled(true);
        String pdf = PDFID != null ? PDFID : "http://eventserver.example/detailed%20schedule_CTRG_%202019_12_December.pdf";
        wv.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf);
    }
}
