/*
 * Lists every paper returned by the server and opens a detail screen for the tapped one. getData
 * attaches an adapter over the list field, then posts a request with no form parameters; the
 * response callback parses each "Paper" entry into a PaperModel of nine string fields, appends it
 * to that shared list and refreshes the adapter. Each row shows three of those fields, and a tap
 * copies eight of them into intent extras for PapersDetailActivity, whose key names must match the
 * ones passed here.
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

public class PapersActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressBar progressbar;
    MyAdapter adapter;
    /**
     * Shared by reference with MyAdapter and filled only by the response callback.
     */
    private List<PaperModel> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers);
        getSupportActionBar().hide();

        recyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);


        list = new ArrayList<>();
        getData();

    }

    public void back(View view) {
        onBackPressed();
    }

    public void getData(){
        adapter = new MyAdapter(PapersActivity.this,list);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(PapersActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.invalidate();
        recyclerView.setAdapter(adapter);
        // There is no getParams override, so the POST carries no form fields and names no paper or
        // agenda.
        String url="http://www.conference-api.example/paperjson.asmx/GetPaperDSAll";
        Log.e("URL",url);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("PaperData",response);
                // Hidden first so the spinner goes away on every delivered response, including a
                // failure string or malformed JSON.
                progressbar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String success=jsonObject.getString("response");
                    // Any "response" value other than exactly "Success" shows a "No Records" toast
                    // and leaves the list empty.
                    if (success.equals("Success")){
                        Log.e("Success","ListValue");
                        progressbar.setVisibility(View.GONE);
                        JSONArray jsonArray=jsonObject.getJSONArray("Paper");
                        Log.e("ListValue","ListValue");
                        // All nine keys must be present on each element; the first missing one
                        // throws, the catch only prints the stack trace, and rows parsed before it
                        // remain on screen. For an array of three valid entries, three models are
                        // appended and the adapter is refreshed three times.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1=jsonArray.getJSONObject(i);
                            String Id=jsonObject1.getString("Id");
                            String PaperCode=jsonObject1.getString("PaperCode");
                            String Theme=jsonObject1.getString("Theme");
                            String PaperType=jsonObject1.getString("PaperType");
                            String Description=jsonObject1.getString("Description");
                            String SubmissionDetail=jsonObject1.getString("SubmissionDetail");
                            String AddDate=jsonObject1.getString("AddDate");
                            String Agenda=jsonObject1.getString("Agenda");
                            String pdfFile=jsonObject1.getString("pdfFile");

                            PaperModel paperModel=new PaperModel(Id,PaperCode,Theme,PaperType,Description,SubmissionDetail,AddDate,Agenda,pdfFile);
                            // list and the adapter's dataList are the same object, so this add is
                            // what the next refresh draws.
                            list.add(paperModel);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(PapersActivity.this, "No Records", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors surface only as a toast of the VolleyError text.
                Toast.makeText(PapersActivity.this,error.toString(),Toast.LENGTH_LONG).show();
                progressbar.setVisibility(View.GONE);
                Log.e("PaperData","Error"+error.toString());
            }
        });

        MySingleTon.getInstance(PapersActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Inner class so its click handler can call the enclosing activity's startActivity.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<PaperModel> dataList;
        Context context;

        public MyAdapter(Context context, List<PaperModel> dataList) {
            this.context=context;
            this.dataList = dataList;
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.speakers_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, final int position) {
            final PaperModel items = dataList.get(position);
            // Holder fields and view ids do not line up by name: place (R.id.title) gets the
            // Description, title (R.id.opt_type) gets the Agenda, and agenda (R.id.marvo) gets the
            // SubmissionDetail.
            holder.place.setText(items.getDescription().trim());
            holder.title.setText(items.getAgenda().trim());
            holder.agenda.setText(items.getSubmissionDetail().trim());



            // The listener captures items for this bind, so a recycled holder's listener is
            // replaced with one for its new position.
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PaperCode is not passed on; PapersDetailActivity reads exactly these eight
                    // keys, so renaming one here means renaming it there too.
                    String ID=items.getId();
                    Intent intent=new Intent(context,PapersDetailActivity.class);
                    intent.putExtra("ID",ID);
                    intent.putExtra("AddDate",items.getAddDate());
                    intent.putExtra("Agenda",items.getAgenda());
                    intent.putExtra("Description",items.getDescription());
                    intent.putExtra("PaperType",items.getPaperType());
                    intent.putExtra("SubmissionDetail",items.getSubmissionDetail());
                    intent.putExtra("Theme",items.getTheme());
                    intent.putExtra("PdfFile",items.getPdfFile());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, place,agenda;
            ImageView icon;
            RelativeLayout relative;

            /**
             * Only relative, title, place and agenda are looked up, so speakers_layout must
             * contain those four ids.
             */
            public MyViewHolder(View view) {
                super(view);
                relative = view.findViewById(R.id.relative);
                title=view.findViewById(R.id.opt_type);
                place=view.findViewById(R.id.title);
                agenda=view.findViewById(R.id.marvo);

            }
        }
    }
}
