/*
 * Lets the user stored in the "Login" preferences edit their profile and send it to the server.
 * onCreate reads the saved fields, fills the form with them and wires the update button. The
 * button collects the edited values and calls sendRequest, which posts them together with the
 * stored fields this screen does not edit, then shows the server's "response" string, or "Error"
 * when it cannot be read, as a toast.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class ProfileSettingActivity extends AppCompatActivity {
    private ProgressBar progressbar;
    TextView textview, memberID;
    EditText date;
    EditText userType;

    EditText username;
    EditText userAddress;
    EditText userEmail;
    EditText userPhone;
    Button updateUser;
    /**
     * Filled once in onCreate from preferences; Id, Password, city, State, country and zipcode are
     * sent back unchanged by sendRequest.
     */
    String Id, Email, Name, usertype, Password, Image, Address, ContactNo, status, zipcode, city, State, country;
    private SharedPreferences sharedpreferences;

    String url = "https://www.conference-api.example/userJSon.asmx/SetUsersUpdate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        getSupportActionBar().hide();

        // Every key defaults to an empty string, so a missing value is sent as "" rather than
        // null.
        sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        Id = sharedpreferences.getString("Id", "");
        Email = sharedpreferences.getString("Email", "");
        Name = sharedpreferences.getString("Name", "");
        Password = sharedpreferences.getString("Password", "");
        Image = sharedpreferences.getString("Image", "");
        Address = sharedpreferences.getString("Address", "");
        city = sharedpreferences.getString("city", "");
        State = sharedpreferences.getString("State", "");
        country = sharedpreferences.getString("country", "");
        zipcode = sharedpreferences.getString("zipcode", "");
        ContactNo = sharedpreferences.getString("ContactNo", "");
        status = sharedpreferences.getString("status", "");
        usertype = sharedpreferences.getString("usertype", "");


        progressbar = findViewById(R.id.progressbar);
        memberID = findViewById(R.id.memberID);
        textview = findViewById(R.id.textview);
        username = findViewById(R.id.username);
        userEmail = findViewById(R.id.userEmail);
        userPhone = findViewById(R.id.userPhone);
        userAddress = findViewById(R.id.userAddress);
        userType = findViewById(R.id.userType);
        date = findViewById(R.id.date);
        updateUser = findViewById(R.id.updateUser);

        username.setText(Name);
        userEmail.setText(Email);
        userPhone.setText(ContactNo);
        userAddress.setText(Address);
        userType.setText(usertype);
        // memberID and the header textview only display values; the update never reads them back.
        memberID.setText(Id);
        textview.setText(Name);

        updateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays visible until one of the Volley callbacks hides it; each tap sends another
                // request.
                progressbar.setVisibility(View.VISIBLE);
                String uname = username.getText().toString().trim();
                String uemail = userEmail.getText().toString().trim();
                // Phone and user type are sent as typed, without the trim applied to the other
                // fields.
                String uphone = userPhone.getText().toString();
                // date is not prefilled from preferences, so lsDOB is empty unless the user types
                // a value.
                String ubirthday = date.getText().toString().trim();
                String uaddress = userAddress.getText().toString().trim();
                String utype = userType.getText().toString();

                sendRequest(uname, uemail, uphone, ubirthday, uaddress, utype);

            }
        });


    }

    /**
     * Edited values arrive as parameters; the rest of the body comes from the fields loaded in
     * onCreate.
     */
    private void sendRequest(String uname, String uemail, String uphone, String ubirthday, String uaddress, String utype) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("UpdateUser", "response" + response);

                        progressbar.setVisibility(View.GONE);
                        // Parsing is split into two try blocks so that malformed JSON and a
                        // missing "response" key both fall through to the default below.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Default shown when the body is not JSON or lacks "response"; for
                        // example, a plain-text body ends in a toast reading "Error".
                        String success = "Error";
                        if (jsonObject != null) {
                            try {
                                success = jsonObject.getString("response");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        Toast.makeText(ProfileSettingActivity.this, success, Toast.LENGTH_SHORT).show();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("UpdateUser", "Error" + error.toString());
                        Toast.makeText(ProfileSettingActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        progressbar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<>();
                data.put("lsUserId", Id);
                data.put("lsFullName", uname);
                // The same edited name is sent as both full name and user name.
                data.put("lsUserName", uname);
                data.put("lsEmailId", uemail);
                data.put("lsPassword", Password);
                data.put("lsAddress", uaddress);
                data.put("lsCity", city);
                data.put("lsState", State);
                data.put("lsCountry", country);
                data.put("lsZipCode", zipcode);
                // Home phone, work phone, latitude and longitude are always sent empty.
                data.put("lsHomePhone", "");
                data.put("lsWorkPhone", "");
                data.put("lsCellNo", uphone);
                data.put("lsDOB", ubirthday);
                data.put("lsLatitude", "");
                data.put("lsLongitude", "");
                data.put("lsUserType",utype);
                // keep the password out of the log
                Map<String, String> logged = new HashMap<>(data);
                // The removal acts only on the copy, so the returned map still carries lsPassword
                // in the POST body.
                logged.remove("lsPassword");
                Log.e("Register_Data", logged.toString());
                return data;
            }
        };

        MySingleTon.getInstance(ProfileSettingActivity.this).addToRequestQueue(stringRequest);
    }

    public void back(View view) {
        onBackPressed();
    }
}
