/*
 * Screen listing one cinema's movies by date. onCreate reads the cinema from the intent and calls
 * loadMovies, which sends a MovieList request with state 0. onSuccess uses state to tell results
 * apart. In state 0 it fills the date grid from MovieList.dateGroups and posts message 0 to
 * handler. In state 1 it fills the cinema detail views from CinemaInfo.cinema and moves to state
 * 2. selectDate ties the grid to the list by showing MovieList.moviesByDate at the chosen index.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.adapter.MovieAdapter;
import com.torlemex.adapter.MovieTimeAdapter;
import com.torlemex.config.ThemeConfig;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.CardDiscount;
import com.torlemex.model.Cinema;
import com.torlemex.net.request.CinemaInfo;
import com.torlemex.net.request.MovieList;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMovies extends NetworkActiviy {
    LinearLayout networkLayout;
    /**
     * Index of the highlighted date cell; selectDate also copies it into
     * AppUtil.selectedDateIndex.
     */
    int selectedIndex = 0;
    private Button cinemaDetailButton;
    GridView timeGrid;
    /**
     * Cinema entries, one per date cell in timeGrid.
     */
    ArrayList dateItems = new ArrayList();
    private LinearLayout.LayoutParams gridParams;
    private TextView routeText;
    private TextView addressText;
    private MovieList movieListTask;
    MovieAdapter movieAdapter;
    private MovieTimeAdapter timeAdapter;
    private TextView cinemaTitle;
    private ImageView cinemaImage;
    private TextView phoneText;
    private TextView buildingText;
    private TextView noticeText;
    CardDiscount cinema;
    ListView movieList;
    private ImageLoader imageLoader;
    private ImageView networkIcon;
    private TextView networkText;
    private TextView networkTipText;
    private HorizontalScrollView imageScroll;
    /**
     * 0 while the movie list is awaited, 1 for cinema details, 2 once details are shown. In state
     * 2, onSuccess only runs the base class.
     */
    private int state = 0;

    /**
     * MovieHandler holding this activity; onSuccess sends it message 0 after the dates load.
     */
    private Handler handler = new MovieHandler(this);

    // Highlights the chosen date cell and shows the movies of that date
    static void selectDate(SelectMovies movies, int index) {
        // Does nothing when no dates are loaded or the chosen date is null. index must lie within
        // dateItems. MovieList.moviesByDate is read with the same index, so it has to line up with
        // the date list.
        if (movies.dateItems.size() > 0 && ((Cinema) movies.dateItems.get(index)).getDate() != null) {
            movies.selectedIndex = index;
            AppUtil.selectedDateIndex = movies.selectedIndex;
            log("22222", String.valueOf(movies.selectedIndex));
            // The chosen cell gets the btn_1004_s background and every other cell gets btn_1004.
            for (int i = 0; i < movies.timeGrid.getCount(); i++) {
                View child = movies.timeGrid.getChildAt(i);
                if (i == index) {
                    movies.movieList.setVisibility(View.INVISIBLE);
                    child.setBackgroundResource(R.drawable.btn_1004_s);
                } else {
                    child.setBackgroundResource(R.drawable.btn_1004);
                }
            }
            // The list stays hidden while a new MovieAdapter for the chosen date is set, then it
            // is shown again.
            movies.movieList.setVisibility(View.INVISIBLE);
            movies.movieAdapter = new MovieAdapter(movies, (List) MovieList.moviesByDate.get(movies.selectedIndex));
            movies.movieAdapter.notifyDataSetChanged();
            movies.movieList.setAdapter(movies.movieAdapter);
            movies.movieList.setVisibility(View.VISIBLE);
        }
    }

    final void loadMovies() {
        // Resetting state to 0 makes the next onSuccess handle the movie list result. The list
        // stays hidden until a date is shown.
        this.state = 0;
        this.movieList.setVisibility(View.INVISIBLE);
        this.movieListTask = new MovieList(this.cinema.getId());
        sendRequest(this.movieListTask);
    }

    @Override
    protected final void onSuccess() {
        super.onSuccess();
        if (this.state == 0) {
            // An unsuccessful result skips the grid and falls through to the network error view.
            if (this.resultOk) {
                this.networkLayout.setVisibility(View.GONE);
                this.timeAdapter = null;
                // Dates are appended to dateItems, and the grid gets one cell per date.
                ArrayList dateStore = MovieList.dateGroups;
                int size = dateStore.size();
                for (int i = 0; i < size; i++) {
                    this.dateItems.add((Cinema) dateStore.get(i));
                }
                this.timeAdapter = new MovieTimeAdapter(this, this.dateItems);
                // The grid is a single row: the column count equals the date count, and the width
                // is count times item width. For example, 7 dates at 100 px make a grid 700 px
                // wide.
                this.gridParams.width = this.timeAdapter.getCount() * this.timeAdapter.getItemWidth();
                this.timeGrid.setNumColumns(this.timeAdapter.getCount());
                this.timeGrid.setAdapter(this.timeAdapter);
                this.timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
                // The return skips the error view below, which is only meant for an unsuccessful
                // result.
                Message message = new Message();
                message.what = 0;
                this.handler.sendMessage(message);
                return;
            }
            showNetworkError(this.networkLayout, this.networkIcon, this.networkText, this.networkTipText);
        } else if (this.state == 1) {
            this.cinemaImage = (ImageView) findViewById(R.id.video_image);
            // The default image shows first and is replaced by the loader only when the cinema has
            // an image URL.
            this.cinemaImage.setImageResource(R.drawable.cinemadefault);
            if (CinemaInfo.cinema != null && CinemaInfo.cinema.getImageUrl() != null) {
                this.imageLoader.displayImage(CinemaInfo.cinema.getImageUrl(), this.cinemaImage, false);
            }
            this.cinemaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            cinemaImage.setPadding(1, 1, 1, 1);
            cinemaImage.setBackgroundResource(R.drawable.cinemaframe);
            addressText = (TextView) findViewById(R.id.textViewAddress);
            phoneText = (TextView) findViewById(R.id.textViewPhone);
            routeText = (TextView) findViewById(R.id.textViewRoute);
            buildingText = (TextView) findViewById(R.id.textViewbuilding);
            noticeText = (TextView) findViewById(R.id.textViewNotice);

            if (CinemaInfo.cinema != null &&
                    CinemaInfo.cinema.getAddress() != null) {
                addressText.setText(CinemaInfo.cinema.getAddress());
            }

            // The address is made clickable even when no cinema details were loaded.
            addressText.setClickable(true);
            addressText.setOnClickListener(new AddressClickListener(this));

            if (CinemaInfo.cinema != null) {
                phoneText.setText(CinemaInfo.cinema.getPhone());
                routeText.setText("乘车路线:\n" + CinemaInfo.cinema.getRoute());
                buildingText.setText("周边设施:\n" + CinemaInfo.cinema.getFacilities());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(routeText.getText().toString());
                // Colours the first four characters, the label before ":\n".
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ThemeConfig.colorHint), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                routeText.setText(spannableStringBuilder);
                spannableStringBuilder = new SpannableStringBuilder(buildingText.getText().toString());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ThemeConfig.colorHint), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buildingText.setText(spannableStringBuilder);
            }
            if (CinemaInfo.cinema != null) {
                noticeText.setText(CinemaInfo.cinema.getNotice());
            }
            // Moving to state 2 makes later successes leave these views alone.
            this.state = 2;
        }
    }

    @Override
    protected final void onFailure() {
        super.onFailure();
        // A failure shows the same network-error views as an unsuccessful state 0 result.
        showNetworkError(this.networkLayout, this.networkIcon, this.networkText, this.networkTipText);
    }

    @Override
    public void onBackPressed() {
        // The event is recorded before leaving, and AppUtil.finishAllActivities runs after the
        // base back handling.
        AppUtil.recordEvent(this, "LYEventCinemaMovie", "LYEventCinemaMovieBack");
        super.onBackPressed();
        AppUtil.finishAllActivities();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectmovies);
        AppUtil.networkErrorCode = 1;
        this.state = 0;
        if (getIntent() != null) {
            // The cinema comes from the "CINEMA_INFO" extra and is required: its getName()
            // titles the screen and its getId() is sent with the movie request.
            this.cinema = (CardDiscount) getIntent().getSerializableExtra("CINEMA_INFO");
            this.imageLoader = new ImageLoader(this);
            this.cinemaDetailButton = (Button) findViewById(R.id.btn_cinema_detail);
            this.imageScroll = (HorizontalScrollView) findViewById(R.id.scrollImageView);
            this.timeGrid = (GridView) findViewById(R.id.gv_movieTime);
            // The grid's layout params are kept so onSuccess can set the grid width once the dates
            // are known.
            this.gridParams = (LinearLayout.LayoutParams) this.timeGrid.getLayoutParams();
            this.movieList = (ListView) findViewById(R.id.listmovie);
            this.movieList.setDivider(null);
            this.cinemaTitle = (TextView) findViewById(R.id.yingyuantitle);
            this.cinemaTitle.setText(this.cinema.getName());
            this.networkLayout = (LinearLayout) findViewById(R.id.network_lay);
            this.networkIcon = (ImageView) findViewById(R.id.img_network);
            this.networkText = (TextView) findViewById(R.id.network);
            this.networkTipText = (TextView) findViewById(R.id.network_tip);
            // The network layout, the detail button and the movie rows each get a listener object
            // that receives this activity.
            this.networkLayout.setOnClickListener(new NetworkClickListener(this));
            this.cinemaDetailButton.setOnClickListener(new DetailClickListener(this));
            this.movieList.setOnItemClickListener(new MovieItemClickListener(this));
            loadMovies();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
