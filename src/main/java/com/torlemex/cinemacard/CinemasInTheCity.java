/*
 * Lists the member-card cinemas of AppUtil.currentArea as one expandable group titled with the
 * city name. loadCinemas puts the city name on the button, hides the list and sends
 * CinemaListRequest. A success fills the adapter from cinemaGroups, expands the group and shows
 * the list; a failure shows the retry layout. When cityChanged is raised, the next onResume clears
 * it and loads again.
 */
package com.torlemex.cinemacard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.adapter.GroupedListAdapter;
import com.torlemex.cinemacard.request.CinemaListRequest;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListTask;
import com.torlemex.util.AppUtil;

import java.util.List;

/**
 * 当前城市开通会员卡购票的影院。A tap stores the cinema (CinemaChildClickListener); after a new city
 * is chosen (cityChanged) the list is loaded again.
 */
public class CinemasInTheCity extends NetworkActiviy {
    public static boolean cityChanged = false;
    /**
     * Holds the list that CinemaListTask.cinemaGroups refers to when this activity is constructed.
     * onSuccess hands it to the adapter.
     */
    List<List<CardDiscount>> cinemaGroups = CinemaListTask.cinemaGroups;
    View retryView;
    private ExpandableListView cinemaList;
    private Button cityButton;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_cinemas_in_city);
        cityButton = (Button) findViewById(R.id.btn_select_city);
        cinemaList = (ExpandableListView) findViewById(R.id.elv_cinemas);
        retryView = findViewById(R.id.network_lay);
        networkIcon = (ImageView) findViewById(R.id.img_network);
        networkText = (TextView) findViewById(R.id.network);
        networkTipText = (TextView) findViewById(R.id.network_tip);
        cityButton.setOnClickListener(new OpenCitySelectClickListener(this));
        cinemaList.setOnGroupClickListener(new CityGroupClickListener(this));
        cinemaList.setOnChildClickListener(new CinemaChildClickListener(this));
        retryView.setOnClickListener(new CityHideClickListener(this));
        // Cleared because onCreate loads anyway; otherwise the first onResume would start a second
        // load.
        cityChanged = false;
        loadCinemas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cityChanged) {
            cityChanged = false;
            // An earlier error layout is hidden before the new load starts.
            retryView.setVisibility(View.GONE);
            loadCinemas();
        }
    }

    void loadCinemas() {
        cityButton.setText(AppUtil.currentArea.getCityName());
        cinemaList.setVisibility(View.INVISIBLE);
        sendRequest(new CinemaListRequest(false, AppUtil.currentArea.getCityId()));
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // There is exactly one group, so expandGroup(0) always has a group to open.
        cinemaList.setAdapter(new GroupedListAdapter(this, new String[] { AppUtil.currentArea.getCityName() }, cinemaGroups));
        cinemaList.expandGroup(0);
        cinemaList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        // The cast needs network_lay to be a LinearLayout.
        showNetworkError((LinearLayout) retryView, networkIcon, networkText, networkTipText);
    }
}
