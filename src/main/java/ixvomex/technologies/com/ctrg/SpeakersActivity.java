/*
 * Fetches the speaker list from a web service, shows it in a RecyclerView and opens a detail
 * screen when a row is tapped. getData attaches MyAdapter to the activity's list before the
 * request is sent. The Volley response listener then parses each entry into a SpeakerModel,
 * appends it to that same list and notifies the adapter. Each row click packs the model's fields
 * into intent extras for SpeakerDetailsActivity.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

public class SpeakersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressbar;
    /**
     * Shared by reference with the adapter, so items added here show up after notifyDataSetChanged
     * without giving the adapter a new list.
     */
    private List<SpeakerModel> list;
    MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers);

        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();

        recyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);

        list = new ArrayList<>();

        // The Android ID is only logged and is not sent with the request.
        String deviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("DeviceID",deviceID);
        getData();
    }
    public void back(View view)
    {
        onBackPressed();
    }
    public void getData() {
        // The adapter is bound while the list is still empty; rows appear only once the response
        // fills it.
        adapter = new MyAdapter(this, list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);

        String Url = "http://api.backend.example/userJSon.asmx/GetSpeaker";
        Log.e("URL",Url);

        // Both listeners hide the progress bar, so it stays visible only while the request is
        // pending.
        StringRequest sr = new StringRequest(Request.Method.POST,Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("SpeakersData",response);
                progressbar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String value = jsonObject.getString("response");
                    // Any value other than "Success" is shown to the user as it is, and nothing is
                    // added to the list.
                    if (value.equals("Success")){
                        Log.e("Success","ListValue");
                        progressbar.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("searchData");
                        Log.e("ListValue","ListValue");
                        // Each entry must carry all six keys; a missing key throws and ends the
                        // loop, but speakers already added stay in the list and on screen.
                        for (int i = 0 ; i < jsonArray.length() ; i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            String ID = object.getString("ID");
                            String Name = object.getString("Name");
                            String Designation = object.getString("Designation");
                            String Department = object.getString("Department");
                            String KeynotTitle = object.getString("KeynotTitle");
                            String About = object.getString("About");
                            SpeakerModel model = new SpeakerModel(ID,Name,Designation,Department,KeynotTitle,About);
                            list.add(model);
                            // Called once per entry, so a reply with 20 speakers refreshes the
                            // whole list 20 times.
                            adapter.notifyDataSetChanged();
                        }
                    }else
                    {
                        Toast.makeText(SpeakersActivity.this, value, Toast.LENGTH_LONG).show();
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SpeakersActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                progressbar.setVisibility(View.GONE);
                Log.e("SpeakersData","Error"+error.toString());
            }
        });
        MySingleTon.getInstance(this).addToRequestQueue(sr);
    }
    /**
     * Binds SpeakerModel items to rows of speakers_layout and turns a tap on a row into a launch
     * of the detail screen. As an inner class it calls the enclosing activity's startActivity.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        Context context;
        private List<SpeakerModel> dataList;

        /**
         * View Holder class which extends RecyclerView.ViewHolder
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView icon;
            TextView name, department, title;
            RelativeLayout relative;

            public MyViewHolder(final View view) {
                super(view);
                relative = view.findViewById(R.id.relative);
                icon = view.findViewById(R.id.image);
                name = view.findViewById(R.id.opt_type);
                department = view.findViewById(R.id.marvo);
                title = view.findViewById(R.id.title);
            }
        }

        /**
         * Constructor of the Adapter class
         */
        public MyAdapter(Context context, List<SpeakerModel> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.speakers_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            final SpeakerModel items = dataList.get(position);
            // Name and designation are trimmed before display, while the keynote title is shown as
            // it came.
            viewHolder.name.setText(items.getName().trim());
            // The designation goes into the view held as department; the department itself only
            // reaches the detail screen.
            viewHolder.department.setText(items.getDesignation().trim());
            viewHolder.title.setText(items.getKeynotTitle());

            // The listener captures the model for this position, so a recycled holder gets a new
            // listener on each bind.
            viewHolder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String  ID = items.getID();
                    // The extra keys set below must match the ones SpeakerDetailsActivity reads,
                    // or that screen shows "null" for the mismatched field.
                    Intent intent = new Intent(context,SpeakerDetailsActivity.class);
                    intent.putExtra("ID",ID);
                    intent.putExtra("Name",items.getName());
                    intent.putExtra("Designation",items.getDesignation());
                    intent.putExtra("Department",items.getDepartment());
                    intent.putExtra("KeynotTitle",items.getKeynotTitle());
                    intent.putExtra("About",items.getAbout());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so the count grows as the response is parsed.
            return dataList.size();
        }
    }
}
