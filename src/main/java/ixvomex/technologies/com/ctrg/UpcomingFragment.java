/*
 * Lists every event returned by the server and opens a detail screen for the event tapped. Each
 * time the fragment's view is created, onCreateView makes a fresh list, and getData binds an
 * adapter to it and posts a request with no parameters. The response listener turns each "Event"
 * entry into an EventModel, appends it and refreshes the adapter. Tapping a row builds display
 * strings from that model and passes them to EventDetailActivity.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingFragment extends Fragment {

   RecyclerView recyclerView;
    ProgressBar progressbar;
    MyAdapter adapter;
    /**
     * Shared by reference with the adapter; replaced on each onCreateView, so a recreated view
     * starts empty rather than doubling its rows.
     */
    private List<EventModel> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     View view = inflater.inflate(R.layout.fragment_upcoming, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        progressbar = view.findViewById(R.id.progressbar);
        list=new ArrayList<>();


        // Runs before the view is returned, so the request is already queued when the fragment
        // first appears.
        getData();
        return view;
    }

    public void getData(){
        // getActivity supplies the context for the adapter, the layout manager and the request
        // queue; it is non-null here because onCreateView runs while the fragment is attached.
        adapter = new MyAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);

        String url="http://www.eventserver.example/eventJSon.asmx/GetEventDSAll";

        Log.e("URL",url);
        // There is no getParams override, so this POST carries no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Event_Data",response);
                        progressbar.setVisibility(View.GONE);
                        try
                        {
                            JSONObject jsonObj = new JSONObject(response);
                            // Any value other than "Success" leaves the list empty and shows no
                            // message; a missing "response" key throws into the catch.
                            if (jsonObj.getString("response").equals("Success"))
                            {       Log.e("Success","ListValue");

                                progressbar.setVisibility(View.GONE);
                                JSONArray Event_array = jsonObj.getJSONArray("Event");
                                // Each entry must contain all fourteen keys read below, which are
                                // case-sensitive ("city" but "State"). The first missing key
                                // throws and stops the loop, and earlier entries stay in the list.
                                for (int i = 0; i < Event_array.length(); i++)
                                {   Log.e("ListValue","ListValue");
                                    JSONObject object = Event_array.getJSONObject(i);
                                    String id = object.getString("Id");
                                    String title = object.getString("EventName");
                                    String sDate = object.getString("EventStartDate");
                                    String eDate = object.getString("EventEndDate");
                                    String eventplace = object.getString("Address");
                                    String image = object.getString("Logo");
                                    String city = object.getString("city");
                                    String state = object.getString("State");
                                    String country = object.getString("country");
                                    String zipcode = object.getString("zipcode");
                                    object.getString("HeaderImg");
                                    String startTime = object.getString("eventStartTime");
                                    String endTime = object.getString("EventEndTime");
                                    String desc = object.getString("Description");

                                    // Argument order is id, name, start date, end date, address,
                                    // logo, description, city, state, country, zipcode, start
                                    // time, end time; description comes before city here, unlike
                                    // the order the keys are read in.
                                    EventModel model = new EventModel(id,
                                            title, sDate, eDate,eventplace, image, desc, city, state,country,zipcode,startTime,endTime);
                                    list.add(model);
                                    adapter.notifyDataSetChanged();

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // getActivity returns null once the fragment is detached, and then the toast is
                // skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),error.toString(),Toast.LENGTH_LONG).show();
                }

                progressbar.setVisibility(View.GONE);
                Log.e("AllDetailsError","Error"+error.toString());

            }
        });
        MySingleTon.getInstance(getActivity()).addToRequestQueue(stringRequest);


    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        Context context;
        private List<EventModel> dataList;

        public MyAdapter(Context context, List<EventModel> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_layout, parent, false);
            return new MyViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final EventModel items = dataList.get(position);

          // The start and end times go into startDate and endDate, while the start date goes into
          // locationtxt.
          holder.title.setText(items.getEventName().trim());
          holder.startDate.setText(items.getEventStartTime());
          holder.endDate.setText(items.getEventEndTime());

            holder.place.setText(items.getAddress().trim());
            holder.locationtxt.setText(items.getEventStartDate().trim());
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ID = items.getId();

                    // EventDetailActivity gets event keys here ("Event", "Address", "icon" and so
                    // on), not the sub-agenda keys that SubAgendaActivity sends.
                    Intent intent = new Intent(context, EventDetailActivity.class);
                    intent.putExtra("ID", ID);
                    intent.putExtra("Event", items.getEventName());
                    // Joins five fields with single spaces: for example "Hall 2", "X", "Y", "Z",
                    // "100" gives "Hall 2 X Y Z 100". Empty fields still leave their spaces.
                    intent.putExtra("Address", items.getAddress() + " " + items.getCity() + " " + items.getState() + " " + items.getCountry() + " " + items.getZipcode());
                    intent.putExtra("Discription", items.getDescription());
                    // Produces text such as "From :- S , TO :- E" for start date S and end date E,
                    // so the receiving screen gets it already formatted.
                    intent.putExtra("startdate", "From :- " + items.getEventStartDate() + " , TO :- " + items.getEventEndDate());
                    intent.putExtra("icon", items.getLogo());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Looks up the event_layout views once per inflated row, so binding only has to set text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout relative;
            TextView title, startDate, endDate, detail, date, locationtxt,place;
            ImageView icon;

            public MyViewHolder(View itemView) {
                super(itemView);
                relative = itemView.findViewById(R.id.relative);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                startDate = itemView.findViewById(R.id.startDate);
                endDate = itemView.findViewById(R.id.endDate);
                // The field names do not follow the view IDs: locationtxt holds R.id.agend and
                // shows the start date, while place holds R.id.locationtxt and shows the address.
                locationtxt = itemView.findViewById(R.id.agend);
                place = itemView.findViewById(R.id.locationtxt);
            }
        }
    }

}
