/*
 * Shows a one-to-one conversation between the logged-in user and the contact passed in the
 * launching Intent, and lets the user send new messages to that contact. The user id comes from
 * the "Login" preferences and the contact's id and name come from Intent extras; both go into
 * every request. Sending posts the typed text through SendMessage on a background thread. On a
 * Success reply, getData fetches the whole conversation again over Volley, refills the list and
 * rebinds the RecyclerView. The inner Adapter draws each ChattingModel in one of two card styles,
 * chosen by whether its sender is the current user.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChattingActivity extends AppCompatActivity {
    /**
     * Endpoint that inserts one message, used by SendMessage and setData; getData declares its own
     * local url for fetching, which hides this field inside that method.
     */
    String url = "https://www.server.example/messagejson.asmx/InsertMessageOne";
    RecyclerView recyclerView;
    Adapter adapter;
    ProgressBar progressbar;
    EditText message1;
RelativeLayout send_message;
private SharedPreferences sharedpreferences;
/**
 * Id of the logged-in user from preferences, or an empty string if none was stored; it is sent as
 * the sender id and compared against each message's sender when rows are bound.
 */
private String userID;
    /**
     * Id of the conversation partner from the "ID" extra; it fills the receiver slot of both the
     * insert and the fetch requests.
     */
    private String receiverID;
TextView receiverName;
/**
 * One list shared by reference with every Adapter created here, so clearing or filling it changes
 * what the RecyclerView shows once the adapter is notified.
 */
private List<ChattingModel> list;
/**
 * Text captured on the main thread when Send is tapped, so the background task posts exactly what
 * was typed at that moment.
 */
private String userMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        getSupportActionBar().hide();
        sharedpreferences= getSharedPreferences("Login", Context.MODE_PRIVATE);
        userID = sharedpreferences.getString("Id","");
// The "ID" and "name" extras must be supplied by whatever starts this screen; the name is only
// displayed, while the id drives both requests.
receiverID= getIntent().getStringExtra("ID");
recyclerView=findViewById(R.id.recyler_chat_message);
        progressbar = findViewById(R.id.progress2);
        message1 =findViewById(R.id.message1);
        send_message=findViewById(R.id.send_message);
        receiverName=findViewById(R.id.send_to);
receiverName.setText(getIntent().getStringExtra("name"));
send_message.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Send stays disabled until onPostExecute re-enables it, so repeated taps cannot queue
        // several posts of the same text.
        send_message.setClickable(false);
        progressbar.setVisibility(View.VISIBLE);
        // A blank message is not blocked here; it is still posted, and the server's status decides
        // what follows.
        userMessage = message1.getText().toString().trim();
        new SendMessage().execute();
    }
});
        // The list must exist before getData runs, because getData hands it to a new Adapter
        // before any data arrives.
        list = new ArrayList<>();
        getData();
    }


    /*sends the typed message*/
    class SendMessage extends AsyncTask<Void, Void, String> {

        /**
         * Runs off the main thread and blocks on RequestHandler's POST, returning the raw reply
         * body to onPostExecute; it reads only fields that were set before execute was called.
         */
        @Override
        protected String doInBackground(Void... v) {
            RequestHandler requestHandler = new RequestHandler();

            // Form keys plus a fixed subject, false image and video flags, an empty attachment
            // string and a fixed expiry value; setData posts the same set.
            HashMap<String, String> params = new HashMap<>();
            params.put("lsSenderId", userID);
            params.put("lsSubject", "CTRG");
            params.put("lsMessage", userMessage);
            params.put("lsExpiryDate", "1/1/2019");
            params.put("lslsImg", "false");
            params.put("lslsVideo", "false");
            params.put("lsBase64String", "");
            params.put("lsRecieverId", receiverID);

            Log.e("Register_Data", params.toString());
            //returning the response
            return requestHandler.sendPostRequest(url, params);
        }

        /**
         * Runs on the main thread before the background POST; the click handler has already shown
         * the spinner, so this only repeats it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        /**
         * Back on the main thread, the spinner is hidden and Send re-enabled whatever the outcome,
         * and then the body is parsed as a JSON object carrying a "response" status.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
          progressbar.setVisibility(View.GONE);
            Log.e("MessageData",response);
            progressbar.setVisibility(View.GONE);
            send_message.setClickable(true);
            try {
                final JSONObject responseObj = new JSONObject(response);
                String status = responseObj.getString("response");
                // Only an exact "Success" clears the input and reloads the conversation; the list
                // is emptied here and again in getData's own success path.
                if (status.equals("Success")) {
                   message1.setText("");
                    list.clear();
                    getData();
                }
                else {
                    // Any other status shows this prompt and leaves the typed text in the box for
                    // another try.
                    Toast.makeText(ChattingActivity.this, "Type a message to start conversation", Toast.LENGTH_LONG).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Volley-based way to send myMessage to the same insert endpoint. It first rebuilds the
     * adapter and layout manager around the shared list, then handles the reply like
     * onPostExecute: re-enable Send, and on Success clear the input and reload through getData.
     */
    public void setData(final String myMessage)
    {

        adapter = new Adapter(ChattingActivity.this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChattingActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
        Log.e("URL",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                      // Volley delivers this on the main thread, so the views can be updated
                      // directly.
                      Log.e("MessageData",response);
                      progressbar.setVisibility(View.GONE);
                      send_message.setClickable(true);
                        try {
                            final JSONObject responseObj = new JSONObject(response);
                            String status = responseObj.getString("response");
                            if (status.equals("Success")) {
                               message1.setText("");
                                list.clear();
                                getData();
                            }
                            else {
                                Toast.makeText(ChattingActivity.this, "Type a message to start conversation", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures show Volley's error text and re-enable Send, so
                        // the button is not left disabled.
                        Toast.makeText(ChattingActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        progressbar.setVisibility(View.GONE);
                        send_message.setClickable(true);
                        Log.e("MessageData","Error"+ error.toString());

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while encoding the POST body; myMessage is the captured final
                // parameter, not the current EditText content.
                Map<String, String> params = new HashMap<>();
                params.put("lsSenderId",userID);
                params.put("lsSubject","CTRG");
                params.put("lsMessage",myMessage);
                params.put("lsExpiryDate","1/1/2019");
                params.put("lslsImg","false");
                params.put("lslsVideo","false");
                params.put("lsBase64String","");
                params.put("lsRecieverId",receiverID);
                Log.e("Register_Data", params.toString());
                return params;
            }
        };
        // MySingleTon supplies the shared request queue, and the listeners above run once the
        // request completes.
        MySingleTon.getInstance(ChattingActivity.this).addToRequestQueue(stringRequest);
    }

    /*reloads the conversation*/
    public void getData()
    {

        // Each call builds a fresh Adapter and LinearLayoutManager over the same list and attaches
        // them before the fetch. Whatever the list holds at that moment stays on screen until the
        // reply arrives.
        adapter = new Adapter(ChattingActivity.this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChattingActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
        // Fetch endpoint held in a local variable, which hides the insert url field for the rest
        // of this method.
        String url = "https://www.server.example/messagejson.asmx/GetMessageDSBySenderandReciever";
        Log.e("URL",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GetMessage",response);
                        // The spinner is hidden on any parseable or unparseable reply, which ends
                        // the wait started by a send.
                        progressbar.setVisibility(View.GONE);
                        try {

                            final JSONObject responseObj = new JSONObject(response);
                            String status = responseObj.getString("response");
                            // On Success the list is cleared right before it is filled, so a reply
                            // replaces the conversation rather than adding to it; elements of
                            // "Message" are added in the order the server returns them.
                            if (status.equals("Success")) {
                                progressbar.setVisibility(View.GONE);
                                list.clear();
                                JSONArray jsonArray = responseObj.getJSONArray("Message");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String MessageId = jsonObject.getString("MessageId");
                                    String SenderId = jsonObject.getString("SenderId");
                                    String Subject = jsonObject.getString("Subject");
                                    String Message = jsonObject.getString("Message");
                                    String ParantMessageId = jsonObject.getString("ParantMessageId");
                                    String ExpiryDate = jsonObject.getString("ExpiryDate");
                                    String lsImg = jsonObject.getString("lsImg");
                                    // The lsState value is discarded, but getString still throws
                                    // if the key is absent, which ends the loop through the catch
                                    // below; rows added before that point stay in the list.
                                    jsonObject.getString("lsState");

                                    // Arguments follow the ChattingModel constructor order:
                                    // message id, sender, subject, text, parent id, expiry, image
                                    // flag.
                                    ChattingModel model = new ChattingModel(MessageId,SenderId,Subject,Message,ParantMessageId,ExpiryDate,lsImg);
                                    list.add(model);
                                    // Notifies after every row, so a reply with three messages
                                    // refreshes the whole list three times.
                                    adapter.notifyDataSetChanged();
                                }

                            }
                                else {
                                // Any non-Success status leaves the list as it is and shows the
                                // start-conversation prompt.
                                Toast.makeText(ChattingActivity.this, "Type a message to start conversation", Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Send is not re-enabled here, unlike the insert error path, since a fetch
                        // failure has nothing to retry from the button.
                        Toast.makeText(ChattingActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        progressbar.setVisibility(View.GONE);
                        Log.e("GetMessage","Error"+ error.toString());

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Only the two ids are posted, with the current user always in the sender slot,
                // matching the keys of the insert request.
                Map<String, String> params = new HashMap<>();
                params.put("lsSenderId",userID);
                params.put("lsRecieverId",receiverID);
                Log.e("GetMessage", params.toString());
                return params;
            }
        };
        MySingleTon.getInstance(ChattingActivity.this).addToRequestQueue(stringRequest);
    }
    /**
     * Holds a reference to the activity's list rather than a copy, so any change to that list must
     * be followed by a notify call to show up.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        private List<ChattingModel> dataList;
        Context context;

        /**
         * Holds both bubble styles from msg_list: the views ending in 1 are for the user's own
         * messages and the plain ones are for the partner's; only one card is visible in each row.
         */
        public  class MyViewHolder extends RecyclerView.ViewHolder {
            TextView chat_message,chat_message1;
            CircleImageView image1,image;
            CardView cardview1,cardview;

            public MyViewHolder(View view)
            {
                super(view);
                chat_message=view.findViewById(R.id.chat_message);
                chat_message1=view.findViewById(R.id.chat_message1);
                image1=view.findViewById(R.id.user_profile1);
                image=view.findViewById(R.id.user_profile);
                cardview1=view.findViewById(R.id.cardview1);
                cardview=view.findViewById(R.id.cardview);
            }
        }
        public Adapter(Context mContext, List<ChattingModel> list) {
            this.context = mContext;
            this.dataList = list;
        }
        @Override
        public Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list, parent, false);
            return new Adapter.MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(Adapter.MyViewHolder holder, int position)
        {

            // The sender id is trimmed before it is compared with userID, which is used exactly as
            // stored in preferences.
            final ChattingModel model=dataList.get(position);
            String sender_id=model.getSenderId().trim();
            // chat_message1 is filled before the branch; in the partner branch its card is hidden,
            // so that text stays out of view.
            holder.chat_message1.setText(model.getMessage().trim());
            // Both branches set all four visibilities, because RecyclerView reuses holders between
            // rows of either kind and stale settings would otherwise carry over.
            if (sender_id.equals(userID)){
                holder.cardview1.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.cardview.setVisibility(View.GONE);
                holder.cardview1.setCardBackgroundColor(Color.parseColor("#1eec13"));
                holder.chat_message1.setText(model.getMessage().trim());
                Log.e("MEssageCheck1",model.getMessage());
            }
           else {
               holder.image1.setVisibility(View.GONE);
               holder.image.setVisibility(View.VISIBLE);
               holder.cardview.setVisibility(View.VISIBLE);
               holder.cardview1.setVisibility(View.GONE);
                holder.cardview.setCardBackgroundColor(Color.parseColor("#d7d7d7"));
                holder.chat_message.setText(model.getMessage().trim());
                Log.e("MEssageCheck",model.getMessage());

            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

    }
    /**
     * Public with a View parameter so a layout click attribute can call it; it performs the same
     * navigation as the system Back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
