/*
 * Lists the agenda sessions of the current event for one fixed date and opens a session's
 * sub-agenda when its row is tapped. onCreateView reads the event id from the "Login" preferences,
 * and getData then attaches an adapter over an empty list and posts the event id and date to the
 * agenda service through Volley. On a Success reply, each "Agenda" element becomes a Dec18Model
 * added to the shared list. MyAdapter draws each row and passes that row's Id to SubAgendaActivity
 * on tap.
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

import androidx.fragment.app.Fragment;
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

public class Dec18 extends Fragment {
    RecyclerView recyclerView;
    MyAdapter adapter;
    ProgressBar progressbar;
    private SharedPreferences sharedpreferences;
    private String eventId;
    private List<Dec18Model> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dec18, container, false);
        sharedpreferences = getActivity().getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        // Empty string if no event id was saved; the request is still sent with that value.
        eventId=sharedpreferences.getString("EventId","");
        recyclerView=v.findViewById(R.id.recyclerView);
        progressbar = v.findViewById(R.id.progressbar);
        // Created fresh on each onCreateView, before getData, so the adapter holds this exact
        // reference and only the reply callback fills it.
        list = new ArrayList<>();
        getData();
        return v;
    }

    public void getData()
    {

        // Adapter and layout are attached before the request is queued, so the screen starts with
        // an empty list and rows appear as the callback adds them.
        adapter = new MyAdapter(getActivity(), list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
        String url = "http://www.server.example/agendajson.asmx/GetAgendaDSByEventandDate";
        Log.e("URL",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("18_agenda",response);
                        progressbar.setVisibility(View.GONE);
                        try {

                            final JSONObject responseObj = new JSONObject(response);
                            String status = responseObj.getString("response");
                            // The list is not cleared here, so each reply is added to what is
                            // already there; this matches one getData call per new list. A
                            // non-Success status only hides the spinner and shows no message.
                            if (status.equals("Success")) {
                                Log.e("Success","ListValue");
                                progressbar.setVisibility(View.GONE);
                                JSONArray jsonArray = responseObj.getJSONArray("Agenda");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.e("ListValue","ListValue");
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Title = jsonObject.getString("Title");
                                    String Event = jsonObject.getString("Event");
                                    String Location = jsonObject.getString("Location");
                                    String Speaker = jsonObject.getString("Speaker");
                                    String EventDate = jsonObject.getString("EventDate");
                                    String StartTime = jsonObject.getString("StartTime");
                                    String EndTime = jsonObject.getString("EndTime");
                                    String pdfFile = jsonObject.getString("pdfFile");
                                    // Constructor order is id, title, event, location, speaker,
                                    // date, start, end, pdf; a missing key throws before this line
                                    // and ends the loop through the catch, keeping the rows added
                                    // so far.
                                    Dec18Model model = new Dec18Model(Id,Title,Event,Location,Speaker,EventDate,StartTime,EndTime,pdfFile);
                                    list.add(model);
                                    // Notifies after each added row, so a reply with five sessions
                                    // triggers five full refreshes.
                                    adapter.notifyDataSetChanged();

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity() returns null, so the Toast is skipped in that case.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
                        }
                        progressbar.setVisibility(View.GONE);
                        Log.e("18_agenda","Error"+ error.toString());

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the event id from preferences together with a fixed date string, which
                // selects the day of sessions to return.
                params.put("lsEventId",eventId);
                params.put("lsEventDate","12/18/2019");
                Log.e("Login_Data", params.toString());
                return params;
            }
        };
        MySingleTon.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    /**
     * Draws the shared agenda list; context is the activity passed in at construction and is used
     * to build the navigation Intent.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<Dec18Model> dataList;
        Context context;

        /**
         * Binds views from event_layout; the agend view shows the speaker label.
         */
        public  class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout relative;
            ImageView icon;
            TextView title,startDate,endDate,locationtxt,place,date,detail;
            public MyViewHolder(View view)
            {
                super(view);
                relative=view.findViewById(R.id.relative);
                icon=view.findViewById(R.id.icon);
                title=view.findViewById(R.id.title);
                startDate=view.findViewById(R.id.startDate);
                endDate=view.findViewById(R.id.endDate);
                locationtxt=view.findViewById(R.id.locationtxt);
                place=view.findViewById(R.id.agend);
            }
        }
        public MyAdapter(Context mContext, List<Dec18Model> list) {
            this.context = mContext;
            this.dataList = list;
        }
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_layout, parent, false);
            return new MyAdapter.MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position)
        {

            final Dec18Model items=dataList.get(position);
            // A speaker value of exactly "MANIT" is shown as "CTRG"; any other value is shown as
            // given. Title and location are trimmed below, but the times are not.
            if (items.getSpeaker().equals("MANIT")){
                holder.place.setText("CTRG");
            }
            else {
                holder.place.setText(items.getSpeaker());
            }

            holder.title.setText(items.getTitle().trim());
            holder.startDate.setText(items.getStartTime());
            holder.endDate.setText(items.getEndTime());
            holder.locationtxt.setText(items.getLocation().trim());
            // The listener captures this row's model, so a reused holder gets a new listener on
            // every bind and always opens the Id of the row now shown.
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ID=items.getId();

                    Intent intent=new Intent(context,SubAgendaActivity.class);
                    intent.putExtra("ID",ID);
                    // Resolves to the enclosing fragment's startActivity because MyAdapter is an
                    // inner class; SubAgendaActivity receives the session Id as the "ID" extra.
                    startActivity(intent);
                }
            });

        }
        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
