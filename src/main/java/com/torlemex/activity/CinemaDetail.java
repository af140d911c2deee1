/*
 * Shows the details of one cinema. onCreate takes the cinema id from the launching intent and
 * sends a CinemaInfo request. onSuccess fills the views from the static CinemaInfo.cinema, colours
 * the leading labels of the route and facilities text, and attaches listeners to the phone and
 * address views and icons. On failure a toast shows the request's error message.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.image.ImageLoader;
import com.torlemex.model.CardDiscount;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.CinemaInfo;

public class CinemaDetail extends NetworkActiviy
{
	// 顶部标题 影院名称
	private TextView titleText;
	// 显示影院地址
	private TextView addressText;
	// 显示影院电话
	private TextView phoneText;
	// 乘车路线
	private TextView routeText;
	// 周边设施
	private TextView buildingText;
	// 使用须知
	private TextView noticeText;
	private ImageView addressIcon;
	private ImageView phoneIcon;
	/** 图片加载器 */
	private ImageLoader imageLoader;

	/** 加载影院详情 */
	private CinemaInfo detailRequest;
	CardDiscount cinema;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercinemadetail);
		imageLoader = new ImageLoader(this);
		ImageView image = (ImageView) findViewById(R.id.video_image);
		image.setPadding(1, 1, 1, 1);
		image.setBackgroundResource(R.drawable.cinemaframe);
		// 影院名称
		titleText = (TextView) findViewById(R.id.cinematitle);

		addressText = (TextView) findViewById(R.id.textViewAddress);
		phoneText = (TextView) findViewById(R.id.textViewPhone);
		routeText = (TextView) findViewById(R.id.textViewRoute);
		buildingText = (TextView) findViewById(R.id.textViewbuilding);
		// 使用须知
		noticeText = (TextView) findViewById(R.id.textViewNotice);

		addressIcon = (ImageView) findViewById(R.id.video_image2);
		phoneIcon = (ImageView) findViewById(R.id.video_image3);

		// With no intent, no request is sent and the fields keep their layout text.
		if (getIntent() != null)
		{
			String cinemaId = getIntent().getStringExtra("CinemaId");
			cinema = (CardDiscount) getIntent().getSerializableExtra(
					"CINEMA_INFO");
			// The inherited busy flag is set before sending, so it is already up when the request
			// starts.
			isRequesting = true;
			detailRequest = new CinemaInfo(cinemaId);
			sendRequest(detailRequest);
		}
		else
		{
			showToast("暂时无信息");
		}
	}

	@Override
	protected final void onSuccess()
	{
		super.onSuccess();
		// A null cinema after success leaves every field as the layout defines it.
		if (CinemaInfo.cinema != null)
		{
			ImageView videoImage = (ImageView) findViewById(R.id.video_image);
			// A placeholder is set before the loader is asked for the remote image.
			videoImage.setImageResource(R.drawable.cinemadefault);

			// 读取影院图片
			imageLoader.displayImage(CinemaInfo.cinema.getImageUrl(),
					videoImage, false);
			videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			titleText.setText(CinemaInfo.cinema.getName());
			addressText.setText(CinemaInfo.cinema.getAddress());
			phoneText.setText(CinemaInfo.cinema.getPhone());
			routeText.setText("乘车路线:\n" + CinemaInfo.cinema.getRoute());
			buildingText.setText("周边设施:\n" + CinemaInfo.cinema.getFacilities());
			// Span 0..4 colours exactly the four label characters of "乘车路线:" and leaves the colon
			// and the value uncoloured; the facilities label is also four characters, so the same
			// range fits.
			SpannableStringBuilder routeBuilder = new SpannableStringBuilder(
					routeText.getText().toString());

			// Label colour is the theme hint colour, or gray for brands 5 and 6.
			int spanColor = ThemeConfig.colorHint;
			if (ThemeConfig.brandId == 5
					|| ThemeConfig.brandId == 6)
			{
				spanColor = Color.GRAY;
			}

			ForegroundColorSpan routeSpan = new ForegroundColorSpan(spanColor);
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the span from taking the
			// label colour.
			routeBuilder.setSpan(routeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			routeText.setText(routeBuilder);

			SpannableStringBuilder buildingBuilder = new SpannableStringBuilder(
					buildingText.getText().toString());

			buildingBuilder.setSpan(new ForegroundColorSpan(spanColor), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			buildingText.setText(buildingBuilder);

			// 使用须知
			noticeText.setText(CinemaInfo.cinema.getNotice());

			phoneText.setClickable(true);

			if (ThemeConfig.brandId == 5
					|| ThemeConfig.brandId == 6)
			{
				// Blue is used only for brands 5 and 6; other brands keep the layout colour.
				phoneText.setTextColor(ThemeConfig.colorBlue);
			}

			// Text and icon each get their own listener instance, so touching either one does the
			// same thing.
			phoneText.setOnTouchListener(new CinemaPhoneTouchListener(this));
			phoneIcon.setOnTouchListener(new CinemaPhoneTouchListener(this));
			addressText.setClickable(true);
			addressText.setOnClickListener(new CinemaAddressClickListener(this));
			// Address text and icon share one behaviour, the same way the phone pair does.
			addressIcon.setOnClickListener(new CinemaAddressClickListener(this));
		}

	}

	@Override
	protected final void onFailure()
	{
		super.onFailure();
		showToast(NetworkRequest.errorMessage);
	}
}
