/*
 * Menu screen whose two click handlers open the QR code generator and the QR scanner screens; no
 * state is kept between them.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SideNavigationDrawerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_navigation_drawer);

    }

    public void Generater(View view)
    {
        Intent intent=new Intent(SideNavigationDrawerActivity.this,QRgeneratorActivity.class);
        startActivity(intent);
    }
    public void ScanQR(View view)
    {
        Intent intent=new Intent(SideNavigationDrawerActivity.this,QRscannerActivity.class);
        startActivity(intent);
    }
}
