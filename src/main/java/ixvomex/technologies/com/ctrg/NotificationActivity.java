/*
 * Lists announcements fetched from a server. onCreate creates the empty list and calls getData,
 * which attaches an adapter over that list and posts one request with no body parameters. On a
 * "Success" reply, each entry of the "Announcement" array becomes a NotificationModel appended to
 * the list. The inner Adapter reads the same list, so each append followed by notifyDataSetChanged
 * makes the row appear, and the progress bar is hidden on every reply or error.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressbar;
   /**
    * Shared by reference with the adapter; rows are only appended, never cleared.
    */
   private List<NotificationModel> list;
    Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        this.getSupportActionBar().hide();
        recyclerView=findViewById(R.id.recyclerView);
        progressbar=findViewById(R.id.progressbar);
        list=new ArrayList<>();
        getData();

    }
    /**
     * Sets up the RecyclerView, then issues the request; calling it again would attach a fresh
     * adapter over the same list and add the reply's rows after the existing ones.
     */
    public void getData()
    {
        adapter=new Adapter(NotificationActivity.this,list);
        LinearLayoutManager llm   = new LinearLayoutManager(NotificationActivity.this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);

        // The whole announcement set comes back in one reply to this parameterless POST.
        String url = "http://www.messaging-backend.example/AnnouncementJSon.asmx/GetAnnouncementDSAll";
        Log.e("URL", url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Notification_Data",response);
                        // Hidden before parsing, so a parse failure also clears the spinner.
                        progressbar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String response_st = jObj.getString("response");
                            if (response_st.equals("Success")) {

                              progressbar.setVisibility(View.GONE);
                                // A Success reply without an "Announcement" array, or an entry
                                // missing any of the eight keys, throws JSONException; entries
                                // parsed before the failure stay listed.
                                JSONArray jsonArray = jObj.getJSONArray("Announcement");
                                for (int i = 0; i <  jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String id = object.getString("Id");
                                    String title = object.getString("Title");
                                    String description = object.getString("Description");
                                    String recipientsType = object.getString("RecipientsType");
                                    String sendOption = object.getString("SendOption");
                                    String status = object.getString("Status");
                                    String addDate = object.getString("AddDate");
                                    String event = object.getString("Event");

                                    NotificationModel  notificationModel = new NotificationModel(
                                            id,
                                            title,
                                            description,
                                            recipientsType,
                                            sendOption,
                                            status,
                                            addDate,
                                            event
                                    );

                                    list.add(notificationModel);
                                    // The adapter is notified after every row, so n announcements
                                    // cause n full rebinds.
                                    adapter.notifyDataSetChanged();

                                }



                            } else {
                                progressbar.setVisibility(View.GONE);



                                // Any status other than "Success" is reported to the user as
                                // having no records.
                                Toast.makeText(NotificationActivity.this, "No Records", Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged; the user sees no message.
                            e.printStackTrace();


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The toast shows the Volley error text as it is.
                        Toast.makeText(NotificationActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        progressbar.setVisibility(View.GONE);


                        Log.e("AllDetailsError","Error" + error.toString());
                    }
                }
        );
        MySingleTon.getInstance(this).addToRequestQueue(postRequest);

    }
    public void back(View view){
        onBackPressed();
    }


    /**
     * Binds each NotificationModel to a row showing its title, date, event and description.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        private List<NotificationModel> dataList;
        Context context;

        public Adapter(Context context, List<NotificationModel> dataList) {
            this.context = context;
            this.dataList = dataList;

        }

        @Override
        public Adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.notification_layout, viewGroup, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            NotificationModel  notificationModel = dataList.get(position);
            // trim() needs non-null getters; rows built in getData get their values from
            // getString, which returns a string or throws.
            holder.title.setText(notificationModel.getTitle().trim());
            holder.date.setText(notificationModel.getAddDate().trim());
            // The event text is shown in the location view.
            holder.place.setText(notificationModel.getEvent().trim());
            holder.detail.setText(notificationModel.getDescription().trim());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }


        /**
         * Holds the row's views, looked up once when the row is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title,date,place,detail;
            ImageView icon;

            public MyViewHolder(View view) {
                super(view);
                icon=view.findViewById(R.id.image);
                title = view.findViewById(R.id.title);
                date = view.findViewById(R.id.datetxt);
                place = view.findViewById(R.id.locationtxt);
                detail = view.findViewById(R.id.discribtion);

            }
        }
    }


}
