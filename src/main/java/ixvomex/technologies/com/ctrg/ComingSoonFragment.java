/*
 * Inflates a placeholder screen; tapping its linear1 layout opens EventDetailActivity with no
 * extras.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class ComingSoonFragment extends Fragment {

LinearLayout linearLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        linearLayout=v.findViewById(R.id.linear1);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), EventDetailActivity.class);
                startActivity(intent);

            }
        });
        return v;
    }
}
