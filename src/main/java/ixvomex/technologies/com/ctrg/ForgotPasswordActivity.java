/*
 * Runs a phone verification flow: verifyNumber posts the typed number, and on a "Success" reply it
 * stores the returned Id and a random four-digit code, which SMSservice sends by SMS through an
 * HTTP GET. Once that send succeeds, the phone section is hidden and code entry plus a resend link
 * appear. A matching code opens the changePassword dialog, whose two equal entries go to
 * sendRequest with the stored Id before LoginActivity starts. The fields number, id and sendotp
 * carry state between these steps, so each step relies on the one before it, and every request
 * goes through the MySingleTon queue.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    EditText phone, et_otp;
    TextView resend;
    Button loginbtn, otpbtn;
    /**
     * sendotp is replaced on each resend, so only the newest code matches; id is set only by a
     * successful verifyNumber, and number by each login click.
     */
    private String getOTP, sendotp, id, number;
    private ProgressBar progress;
    RelativeLayout otplayout,phonelayout;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        getSupportActionBar().hide();

        resend = findViewById(R.id.register);
        phone = findViewById(R.id.phone);
        et_otp = findViewById(R.id.et_otp);
        otplayout = findViewById(R.id.idlayout);
        phonelayout = findViewById(R.id.idlayout1);
        loginbtn = findViewById(R.id.loginbtn);
        otpbtn = findViewById(R.id.otpbtn);
        progressbar = findViewById(R.id.progressbar);


        // Only the phone entry and its button start visible; the SMS success handler swaps in the
        // code section and resend link.
        resend.setVisibility(View.GONE);
        otplayout.setVisibility(View.GONE);
        otpbtn.setVisibility(View.GONE);


        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = phone.getText().toString();
                // Only an exactly empty string is rejected; the number is not trimmed, unlike the
                // code field, and is sent as typed.
                if (!number.equals("")) {
                    // Disabled while the lookup runs to block repeat submissions; each failure
                    // path in verifyNumber and SMSservice re-enables it, while SMS success hides
                    // it instead.
                    loginbtn.setClickable(false);
                    progressbar.setVisibility(View.VISIBLE);

                    verifyNumber(number);

                } else {
                    phone.setError("Enter mobile number");
                    phone.requestFocus();
                }

            }
        });
        otpbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOTP = et_otp.getText().toString().trim();
                if (!getOTP.equals("")) {
                    // Compared as strings, so leading zeros count: "0042" matches but "42" does
                    // not.
                    if (getOTP.equals(sendotp)) {
                        changePassword();
                    } else {
                        et_otp.setError("Enter valid OTP");
                        et_otp.requestFocus();
                    }
                } else {
                    et_otp.setError("Enter OTP");
                    et_otp.requestFocus();
                }

            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecureRandom rn = new SecureRandom();

                // range is 10000, so nextInt yields 0 to 9999, and %04d pads it to four digits;
                // for example, 7 becomes "0007".
                int range = 9999 - 0 + 1;
                int randomNum = rn.nextInt(range) + 0;
                sendotp = String.format("%04d", randomNum);
                progressbar.setVisibility(View.VISIBLE);
                // Reuses number from the last login click; the phone field is hidden by this
                // point, so the value cannot have changed.
                SMSservice(sendotp,number);
            }
        });


    }

    public void SMSservice(final String sendotp, String phoneno) {

        // The phone number and message are URL-encoded so spaces and symbols survive in the query
        // string; the code is placed in front of the fixed message text.
        String url = "http://bulksms.aits.ooo/api/sendhttp.php?authkey=YOUR_AUTH_KEY&mobiles="+Uri.encode(phoneno) + "&message="+ Uri.encode(sendotp + "is your one time password") + "&sender=APPSND&route=8";
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is only logged, not parsed, so any successful HTTP reply counts
                        // as sent and switches the screen to code entry.
                        Log.e("response", response);
                        Toast.makeText(getApplicationContext(),"Sent",Toast.LENGTH_SHORT).show();
                        progressbar.setVisibility(View.GONE);
                        resend.setVisibility(View.VISIBLE);
                        phonelayout.setVisibility(View.GONE);
                        loginbtn.setVisibility(View.GONE);
                        otplayout.setVisibility(View.VISIBLE);
                        otpbtn.setVisibility(View.VISIBLE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After the first send the phone section is still visible, so re-enabling the
                // button lets the user retry from verification; after a failed resend that button
                // stays hidden.
                Log.e("error", error.toString());
                progressbar.setVisibility(View.GONE);
                loginbtn.setClickable(true);

            }
        });

        // Volley delivers both listeners on the main thread, which is why they can change views
        // directly.
        MySingleTon.getInstance(this).addToRequestQueue(stringRequest);
    }

    public void changePassword() {


        // Inflated without a parent because the AlertDialog takes the view through setView.
        View view = LayoutInflater.from(ForgotPasswordActivity.this).inflate(R.layout.forget_layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(
                ForgotPasswordActivity.this).create();

        alertDialog.setView(view);
        final TextView oldpassword = view.findViewById(R.id.oldpassword);
        final TextView newpassword = view.findViewById(R.id.newpassword);
        // Kept in a field because sendRequest's listeners hide it after this click handler has
        // returned.
        progress = view.findViewById(R.id.progress);

        Button btn = view.findViewById(R.id.btn_dialog);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String getoldPassword = oldpassword.getText().toString().trim();
                String getnewPassword = newpassword.getText().toString().trim();
                // The two empty checks run independently, so both fields can show an error; when
                // both are empty, the new-password field ends up with focus because its
                // requestFocus runs last.
                if (getoldPassword.equals("")) {
                    oldpassword.setError("Enter old password");
                    oldpassword.requestFocus();

                }
                if (getnewPassword.equals("")) {
                    newpassword.setError("Enter new password");
                    newpassword.requestFocus();

                }
                if (!getoldPassword.equals("") && !getnewPassword.equals("")) {

                    // Both entries must be identical, for example "abc" and "abc"; that shared
                    // value is what gets sent, and a mismatch is flagged on the old-password
                    // field.
                    if (getoldPassword.equals(getnewPassword)) {
                        progress.setVisibility(View.VISIBLE);
                        sendRequest(getoldPassword);
                    } else {
                        oldpassword.setError("old password not match");
                        oldpassword.requestFocus();
                    }
                }

            }
        });


        // The button never dismisses the dialog, so it stays open while the request runs and after
        // an error.
        alertDialog.show();
    }

    private void verifyNumber(final String number) {
        // Volley sends the getParams map below as the form-encoded body of this POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.api-host.example/userJSon.asmx/GetUserDSBuCellNo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("VerifyMobile", "response" + response);
                        progressbar.setVisibility(View.GONE);
                        try {
                            // A body that is not JSON, or that lacks "response" or "Id", throws
                            // JSONException; the catch only re-enables the button and shows no
                            // message.
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("response");
                            // Exact, case-sensitive match; any other status is reported as an
                            // unknown number.
                            if (status.equals("Success")) {
                                // Stored for sendRequest, which posts it as lsUserId.
                                id = jsonObject.getString("Id");

                                SecureRandom rn = new SecureRandom();

                                int range = 9999 - 0 + 1;
                                int randomNum = rn.nextInt(range) + 0;
                                sendotp = String.format("%04d", randomNum);
                                // Shown again because it was hidden above; SMSservice hides it
                                // when its request finishes either way.
                                progressbar.setVisibility(View.VISIBLE);

                              SMSservice(sendotp, number);

                            } else {
                                Toast.makeText(ForgotPasswordActivity.this, "Mobile number not exist", Toast.LENGTH_LONG).show();
                                loginbtn.setClickable(true);
                            }

                        } catch (JSONException e) {
                            loginbtn.setClickable(true);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VerifyMobile", "Error" + error.toString());
                progressbar.setVisibility(View.GONE);
                loginbtn.setClickable(true);
                Toast.makeText(ForgotPasswordActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Uses the number passed to this method, captured when the request was built.
                params.put("lsCellNo", number);

                Log.e("VerifyMobile", params.toString());
                return params;
            }
        };


        MySingleTon.getInstance(ForgotPasswordActivity.this).addToRequestQueue(stringRequest);

    }

    private void sendRequest(final String getoldPassword) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.api-host.example/userJSon.asmx/SetUsersDelete",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Setpassword", "response" + response);
                        progress.setVisibility(View.GONE);


                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // getInt accepts a number or a numeric string; anything else
                                // throws, which shows "Error" instead of navigating.
                                int status = jsonObject.getInt("response");
                                Toast.makeText(ForgotPasswordActivity.this, String.valueOf(status), Toast.LENGTH_LONG).show();
                                // The status is shown but not checked, so any parseable reply
                                // leads to LoginActivity; this activity is not finished and stays
                                // on the back stack.
                                startActivity(new Intent(ForgotPasswordActivity.this,LoginActivity.class));
                            } catch (JSONException e) {
                                Toast.makeText(ForgotPasswordActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }




                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Setpassword", "Error" + error.toString());
                // Hiding only the spinner leaves the dialog and its entries in place, so the user
                // can press the button again.
                progress.setVisibility(View.GONE);

                Toast.makeText(ForgotPasswordActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // id is set only by a successful verifyNumber, and this dialog is reachable only
                // after that step has led to a successful SMS send.
                params.put("lsUserId", id);
                params.put("lsPassword", getoldPassword);
                // lsUserType is always sent as an empty string.
                params.put("lsUserType", "");

                return params;
            }
        };


        MySingleTon.getInstance(ForgotPasswordActivity.this).addToRequestQueue(stringRequest);

    }
}
