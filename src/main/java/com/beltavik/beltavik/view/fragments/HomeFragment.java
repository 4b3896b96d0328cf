/*
 * Shows the home menu. It greets the user by the name stored in USER_PROFILE and makes three tiles
 * into shortcuts that swap the work, summary or passbook fragment into the home container. It must
 * be hosted by HomeActivity, whose title it sets on each resume.
 */
package com.beltavik.beltavik.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.beltavik.R;
import com.beltavik.beltavik.view.HomeActivity;

public class HomeFragment extends Fragment {
    private LinearLayout startWorkClick;
    private LinearLayout passbookClick;
    private LinearLayout misClick;
    TextView welcomeMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        startWorkClick = (LinearLayout) view.findViewById(R.id.start_work_click);
        // The ems_click tile opens MisFragment, the summary screen.
        misClick = (LinearLayout) view.findViewById(R.id.ems_click);
        passbookClick = (LinearLayout) view.findViewById(R.id.passbook_click);
        welcomeMsg = (TextView) view.findViewById(R.id.welcome_msg);


        SharedPreferences preferences = getActivity().getSharedPreferences("USER_PROFILE", Context.MODE_PRIVATE);
        String userName = preferences.getString("USER_NAME", null);
        // Without a saved name, the layout's own greeting text stays.
        if(userName!=null){
            welcomeMsg.setText("Welcome : "+userName);
        }


        startWorkClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace removes this fragment from the container. No addToBackStack call is
                // made, so the fragment manager's back stack holds no entry for returning here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_fragments, new DataEntryFragment()).commit();
            }
        });
        misClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_fragments, new MisFragment()).commit();
            }
        });
        passbookClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_fragments, new PassbookFragment()).commit();
            }
        });
        return view;
    }
    @Override
    public void onResume(){
        super.onResume();
        ((HomeActivity)getActivity()).setActionBarTitle("Home");

    }
}
