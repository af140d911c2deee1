/*
 * Shows the dates and movies of the chosen member-card cinema. onCreate sends the config request
 * and the play-list request at once. The overridden sendRequest raises pendingReplies, and every
 * success or failure lowers it. Only the reply that brings the count to zero, with no error layout
 * showing, builds the date strip from CinemaConfigRequest.dates and signals the handler.
 * onRefresh(index) then shows MovieListRequest.showList at that index.
 */
package com.torlemex.cinemacard;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.adapter.ClipAdapter;
import com.torlemex.cinemacard.adapter.ShowDateAdapter;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.NameValuePair;
import com.torlemex.cinemacard.request.CinemaConfigRequest;
import com.torlemex.cinemacard.request.MoviePlayListRequest;
import com.torlemex.cinemacard.request.MovieListRequest;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.CardDiscount;

import java.util.List;

/**
 * 会员卡影院的影片：日期条与当天影片列表。The cinema's config and play list are requested
 * together; the lists show when both have answered.
 */
public class Movie_List extends NetworkActiviy {
    /**
     * Static and reset to 0 in each onCreate; set again by onRefresh.
     */
    public static int dateIndex;
    @SuppressWarnings("unchecked")
    static List<NameValuePair> dateList = CinemaConfigRequest.dates;
    View retryView;
    CinemaConfigRequest configRequest;
    CardDiscount cinemaInfo;
    /**
     * Requests still unanswered. Every sendRequest goes through the override below, so retries are
     * counted as well.
     */
    private int pendingReplies;
    private GridView dateGrid;
    private ListView movieList;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTipText;
    private final Handler handler = new MovieListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_movie_list);
        cinemaInfo = (CardDiscount) getIntent().getSerializableExtra("CINEMA_INFO");
        // Without the extra, detailCinemaId keeps whatever value it held before.
        if (cinemaInfo != null) {
            // 影院详情按乐影影院 id 查询
            BookingState.detailCinemaId = cinemaInfo.getLeyingId();
        }
        ((TextView) findViewById(R.id.yingyuantitle)).setText(BookingState.cinemaName);
        dateGrid = (GridView) findViewById(R.id.gv_movieTime);
        movieList = (ListView) findViewById(R.id.listmovie);
        retryView = findViewById(R.id.network_lay);
        networkIcon = (ImageView) findViewById(R.id.img_network);
        networkText = (TextView) findViewById(R.id.network);
        networkTipText = (TextView) findViewById(R.id.network_tip);
        findViewById(R.id.btn_cinema_detail).setOnClickListener(new CinemaDetailClickListener(this));
        dateGrid.setOnItemClickListener(new MovieListItemClickListener(this));
        movieList.setOnItemClickListener(new MovieTimeItemClickListener(this));
        retryView.setOnClickListener(new MovieListRefreshClickListener(this));
        dateIndex = 0;
        configRequest = new CinemaConfigRequest(BookingState.cinemaId);
        sendRequest(configRequest);
        loadShowList();
    }

    @Override
    public void sendRequest(NetworkRequest request) {
        // The count is raised before sending, so it is already in place when a reply arrives.
        pendingReplies++;
        super.sendRequest(request);
    }

    void loadShowList() {
        sendRequest(new MoviePlayListRequest(BookingState.cinemaId));
    }

    /** Shows the movies of the date at index. */
    void onRefresh(int index) {
        // An index beyond the loaded lists is ignored. For example, with 3 lists, index 3 returns
        // and leaves the current date and movies as they are.
        if (index >= MovieListRequest.showList.size()) {
            return;
        }
        dateIndex = index;
        for (int i = 0; i < dateGrid.getChildCount(); i++) {
            dateGrid.getChildAt(i).setBackgroundResource(i == index ? R.drawable.btn_1004_s : R.drawable.btn_1004);
        }
        // A new adapter is built on every call, over that date's list in the static showList.
        movieList.setAdapter(new ClipAdapter(this, MovieListRequest.showList.get(index)));
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // For example, with two requests the first success gives 1 and builds nothing, and the
        // second gives 0 and builds. Once a failure has shown the error layout, reaching zero
        // builds nothing.
        if (--pendingReplies == 0 && retryView.getVisibility() != View.VISIBLE) {
            ShowDateAdapter adapter = new ShowDateAdapter(this, CinemaConfigRequest.dates);
            // One row of date cells, as wide as all of them together.
            dateGrid.getLayoutParams().width = adapter.getCount() * adapter.getWidth();
            dateGrid.setNumColumns(adapter.getCount());
            dateGrid.setAdapter(adapter);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        // Failures lower the count too, so a later retry can still bring it to zero.
        pendingReplies--;
        showNetworkError((LinearLayout) retryView, networkIcon, networkText, networkTipText);
    }
}
