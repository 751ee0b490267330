/*
 * Shows the papers of one sub-agenda as a tappable list. onCreate reads the "SubagendaID" extra
 * and calls getData, which attaches an adapter backed by the list field and then posts that ID to
 * the server through Volley. The response callback parses each "MultiPDF" entry into a
 * MultipaperModel, appends it to the same list the adapter holds and refreshes the view, while the
 * progress bar and errortxt track the outcome. Tapping a row opens SchedulesActivity with that
 * paper's pdfFile value.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PaperListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressbar;
    TextView errortxt;
    MyAdapter adapter;
    /**
     * Backing store for the adapter; getData hands this same instance to MyAdapter, so rows
     * appended in the response callback appear without rebuilding the adapter.
     */
    private List<MultipaperModel> list;
    /**
     * Taken from the launching intent and sent to the server as the lsSubAgendaName form field.
     */
    private String SubagendaID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_list);
        getSupportActionBar().hide();

        SubagendaID=getIntent().getStringExtra("SubagendaID");
        recyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);
        errortxt = findViewById(R.id.errortxt);
        Log.e("PaperDetails",SubagendaID );
        // Must exist before getData runs, since the adapter keeps this reference and the callback
        // adds to it.
        list = new ArrayList<>();
        getData();

    }

    /**
     * Behaves like the system back button; the View argument is not used.
     */
    public void back(View view) {
        onBackPressed();
    }

    public void getData(){
        // The adapter is attached before the request goes out, so the list starts empty and fills
        // in when the response arrives.
        adapter = new MyAdapter(PaperListActivity.this,list);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(PaperListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
        String url="http://www.conference-api.example/subagendajson.asmx/GetMultiPDFDSByAgenda";
        Log.e("URL",url);
        // Volley delivers onResponse and onErrorResponse on the main thread, which is why both
        // callbacks can touch views directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("PapersData",response);
                progressbar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String success=jsonObject.getString("response");
                    // Only the exact string "Success" counts; any other value of "response" shows
                    // errortxt and adds no rows.
                    if (success.equals("Success")){
                        errortxt.setVisibility(View.GONE);
                        Log.e("Success","ListValue");
                        progressbar.setVisibility(View.GONE);
                        JSONArray jsonArray=jsonObject.getJSONArray("MultiPDF");
                        Log.e("ListValue","ListValue");
                        // Example: a "MultiPDF" array of two objects appends two models and
                        // refreshes the adapter after each one, so getItemCount goes 1 then 2. If
                        // an element lacks any of the four keys, getString throws, the catch shows
                        // errortxt, and rows already added stay visible.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            String Id=jsonObject1.getString("Id");
                            String Agenda=jsonObject1.getString("Agenda");
                            String pdfFile=jsonObject1.getString("pdfFile");
                            String Title=jsonObject1.getString("Title");

                            MultipaperModel multipaperModel=new MultipaperModel(Id,Agenda,pdfFile,Title);
                            list.add(multipaperModel);
                            adapter.notifyDataSetChanged();
                        }

                    }else {
                        progressbar.setVisibility(View.GONE);
                        errortxt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    errortxt.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a toast with the error text appears; errortxt
                // keeps whatever visibility the layout gave it.
                Toast.makeText(PaperListActivity.this,error.toString(),Toast.LENGTH_LONG).show();
                progressbar.setVisibility(View.GONE);
                Log.e("PapersData","Error"+error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                HashMap<String,String>data=new HashMap<>();
                data.put("lsSubAgendaName",SubagendaID);
                Log.e("SubAgendaId",data.toString());
                return data;
            }
        };

        MySingleTon.getInstance(PaperListActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Inner class so its click handlers can call the enclosing activity's startActivity directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<MultipaperModel> dataList;
        Context context;

        public MyAdapter(Context context, List<MultipaperModel> dataList) {
            this.context=context;
            this.dataList = dataList;
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.multi_papers, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            // items is final so the click listener below captures the model for this position; a
            // recycled holder gets a new listener on its next bind.
            final MultipaperModel items = dataList.get(position);
            // The paper view shows the Agenda and the agend view shows the Title.
            holder.paper.setText(items.getAgenda().trim());
            holder.agend.setText(items.getTitle().trim());
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,SchedulesActivity.class);
                    // SchedulesActivity receives the raw pdfFile string under the "PDF" key, the
                    // same key PapersDetailActivity uses.
                    intent.putExtra("PDF",items.getPdfFile());
                    startActivity(intent);
                }
            });



        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView paper,agend;
            RelativeLayout relative;

            public MyViewHolder(View view) {
                super(view);
                paper = view.findViewById(R.id.paper);
                agend = view.findViewById(R.id.agend);
                relative = view.findViewById(R.id.relative);

            }
        }
    }
}
