/*
 * Shows a date bar and, for the chosen date, the current movie's showtimes filtered from
 * ShowListRequest.sessions. The dates come from CinemaConfigRequest.dates through ShowDateAdapter.
 * selectDate picks a date, restyles the cells, publishes the day to
 * CinemaCard_SelectSeatActivity's statics and rebuilds the session list. On the hot-list path both
 * requests must answer successfully before the dates are drawn, with pendingReplies counting the
 * answers down. goSelectSeat passes the session at AppUtil.selectedSessionIndex of the filtered
 * list on to the seat map.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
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
import com.torlemex.activity.Login;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.cinemacard.adapter.ShowDateAdapter;
import com.torlemex.cinemacard.adapter.ShowtimeAdapter;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.NameValuePair;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.cinemacard.request.CinemaConfigRequest;
import com.torlemex.cinemacard.request.MoviePlayListRequest;
import com.torlemex.cinemacard.request.ShowListRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 会员卡影院某影片的场次：日期条与场次列表，每场有购票与预订按钮。
 * From Movie_List the lists are loaded; from the hot list or the map (FROMCLFHL) the cinema's
 * config and play list are loaded here, and the date is the one chosen there.
 */
public class ChangeCi_List extends NetworkActiviy {
    public static boolean needRefresh = false;
    /**
     * Index of the chosen date in Movie_List.dateList. It is taken from the intent, replaced by
     * Movie_List.dateIndex after a hot-list load, and updated by selectDate.
     */
    int currentIndex;
    /**
     * Replies still awaited on the hot-list path. It is set to 2 before the two requests and
     * lowered by every success and failure.
     */
    private int pendingReplies;
    private boolean fromHotlist;
    private GridView dateGrid;
    private ListView sessionList;
    private TextView emptyText;
    private LinearLayout networkLayout;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTipText;
    /**
     * Sessions of the current movie on the chosen date. selectDate rebuilds the list, and
     * goSelectSeat indexes it with AppUtil.selectedSessionIndex.
     */
    private final ArrayList<ShowSession> daySessions = new ArrayList<ShowSession>();
    private final Handler handler = new ChangeListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_changci_list);
        ((TextView) findViewById(R.id.tv_changci_title)).setText(SelectSeatActivity.movieName);
        ((TextView) findViewById(R.id.tv_changci_cinema)).setText(BookingState.cinemaName);
        dateGrid = (GridView) findViewById(R.id.gv_movieTime);
        sessionList = (ListView) findViewById(R.id.lv_changci);
        emptyText = (TextView) findViewById(R.id.tv_changci_empty);
        networkLayout = (LinearLayout) findViewById(R.id.network_lay);
        networkIcon = (ImageView) findViewById(R.id.img_network);
        networkText = (TextView) findViewById(R.id.network);
        networkTipText = (TextView) findViewById(R.id.network_tip);
        findViewById(R.id.btn_movie_detail).setOnClickListener(new MovieDetailClickListener(this));
        dateGrid.setOnItemClickListener(new ChangeItemClickListener(this));
        // Defaults to the first date, 0, when the caller gives no index.
        currentIndex = getIntent().getIntExtra("MOVIETIMEINDEX", 0);
        fromHotlist = getIntent().getBooleanExtra("FROMCLFHL", false);
        if (fromHotlist) {
            // Set before sending, since each answer lowers it. Drawing waits until both have
            // arrived.
            pendingReplies = 2;
            sendRequest(new CinemaConfigRequest(BookingState.cinemaId));
            sendRequest(new MoviePlayListRequest(BookingState.cinemaId));
        } else {
            // Nothing is requested here; the dates already in CinemaConfigRequest.dates are drawn.
            showDates();
        }
    }

    private void showDates() {
        ShowDateAdapter adapter = new ShowDateAdapter(this, CinemaConfigRequest.dates);
        // The grid is widened to one cell per date and given as many columns, so all dates sit in
        // one row. For example, 3 dates of width 100 make it 300 wide with 3 columns.
        dateGrid.getLayoutParams().width = adapter.getCount() * adapter.getWidth();
        dateGrid.setNumColumns(adapter.getCount());
        dateGrid.setAdapter(adapter);
        handler.sendEmptyMessage(0);
    }

    /** Shows the showtimes of the movie on the date at index. */
    void selectDate(int index) {
        // An index at or past the end of Movie_List.dateList is ignored, and the screen stays as
        // it was.
        if (index >= Movie_List.dateList.size()) {
            return;
        }
        currentIndex = index;
        NameValuePair date = Movie_List.dateList.get(index);
        // The pair's name is the date compared with each session's show date below, and its value
        // becomes showDayLabel.
        CinemaCard_SelectSeatActivity.showDayName = date.getName();
        CinemaCard_SelectSeatActivity.showDayLabel = date.getValue();
        // Only the cells the grid has created are restyled. For example, index 1 of 3 cells gives
        // btn_1004, btn_1004_s, btn_1004.
        for (int i = 0; i < dateGrid.getChildCount(); i++) {
            dateGrid.getChildAt(i).setBackgroundResource(i == index ? R.drawable.btn_1004_s : R.drawable.btn_1004);
        }
        // Rebuilt from scratch. A session is kept only if its movie id equals
        // SelectSeatActivity.movieId and its show date equals the chosen pair's name, so neither
        // may be null.
        daySessions.clear();
        for (Object item : ShowListRequest.sessions) {
            ShowSession session = (ShowSession) item;
            if (session.getMovieId().equals(SelectSeatActivity.movieId) && session.getShowDate().equals(date.getName())) {
                daySessions.add(session);
            }
        }
        // A new adapter is set for each date, and the empty text shows only when no session
        // matched.
        sessionList.setAdapter(new ShowtimeAdapter(this, daySessions));
        emptyText.setVisibility(daySessions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void goLogin() {
        AppUtil.registerActivity(this);
        startActivity(new Intent(this, Login.class));
    }

    public void goSelectSeat() {
        Intent intent = new Intent(this, CinemaCard_SelectSeat_Smallmap.class);
        // AppUtil.selectedSessionIndex must be a valid index into the current date's daySessions,
        // or get throws.
        intent.putExtra("selectHall", daySessions.get(AppUtil.selectedSessionIndex));
        startActivity(intent);
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // Dates are drawn only when the last awaited answer is a success and no error view is
        // showing. Once a failure has shown the error view, a later success keeps the dates
        // hidden. Outside the hot-list path the count starts at 0, so a success makes it -1 and
        // never draws.
        if (--pendingReplies == 0 && networkLayout.getVisibility() != View.VISIBLE) {
            // The hot list and the map set Movie_List.dateIndex (to the first date) before opening
            currentIndex = Movie_List.dateIndex;
            showDates();
        }
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        // A failure counts as an answer too, so the count still reaches 0 once both requests have
        // answered.
        pendingReplies--;
        showNetworkError(networkLayout, networkIcon, networkText, networkTipText);
    }
}
