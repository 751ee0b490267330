/*
 * Shows the static support layout with the action bar hidden; the layout's back control calls
 * back, which acts like the system back key.
 */
package ixvomex.technologies.com.ctrg;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getSupportActionBar().hide();


    }

    public void back(View view) {
        onBackPressed();
    }
}
