/*
 * Logs a user in by phone number and password. login validates both fields, and sendRequest posts
 * them through the shared Volley queue. On a "Success" answer, the user's profile fields plus the
 * typed password are written to the private "Login" preferences, then the drawer screen opens and
 * this one finishes. The button stays unclickable from the moment a request is sent until either
 * callback runs. The fields number and pass carry the values from login to getParams.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText phone, password;
    Button loginbtn;
    ProgressBar progressbar;
    /**
     * Filled by login and read later by getParams when Volley builds the request body.
     */
    String number, pass;
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        loginbtn = findViewById(R.id.loginbtn);
        progressbar = findViewById(R.id.progressbar);
    }

    /**
     * Both checks run even when the first fails, so with both fields empty both errors show and
     * focus ends on the password field; trimming makes a field of only spaces count as empty.
     */
    public void login(View view) {
        number = phone.getText().toString().trim();
        pass = password.getText().toString().trim();
        if (number.equals("")) {
            phone.setError("Enter mobile number");
            phone.requestFocus();
        }
        if (pass.equals("")) {
            password.setError("Enter password");
            password.requestFocus();
        }
        if (!number.equals("") && !pass.equals("")) {
            // Stops a second tap from queuing a parallel request; both callbacks make it clickable
            // again.
            loginbtn.setClickable(false);
            progressbar.setVisibility(View.VISIBLE);
            sendRequest();
        }
    }

    private void sendRequest() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.api-host.example/userJSon.asmx/GetUserLogin",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Login", "response" + response);
                        // Spinner and button are restored before parsing, so they recover even
                        // when the answer is not valid JSON.
                        progressbar.setVisibility(View.GONE);
                        loginbtn.setClickable(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("response").equals("Success")) {
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // Each of these thirteen keys must be in the answer: getString
                                // throws JSONException on a missing one, which skips apply, so
                                // nothing is saved and no screen opens.
                                for (String key : new String[]{"Id", "Email", "Name", "Image", "Address", "city", "State",
                                        "country", "zipcode", "ContactNo", "status", "usertype", "EventId"}) {
                                    editor.putString(key, jsonObject.getString(key));
                                }
                                // Stored from the typed field, not from the answer.
                                editor.putString("Password", pass);
                                editor.apply();
                                startActivity(new Intent(LoginActivity.this, SideNavigationDrawerActivity.class));
                                // finish removes the login screen so going back from the drawer
                                // does not return here.
                                finish();
                            } else {
                                // Any other value of "response", a wrong password included, ends
                                // here with no stored data.
                                Toast.makeText(LoginActivity.this, "Invalid mobile number or password", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Login", "Error" + error.toString());
                progressbar.setVisibility(View.GONE);
                loginbtn.setClickable(true);
                Toast.makeText(LoginActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lsCellNo", number);
                params.put("lsPassword", pass);
                return params;
            }
        };
        // Uses the process-wide queue so every screen shares one set of dispatcher threads.
        MySingleTon.getInstance(LoginActivity.this).addToRequestQueue(stringRequest);
    }

    public void gotoRegistrationActivity(View view) {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
    }

    public void gotoForgotPasswordActivity(View view) {
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
    }
}
