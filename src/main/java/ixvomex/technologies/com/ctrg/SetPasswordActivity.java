/*
 * Lets a logged-in user type a new password twice and posts it with their stored Id. setPassword
 * checks that both fields are filled and equal. It then sends lsUserId, lsPassword and an empty
 * lsUserType through the shared Volley queue. The numeric "response" in the reply is shown in a
 * toast before the login screen opens.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends AppCompatActivity {
    EditText password,repassword;
    Button setpass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        password = findViewById(R.id.newPassword);
        repassword = findViewById(R.id.rePassword);
        setpass = findViewById(R.id.passBTN);
    }

    public void setPassword(View view)
    {
        final String pass = password.getText().toString().trim();
        String repass = repassword.getText().toString().trim();
        // Both empty checks run before returning, so each blank field gets its own error; when
        // both are blank, focus ends on the confirmation field.
        if (pass.equals("")) {
            password.setError("Enter password");
            password.requestFocus();
        }
        if (repass.equals("")) {
            repassword.setError("Re-enter password");
            repassword.requestFocus();
        }
        if (pass.equals("") || repass.equals("")) {
            return;
        }
        // The values are compared after trimming, so "abc123 " and "abc123" count as equal, while
        // "abc123" and "abc124" set the mismatch error.
        if (!pass.equals(repass)) {
            repassword.setError("password not match");
            repassword.requestFocus();
            return;
        }
        // Blocks repeated taps until one of the two listeners makes the button clickable again.
        setpass.setClickable(false);
        // Read from the same "Login" preferences and "Id" key the QR screen uses; it is final so
        // the anonymous request can capture it.
        final String id = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Id", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.api-host.example/userJSon.asmx/SetUsersDelete",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Setpassword", "response" + response);
                        setpass.setClickable(true);
                        try {
                            // The value must be an integer; a string or a missing key throws,
                            // which is only logged, so the user stays here with the button
                            // enabled.
                            int status = new JSONObject(response).getInt("response");
                            Toast.makeText(SetPasswordActivity.this, String.valueOf(status), Toast.LENGTH_LONG).show();
                            // This activity is not finished, so Back from the login screen returns
                            // here.
                            startActivity(new Intent(SetPasswordActivity.this, LoginActivity.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Setpassword", "Error" + error.toString());
                setpass.setClickable(true);
                Toast.makeText(SetPasswordActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lsUserId", id);
                params.put("lsPassword", pass);
                params.put("lsUserType", "");
                return params;
            }
        };
        MySingleTon.getInstance(SetPasswordActivity.this).addToRequestQueue(stringRequest);
    }
}
