/*
 * Loads one movie's details over the network and shows them. onCreate inflates the layout, sends a
 * MovieDetailRequest for SelectSeatActivity.movieId and attaches a TrailerClickListener to the
 * video image. When the request succeeds, onSuccess fills the views and grays each field label;
 * when it fails, onFailure shows NetworkRequest.errorMessage. titleView is looked up twice, once
 * in each of these two stages.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.image.ImageLoader;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.MovieItem;
import com.torlemex.net.request.MovieDetailRequest;

/**
 * Shows one movie's details. All data is read from static fields on MovieDetailRequest, whose
 * trailer list this screen empties again in onDestroy.
 */
public class MovieDetail extends NetworkActiviy {
	private ImageView videoImageView;
	private TextView onlineTimeView;
	private TextView directorView;
	private TextView nationView;
	private TextView genreView;
	private TextView titleView;
	private TextView castView;
	private TextView lengthView;
	private Drawable trailerDefault;
	/**
	 * Assigned only in onSuccess, and only on the path that hides the trailer cover.
	 */
	private ImageView coverVideoView;
	/**
	 * Holds the request built in onCreate; the reply data itself is read from the static fields,
	 * not from this object.
	 */
	private MovieDetailRequest detailRequest;
	private ImageLoader imageLoader;
	
	/*
	 * 显示电影信息
	 * 
	 */
	@Override
	protected final void onSuccess() {
		super.onSuccess();
		// Hides the trailer cover when no trailer arrived or the first trailer has an empty URL.
		if (MovieDetailRequest.trailers.size() == 0 || ((MovieItem) MovieDetailRequest.trailers.get(0)).getTrailerUrl().length() <= 0) {
			coverVideoView= (ImageView) findViewById(R.id.movie_cover_video);
			coverVideoView.setVisibility(View.GONE);
		}
		
		ImageView movieImage = (ImageView) findViewById(R.id.video_image);
		// The default picture is set first, so it stays on screen when movie is null or has no
		// image URL; the loader replaces it otherwise.
		movieImage.setImageResource(R.drawable.moviedetaildefault);
		
		titleView= (TextView) findViewById(R.id.moviedetail_title);
		genreView = (TextView) findViewById(R.id.moviedetail_genre);
		nationView = (TextView) findViewById(R.id.moviedetail_nation);
		directorView= (TextView) findViewById(R.id.moviedetail_derector);
		castView= (TextView) findViewById(R.id.moviedetail_cast);
		lengthView = (TextView) findViewById(R.id.moviedetail_length);
		onlineTimeView = (TextView) findViewById(R.id.moviedetail_onlinetime);
		TextView detailedTextView = (TextView) findViewById(R.id.detailed_text);
		// movie is null when the reply held no data, and then the views keep their layout text.
		if(MovieDetailRequest.movie != null){
			if(MovieDetailRequest.movie.getImageUrl() != null){
				imageLoader.displayImage(MovieDetailRequest.movie.getImageUrl(),movieImage,false);
			}
			// FIT_XY is applied whenever movie is present, whether or not an image URL was given.
			movieImage.setScaleType(ImageView.ScaleType.FIT_XY);
		    titleView.setText(MovieDetailRequest.movie.getName());
		    genreView.setText("类型："+MovieDetailRequest.movie.getGenre());
		    nationView.setText("国家："+MovieDetailRequest.movie.getNation());
		    directorView.setText("导演："+MovieDetailRequest.movie.getDirector());
		    castView.setText("主演："+MovieDetailRequest.movie.getCast());
		    lengthView.setText("片长："+MovieDetailRequest.movie.getLength()+"分钟");
		    onlineTimeView.setText("上映日期："+MovieDetailRequest.movie.getReleaseDate());
		    
		    // The builder copies the text set just above and grays its leading label characters;
		    // end offsets are exclusive. For "上映日期：" the span [0, 4) covers the four label
		    // characters and stops before the full-width colon, so the colon and the date keep the
		    // view's own color.
		    SpannableStringBuilder onlineTimeBuilder = new SpannableStringBuilder(onlineTimeView.getText().toString());  
		    ForegroundColorSpan onlineTimeSpan = new ForegroundColorSpan(Color.GRAY);  
		    onlineTimeBuilder.setSpan(onlineTimeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    onlineTimeView.setText(onlineTimeBuilder);  
		    
		    // The other labels, such as "类型：", are two characters long, so [0, 2) grays only those
		    // two and again leaves the colon and value uncolored.
		    SpannableStringBuilder genreBuilder = new SpannableStringBuilder(genreView.getText().toString());  
		    ForegroundColorSpan genreSpan = new ForegroundColorSpan(Color.GRAY);  
		    genreBuilder.setSpan(genreSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    genreView.setText(genreBuilder);  
		    
		    SpannableStringBuilder nationBuilder = new SpannableStringBuilder(nationView.getText().toString());  
		    ForegroundColorSpan nationSpan = new ForegroundColorSpan(Color.GRAY);  
		    nationBuilder.setSpan(nationSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    nationView.setText(nationBuilder); 
		    
		    SpannableStringBuilder directorBuilder = new SpannableStringBuilder(directorView.getText().toString());  
		    ForegroundColorSpan directorSpan = new ForegroundColorSpan(Color.GRAY);  
		    directorBuilder.setSpan(directorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    directorView.setText(directorBuilder); 
		    
		    SpannableStringBuilder castBuilder = new SpannableStringBuilder(castView.getText().toString());  
		    ForegroundColorSpan castSpan = new ForegroundColorSpan(Color.GRAY);  
		    castBuilder.setSpan(castSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    castView.setText(castBuilder); 
		    
		    // Only the "片长" label is grayed; the number and the "分钟" suffix keep the default
		    // color.
		    SpannableStringBuilder lengthBuilder = new SpannableStringBuilder(lengthView.getText().toString());  
		    ForegroundColorSpan lengthSpan = new ForegroundColorSpan(Color.GRAY);  
		    lengthBuilder.setSpan(lengthSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    lengthView.setText(lengthBuilder); 
		    
		    // The description is set only inside the non-null branch, so with no movie the
		    // layout's own text remains.
		    detailedTextView.setText(MovieDetailRequest.movie.getDescription());
		}
		
	}


	@Override
	protected final void onFailure() {
		showMessage(NetworkRequest.errorMessage);
		super.onFailure();
	}
	
	
	/*
	 * 返回键，直接finish（）
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviedetail);
		imageLoader = new ImageLoader(this);
		
		videoImageView= (ImageView) findViewById(R.id.video_image);
		trailerDefault = super.getResources().getDrawable(R.drawable.trailerdefault);
		// This points titleView at R.id.label, and onSuccess later points it at
		// R.id.moviedetail_title.
		titleView= (TextView) findViewById(R.id.label);
		isRequesting = true;
		// movieId is a static field on SelectSeatActivity, so it must already hold this movie's id
		// when this screen is created.
		this.detailRequest = new MovieDetailRequest(SelectSeatActivity.movieId);
		this.sendRequest(this.detailRequest);
		// The listener is attached after the request is sent, so taps on the image are handled
		// while the reply is still pending.
		videoImageView.setOnClickListener(new TrailerClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The trailer list is static, so clearing it keeps this movie's trailers from being
		// counted by the next MovieDetail's trailer check in onSuccess.
		MovieDetailRequest.trailers.clear();
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
