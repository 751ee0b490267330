/*
 * Inflates fragment_past and makes its linear1 container open EventDetailActivity when tapped.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class PastFragment extends Fragment {
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_past, container, false);
        linearLayout=view.findViewById(R.id.linear1);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The intent carries no extras, so EventDetailActivity is given nothing about which
               // item was tapped.
               startActivity(new Intent(getActivity(),EventDetailActivity.class));
            }
        });
        return view;
    }
}
