/*
 * Signs a new user up with a web service and then sends them to the login screen. onCreate asks
 * Firebase for the instance ID token in the background and empties the app cache. setData checks
 * that the four fields are filled, and sendRequest then posts them with the token as device Id
 * through the shared Volley queue. The "response" value in the reply decides between moving on to
 * LoginActivity and letting the user try again. RegisterUser is an AsyncTask that posts the same
 * fields through RequestHandler and handles the reply in a similar way.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    EditText email,username,password,number;
    Button loginbtn;
    private ProgressBar progressbar;
    private Thread thread;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String passwordPattern = "[a-zA-Z0-9\\!\\@\\#\\$]{6,24}";
    String namePattern ="[a-zA-Z0-9._@-]{3,50}";
    String phonePattern ="[+0-9]{10,13}";
    String[] arg = null;
    private String webResponse = "";
    private Handler handler = new Handler();
    String name,phone,mail,pass;
    /**
     * Filled in by the Firebase callback; it is still null if getParams reads it before that
     * callback has run.
     */
    private String token;
    private static final String NAMESPACE ="http://tempuri.org/";
    private static final String URL ="https://api.backend.example/userJSon.asmx";
    private static final String METHOD_NAME = "SetUsersSignUp";
    private static final String SOAP_ACTION ="http://tempuri.org/SetUsersSignUp";

    String url = "https://api.backend.example/userJSon.asmx/SetUsersSignUp";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        progressbar=findViewById(R.id.progressbar);

        email = findViewById(R.id.setEmail);
        username = findViewById(R.id.setUsername);
        password = findViewById(R.id.setpassword);
        number = findViewById(R.id.setNumber);
        loginbtn = findViewById(R.id.loginbtn);

        // The listener runs later, when the lookup completes; on failure token is left unset and
        // only the error is logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("getInstanceId failed","getInstanceId failed",task.getException());
                            return;
                        }
                        token = task.getResult().getToken();
                        Log.e("msg_token_fmt",token);
                    }
                });

        // Empties the cache directory each time this screen is created; any failure is only
        // logged.
        deleteCache(this);

    }

    public void gotoLoginActivity(View view)
    {
        Intent intent=new Intent(RegistrationActivity.this,LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Every empty field gets its own error, and each requestFocus overrides the one before it, so
     * focus ends on the last empty field checked: with name and phone blank, the phone field is
     * focused.
     */
    public void setData(View view) throws Exception {

        name = username.getText().toString().trim();
        phone = number.getText().toString().trim();
        mail = email.getText().toString().trim();
        pass = password.getText().toString().trim();

        if (name.equals("")){
            username.setError("Enter name");
            username.requestFocus();
        }
        if (mail.equals("")){
            email.setError("Enter Email");
            email.requestFocus();
        }
        if (phone.equals("")){
            number.setError("Enter Mobile number");
            number.requestFocus();
        }
        if (pass.equals("")){
            password.setError("Enter password");
            password.requestFocus();
        }

        // The button is made unclickable so a second tap cannot submit again while the request is
        // in flight; the error listener and the non-success branch make it clickable again.
        if (!name.equals("") && !mail.equals("") && !phone.equals("") && !pass.equals("")){
            loginbtn.setClickable(false);
            sendRequest();
            progressbar.setVisibility(View.VISIBLE);
        }
    }
    private void sendRequest() {
        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RegistrationData","response"+response);
                progressbar.setVisibility(View.GONE);
                // Starts as an empty object so that a reply which fails to parse still reaches the
                // lookup below; there getString throws, value keeps its initial value and the
                // failure branch runs.
                JSONObject jObj = new JSONObject();
                try {
                    jObj = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String value = "";
                try {
                    value = jObj.getString("response");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any reply other than exactly "Success", including a malformed one, is reported
                // as an existing phone number and lets the user try again.
                if (value.equals("Success")){

                    Toast.makeText(RegistrationActivity.this, value, Toast.LENGTH_SHORT).show();

                    Intent intent=new Intent(RegistrationActivity.this,LoginActivity.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so Back from the login
                    // screen does not return to the filled form.
                    finish();
                }else {
                    Toast.makeText(RegistrationActivity.this, "Phone already exist", Toast.LENGTH_SHORT).show();
                    loginbtn.setClickable(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NoConnectionError){
                }
                Log.e("RegitrationActivity","Error"+error.toString());
                loginbtn.setClickable(true);
                Toast.makeText(RegistrationActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("lsFullName",name); //Add the data you'd like to send to the server.
                MyData.put("lsEmailId",mail);
                MyData.put("lsCellNo",phone);
                MyData.put("lsPassword",pass);
                MyData.put("lsCity","");
                MyData.put("lsState","");
                MyData.put("lsCountry","");
                MyData.put("lsLatitude","");
                MyData.put("lsLongitude","");
                MyData.put("lsDeviceId",token);
                // only the keys are logged so the password stays out of the log
                Log.e("Register_Data",MyData.keySet().toString());
                return MyData;
            }
        };
        MySingleTon.getInstance(RegistrationActivity.this).addToRequestQueue(sr);
    }

    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes depth-first, each child recursively before the directory itself, since File.delete
     * fails on a directory that is not empty. The first child that cannot be removed stops the
     * walk and returns false, leaving the rest in place. A null path, or one that is neither a
     * file nor a directory, also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Posts the same form fields as sendRequest, but through RequestHandler on a background
     * thread. The spinner is shown in onPreExecute and the reply is handled in onPostExecute.
     */
    class RegisterUser extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            RequestHandler ruc = new RequestHandler();
            HashMap<String,String> params = new HashMap<>();

            params.put("lsFullName",name); //Add the data you'd like to send to the server.
            params.put("lsEmailId",mail);
            params.put("lsCellNo",phone);
            params.put("lsPassword",pass);
            params.put("lsCity","");
            params.put("lsState","");
            params.put("lsCountry","");
            params.put("lsLatitude","");
            params.put("lsLongitude","");
            params.put("lsDeviceId",token);

            // only the keys are logged so the password stays out of the log
            Log.e("Register_Data",params.keySet().toString());
            return ruc.sendPostRequest(url,params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressbar.setVisibility(View.GONE);
            try {
                // A reply that is not valid JSON, or that has no "response" key, throws here and
                // is only logged, leaving the user on this screen with the spinner hidden.
                JSONObject jsonObject = new JSONObject(s);
                Toast.makeText(getApplicationContext(),jsonObject.getString("response"),Toast.LENGTH_SHORT).show();
                if(jsonObject.getString("response").equals("Success")){
                    // On success the screen is finished and login opens; any other value shows the
                    // server's text and then a generic error toast.
                    finish();
                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                }else {
                    Toast.makeText(getApplicationContext(),"Some error occurred",Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
