/*
 * Shows a one-to-one chat thread between the logged-in user and a receiver, loads it over HTTP,
 * lets the user send text, and refreshes by polling. onCreate reads the user id from the "Login"
 * preferences and the receiver id and name from the launching intent, binds the inner Adapter to
 * chatMessageDataList, loads the thread once with fetch_messages_data and starts the poll thread.
 * Every second the poll thread posts to the UI thread, which calls CheckForNewMSG only while
 * readyToPoll is true. The flag is cleared when a send or check starts and set back in each of
 * their success, failure and parse-error paths. Sending empties the shown list, and the next poll
 * that sees a changed message count rebuilds it from the server.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageActivity extends AppCompatActivity {
    TextView receiverName;
    EditText message1;
    private String userID,memberId;
    private  String receiverID,userMessage;
    TextView order_no;
    ChattingModel data;
    TextView send_to;
    String Name, Order_No;
    /**
     * Number of messages in the last server reply that was applied; CheckForNewMSG compares each
     * new reply's length against it to decide whether to rebuild, and messageCount-1 is used as
     * the index of the last row to scroll to.
     */
    int messageCount=0;
    /**
     * Gate for the poll loop: it is read and cleared inside the runnable posted to the UI thread,
     * so the background poll thread itself never touches it.
     */
    boolean readyToPoll=true;
    /**
     * Length of the "Message" array in the most recent poll reply.
     */
    int newMessageCount=0;

    RecyclerView recyclerView;
    /**
     * Kept so onDestroy can interrupt the loop; it is assigned only in startPolling.
     */
    private Thread pollThread;
    int count=0;
    private  RelativeLayout send_message;
    Adapter adapter;
    TextView error_msg;
    private  int PICK_IMAGE_REQUEST=1;

    private SharedPreferences sharedpreferences;
    private RequestQueue queue;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;
    /**
     * List size after the initial load; CheckForNewMSG only logs it.
     */
    private int listSize;
    String phoneNo;
    private String ReqType;
    ProgressBar progressbar;
    boolean image =false;
    /**
     * Backing list shared by reference with the Adapter; the fetch, poll and send callbacks mutate
     * this same instance and then notify the adapter, so replacing it with a new list would leave
     * the adapter showing the old one.
     */
    List<ChattingModel> chatMessageDataList = new ArrayList<ChattingModel>();
    /**
     * Endpoint that send_message_data posts new messages to.
     */
    String url = "https://www.messaging-backend.example/messagejson.asmx/InsertMessageOne";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        this.getSupportActionBar().hide();
        // If no id is stored the user id is the empty string, and that value is still sent as the
        // sender id and used by the adapter to pick outgoing rows.
        sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        userID=sharedpreferences.getString("Id","");
        // Copy of the user id that goes into the query string of the initial fetch.
        memberId=userID;
        // Receiver id from the "ID" extra; it is sent with every fetch, send and poll request.
        receiverID =getIntent().getStringExtra("ID");

        recyclerView=findViewById(R.id.recyler_chat_message);
        progressbar = findViewById(R.id.progress2);


        message1=findViewById(R.id.message1);
        send_message=findViewById(R.id.send_message);




        receiverName=findViewById(R.id.send_to);
        receiverName.setText(getIntent().getStringExtra("name"));

        send_message=findViewById(R.id.send_message);



        send_message.requestFocus();
        recyclerView=findViewById(R.id.recyler_chat_message);

        // The adapter receives the list itself, not a copy, so later changes to
        // chatMessageDataList show up after each notifyDataSetChanged.
        adapter=new Adapter(NewMessageActivity.this, chatMessageDataList);
        LinearLayoutManager llm   = new LinearLayoutManager(NewMessageActivity.this);
        recyclerView.setLayoutManager(llm);

        recyclerView.setHasFixedSize(true);
        // The initial load is started before the adapter is attached; its callback fills the
        // shared list and notifies the adapter when the reply arrives.
        fetch_messages_data();

        recyclerView.setAdapter(adapter);




        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, and the trimmed text is what gets sent.
                if(!message1.getText().toString().trim().equals("")){

                    // Clearing the flag and disabling the button stop the poller from starting a
                    // check and block a second send until this request's callback re-enables both.
                    readyToPoll=false;
                    send_message.setClickable(false);
                    send_message_data(message1.getText().toString().trim());

                    // Scrolls to the last row as it stands before the send completes; the sent
                    // message appears only after a later poll rebuilds the list.
                    recyclerView.getLayoutManager().scrollToPosition(messageCount-1);

                }
                else {
                    Toast.makeText(NewMessageActivity.this, "Cant send Empty Message", Toast.LENGTH_SHORT).show();
                }

            }
        });
        if (adapter != null) {
            Log.e("TotalMessage", adapter.getItemCount() + "");
        }

        // Polling starts only after the views and adapter are set up, because its callbacks use
        // them.
        startPolling();



    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality argument 0 does not change the
     * output.
     */
    private byte[] imageToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }
public void back(View view){
       onBackPressed();

}

    //fetch all the chat messages
    public void fetch_messages_data() {
        // The member id travels in the query string, while the sender and receiver ids go in the
        // POST body built by getParams.
        String messagesUrl= "https://www.office-portal.example/Android_Handler/getMessage.ashx?ClientArea="+memberId;
        StringRequest postRequest = new StringRequest(Request.Method.POST, messagesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("getMessage",response);

                        // The spinner is hidden as soon as any reply arrives, before parsing, so a
                        // malformed reply also clears it.
                        progressbar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String response_st = jObj.getString("response");
                            JSONArray Arr= jObj.getJSONArray("Message");
                            // The count is taken before the status is checked, so it is set even
                            // for a non-Success reply; a reply without a "Message" array throws
                            // and leaves it unchanged.
                            messageCount=Arr.length();
                            Log.e("messageCount",messageCount+"");
                            if (response_st.equals("Success")) {

                              for (int i = 0; i < Arr.length(); i++) {
                                    JSONObject object = Arr.getJSONObject(i);
                                    // getString throws JSONException on a missing key, which ends
                                    // the loop; rows added before that stay in the list.
                                    String messageId = object.getString("MessageId");
                                    String senderId = object.getString("SenderId");
                                    String subject = object.getString("Subject");
                                    String message = object.getString("Message");
                                    String parentMessageId = object.getString("ParantMessageId");
                                    String expiryDate = object.getString("ExpiryDate");
                                    String lsImg = object.getString("lsImg");
                                    String lsState = object.getString("lsState");

                                    ChattingModel chatMessageData = new ChattingModel(
                                            messageId,
                                            senderId,
                                            subject,
                                            message,
                                            parentMessageId,
                                            expiryDate,
                                            lsImg
                                    );


                                    // Rows are appended, not replaced, so this relies on the list
                                    // being empty when the method runs; in this class it is called
                                    // only from onCreate.
                                    chatMessageDataList.add(chatMessageData);
                                    if(chatMessageDataList.size()>0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                              listSize=chatMessageDataList.size();
                                // Scrolls to the newest message; with 10 messages the target index
                                // is 9.
                                recyclerView.getLayoutManager().scrollToPosition(messageCount-1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("getMessage","Error" + error.toString());
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                //put all the parameters in params
                params.put("lsSenderId", userID);
                params.put("lsRecieverId", receiverID);

                Log.e("GetMessage", params.toString());
                return params;
            }
        };


        // add it to the app's one request queue
        MySingleTon.getInstance(this).addToRequestQueue(postRequest);
    }

    //send message
    public void send_message_data(final String msg) {

        // Posts the text with a fixed subject, expiry, image and video flags and an empty Base64
        // payload, so only text is ever sent from here.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The button is re-enabled first, so it becomes usable again whatever the
                        // reply says.
                        send_message.setClickable(true);
                        Log.v("sendMessage",response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String response_st = jObj.getString("response");
                            if (response_st.equals("Success")) {
                                message1.setText("");
                                // On success the shown list is emptied rather than the sent
                                // message appended; it is refilled when a later CheckForNewMSG
                                // sees the server count differ from messageCount, for example 5
                                // stored and 6 returned.
                                chatMessageDataList.clear();
                                adapter.notifyDataSetChanged();
                                // Restoring the flag lets the next poll tick fetch the thread,
                                // including the new message.
                                readyToPoll=true;


                                progressbar.setVisibility(View.GONE);



                            }
                            else {
                                readyToPoll=true;
                                Toast.makeText(NewMessageActivity.this, "Try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            readyToPoll=true;
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure resets the button, spinner and flag so the screen is
                        // not left blocked.
                        send_message.setClickable(true);
                        progressbar.setVisibility(View.GONE);
                        readyToPoll=true;
                        Log.e("DropDown","Error" + error.toString());
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                //put all the parameters in params
                params.put("lsSenderId",userID);
                params.put("lsSubject","CTRG");
                params.put("lsMessage",msg);
                params.put("lsExpiryDate","1/1/2019");
                params.put("lslsImg","false");
                params.put("lslsVideo","false");
                params.put("lsBase64String","");
                params.put("lsRecieverId",receiverID);


                Log.e("Register_Data", params.toString());
                return params;
            }
        };

        // add it to the app's one request queue
        MySingleTon.getInstance(this).addToRequestQueue(postRequest);
    }




    /**
     * Returns the bitmap's PNG bytes as Base64 text, or the empty string for a null bitmap; PNG
     * ignores the quality value 50, and Base64.DEFAULT inserts line breaks into long output.
     */
    public String imageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String s="";
        if(bitmap!=null)
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            byte[] byte_arr = baos.toByteArray();
            String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
            Log.v("conversion==",image_str);

            return image_str;

        }
        else {
            return s;
        }
    }

    // polls for new messages every second while no request is pending
    private void startPolling() {
        // The loop runs on a background thread and only sleeps; views and requests are touched
        // only from the runnable it posts to the UI thread.
        pollThread = new Thread() {
            @Override
            public void run() {

                try {

                    while (!isInterrupted()) {

                        // An interrupt from onDestroy lands here: sleep throws
                        // InterruptedException, which leaves the loop and ends the thread.
                        Thread.sleep(1000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Checking and clearing the flag in the same UI-thread runnable
                                // means a tick that arrives while a request is pending is skipped
                                // rather than queued.
                                if (readyToPoll) {
                                    readyToPoll = false;

                                    CheckForNewMSG();
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {


                }

            }
        };

        pollThread.start();
    }



    /**
     * Asks the server for the whole thread and rebuilds the list only when the number of messages
     * differs from messageCount; a reply with the same count leaves the shown list untouched even
     * if its contents differ.
     */
    public void CheckForNewMSG() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.messaging-backend.example/messagejson.asmx/GetMessageDSBySenderandReciever",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("CheckForNewMSG()",response);

                        progressbar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String response_st = jObj.getString("response");
                            JSONArray Arr= jObj.getJSONArray("Message");

                            newMessageCount=Arr.length();

                            Log.e("messageCount",newMessageCount+"");
                            // Example: messageCount 6 and a reply of 7 messages rebuilds the list;
                            // a reply of 6 only restores the flag.
                            if(messageCount!=newMessageCount)
                            {

                                Log.e("ListSize",listSize+","+chatMessageDataList.size());
                                // messageCount is updated and the list cleared before the status
                                // check, so a changed count with a non-Success reply leaves an
                                // empty list and the new count stored.
                                messageCount=newMessageCount;

                                chatMessageDataList.clear();

                                if (response_st.equals("Success")) {



                                    for (int i = 0; i < Arr.length(); i++) {
                                        JSONObject object = Arr.getJSONObject(i);
                                        String messageId = object.getString("MessageId");
                                        String senderId = object.getString("SenderId");
                                        String subject = object.getString("Subject");
                                        String message = object.getString("Message");
                                        String parentMessageId = object.getString("ParantMessageId");
                                        String expiryDate = object.getString("ExpiryDate");
                                        String lsImg = object.getString("lsImg");
                                        String lsState = object.getString("lsState");

                                        ChattingModel chatMessageData = new ChattingModel(
                                                messageId,
                                                senderId,
                                                subject,
                                                message,
                                                parentMessageId,
                                                expiryDate,
                                                lsImg
                                        );


                                        chatMessageDataList.add(chatMessageData);
                                        adapter.notifyDataSetChanged();


                                    }
                                    // Scrolls to the last rebuilt row and reattaches the adapter
                                    // before reopening the gate.
                                    recyclerView.getLayoutManager().scrollToPosition(messageCount-1);
                                    recyclerView.setAdapter(adapter);
                                    readyToPoll=true;


                                }
                                else {
                                    adapter.notifyDataSetChanged();
                                    readyToPoll=true;
                                }
                            }
                            else {
                                readyToPoll=true;

                            }


                        } catch (JSONException e) {
                            // A malformed reply still restores the flag, so polling continues.
                            readyToPoll=true;
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("CheckForNewMSG()","Error" + error.toString());
                        readyToPoll=true;
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                //put all the parameters in params
                params.put("lsSenderId", userID);
                params.put("lsRecieverId", receiverID);

                Log.e("GetMessage", params.toString());
                return params;
            }
        };

        MySingleTon.getInstance(this).addToRequestQueue(postRequest);
           }

    @Override
    public void onBackPressed() {
        // Clearing the flag makes any tick already posted to the UI thread skip its check; the
        // thread itself is stopped in onDestroy.
        readyToPoll=false;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        readyToPoll=false;
        if (pollThread != null) {
            pollThread.interrupt();
        }

        super.onDestroy();
    }

    /**
     * Renders each ChattingModel as a row that holds two bubbles, one for the user's own messages
     * and one for the other party's, and shows only one of them.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        private List<ChattingModel> dataList;
        Context context;

        public Adapter(Context context, List<ChattingModel> dataList) {
            this.context = context;
            this.dataList = dataList;

        }

        @Override
        public Adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.msg_list, viewGroup, false);

            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            ChattingModel obj = dataList.get(position);
            // A row counts as the user's own only when the trimmed sender id equals userID
            // exactly.
            String senderId=obj.getSenderId().trim();
            holder.chat_message1.setText(obj.getMessage().trim());

            if (senderId.equals(userID)) {
                // Both bubbles and both avatars are set on every bind because holders are
                // recycled; setting only the visible ones would let a reused row keep showing the
                // previous row's bubble as well.
                holder.cardview1.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.cardview.setVisibility(View.GONE);

                holder.cardview1.setCardBackgroundColor(Color.parseColor("#1eec13"));
                holder.chat_message1.setText(obj.getMessage().trim());
                Log.e("MEssageCheck1",obj.getMessage());

            }
            else {

                holder.image1.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.cardview.setVisibility(View.VISIBLE);
                holder.cardview1.setVisibility(View.GONE);
                // Incoming messages get a grey card, outgoing ones the green set above.
                holder.cardview.setCardBackgroundColor(Color.parseColor("#d7d7d7"));

                holder.chat_message.setText(obj.getMessage().trim());
                Log.e("MEssageCheck",obj.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }


        /**
         * Looks up the row's views once so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView chat_message,chat_message1;
            CircleImageView image1,image;
            CardView cardview1,cardview;


            public MyViewHolder(View view) {
                super(view);

                chat_message = view.findViewById(R.id.chat_message);
                chat_message1 = view.findViewById(R.id.chat_message1);
                image1 = view.findViewById(R.id.user_profile1);
                image = view.findViewById(R.id.user_profile);
                cardview1 = view.findViewById(R.id.cardview1);
                cardview = view.findViewById(R.id.cardview);

            }
        }
    }

}
