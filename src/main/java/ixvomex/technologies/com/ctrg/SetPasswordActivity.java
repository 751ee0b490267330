package ixvomex.technologies.com.ctrg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SetPasswordActivity extends AppCompatActivity {
    EditText password,repassword;
    Button setpass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        password = (EditText)findViewById(R.id.newPassword);
        repassword = (EditText)findViewById(R.id.rePassword);
        setpass = (Button)findViewById(R.id.passBTN);
    }

    public void setPassword(View view)
    {

    }
}
