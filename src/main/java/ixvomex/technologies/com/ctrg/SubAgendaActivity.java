/*
 * Shows the sub-agenda items of one agenda in a scrolling list and opens a detail screen for the
 * item tapped. onCreate takes the agenda ID from the launching intent's "ID" extra. getData then
 * attaches an adapter bound to the shared list and posts that ID to the server with Volley. The
 * response listener parses each "SubAgenda" entry into a SubAgendaModel, appends it to the same
 * list and tells the adapter to redraw. Tapping a row copies that model's fields into extras for
 * EventDetailActivity.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAgendaActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressbar;
    MyAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; the response listener appends to it, and
     * rows appear only after notifyDataSetChanged.
     */
    private List<SubAgendaModel> list;
    private SharedPreferences sharedpreferences;

    /**
     * Taken from the "ID" extra and sent as lsAgendaId; it stays null if the launching intent has
     * no such extra.
     */
    private String agendaId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_agenda);
        getSupportActionBar().hide();
        sharedpreferences=SubAgendaActivity.this.getSharedPreferences("Login",Context.MODE_PRIVATE);
        // Must be read before getData, because getParams reads agendaId when Volley builds the
        // request body.
        agendaId=getIntent().getStringExtra("ID");
        recyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);
        // Created before getData so that the adapter and the response listener share this one
        // instance.
        list=new ArrayList<>();
        getData();

    }

    /**
     * Wires the list to the RecyclerView first, then queues the request; the list starts empty, so
     * the view shows nothing until the response arrives. Each call builds a new adapter but keeps
     * appending to the existing list.
     */
    public void getData(){
        adapter = new MyAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);

        String url="http://www.eventserver.example/subagendajson.asmx/GetSubAgendaDSByAgenda";

        Log.e("URL",url);
        // POST request; Volley delivers both listeners on the main thread, so they can touch views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Agenda_Data",response);
                        // Hidden before parsing, so a reply that fails to parse still leaves the
                        // spinner off.
                        progressbar.setVisibility(View.GONE);
                        try
                        {
                            JSONObject jsonObj = new JSONObject(response);
                            // Only the exact string "Success" counts; any other value shows the
                            // "No Records" toast. A missing "response" key throws and lands in the
                            // catch below, with no toast.
                            if (jsonObj.getString("response").equals("Success"))
                            {       Log.e("Success","ListValue");

                                progressbar.setVisibility(View.GONE);
                                JSONArray Sub_array = jsonObj.getJSONArray("SubAgenda");
                                Log.e("ListValue","ListValue");
                                // getString throws if any of the ten keys is missing from an
                                // entry; that ends the loop, and entries already added stay in the
                                // list.
                                for (int i = 0; i < Sub_array.length(); i++)
                                {
                                    JSONObject object = Sub_array.getJSONObject(i);
                                    String id = object.getString("Id");
                                    String title = object.getString("Title");
                                    String agenda = object.getString("Agenda");
                                    String location = object.getString("Location");
                                    String Speaker = object.getString("Speaker");
                                    String startTime = object.getString("StartTime");
                                    String endTime = object.getString("EndTime");
                                    String pdfFile = object.getString("pdfFile");
                                    String topic = object.getString("topic");
                                    String chairperson = object.getString("chairperson");

                                    // Argument order must match the constructor: id, title,
                                    // agenda, location, speaker, start time, end time, pdf, topic,
                                    // chairperson. All are strings, so a swap still compiles.
                                    SubAgendaModel model = new SubAgendaModel(id,
                                            title, agenda, location,Speaker, startTime, endTime, pdfFile, topic,chairperson);
                                    list.add(model);
                                    // Called once per entry, so a reply with three entries
                                    // triggers three full refreshes.
                                    adapter.notifyDataSetChanged();

                                }
                            } else {
                                Toast.makeText(SubAgendaActivity.this, "No Records", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(SubAgendaActivity.this,error.toString(),Toast.LENGTH_LONG).show();

                progressbar.setVisibility(View.GONE);
                Log.e("AllDetailsError","Error"+error.toString());

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("lsAgendaId", agendaId);
                Log.e("SubAgenda",params.toString());
                return params;
            }
        };
        MySingleTon.getInstance(SubAgendaActivity.this).addToRequestQueue(stringRequest);


    }
    /**
     * Click handler for the back control in the layout; it has the same effect as the system back
     * key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Inner, non-static class, so onClick can call the activity's startActivity directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        Context context;
        private List<SubAgendaModel> dataList;

        public MyAdapter(Context context, List<SubAgendaModel> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdetail_layout, parent, false);
            return new MyViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // final so that the click listener set below keeps this row's model, even after the
            // holder is reused for another position.
            final SubAgendaModel items = dataList.get(position);

            // Title, agenda and location are trimmed of surrounding whitespace; start and end
            // times are shown exactly as received.
            holder.title.setText(items.getTitle().trim());
            holder.agenda.setText(items.getAgenda().trim());
            holder.date.setText(items.getStartTime());
            holder.place.setText(items.getLocation().trim());
            holder.enddate.setText(items.getEndTime());
            // A new listener is set on every bind and replaces the one from the holder's previous
            // position.
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String ID=items.getId();
                    // EventDetailActivity gets sub-agenda keys here ("Agenda", "Speaker", "PDF",
                    // "Topic" and so on), which differ from the keys UpcomingFragment sends for an
                    // event.
                    Intent intent= new Intent(context, EventDetailActivity.class);
                    intent.putExtra("ID",ID);
                    intent.putExtra("Agenda",items.getAgenda());
                    intent.putExtra("Title",items.getTitle());
                    intent.putExtra("Location",items.getLocation());
                    intent.putExtra("Speaker",items.getSpeaker());
                    intent.putExtra("StartTime",items.getStartTime());
                    intent.putExtra("EndTime",items.getEndTime());
                    intent.putExtra("PDF",items.getPdfFile());
                    intent.putExtra("Topic",items.getTopic());
                    intent.putExtra("Chairperson",items.getChairperson());
                    Log.e("DATACheck",items.getAgenda()+","+items.getLocation()+","+items.getTitle());
                    startActivity(intent);

                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Looks up the orderdetail_layout views once per inflated row, so binding only has to set
         * text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout relative;
            TextView title,date, enddate,eventdate, agenda,place;
            ImageView icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                relative = itemView.findViewById(R.id.relative);
                icon = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                date = itemView.findViewById(R.id.startDate);
                eventdate = itemView.findViewById(R.id.bt_view_details);
                enddate = itemView.findViewById(R.id.endDate);
                place=itemView.findViewById(R.id.locationtxt);
                agenda=itemView.findViewById(R.id.agend);
            }
        }
    }
}
