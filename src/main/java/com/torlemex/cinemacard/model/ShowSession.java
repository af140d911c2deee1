/*
 * Serializable record of one screening: time window, hall, film, prices, seat counts and update
 * stamp. Most values are kept as the strings the server sent. price is a nullable Long, while
 * preferPrice and lowestPrice are primitive longs that default to 0. ShowListRequest creates one
 * per show and fills it through the setters, which normalise only the seat counts.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/**
 * 场次信息
 * 
 *
 */

public final class ShowSession implements Serializable{
	private String id;	//场次id
	private String startDateTime;	//开始时间
	private String endTime;	//结束时间
	private String hallName;	//影厅名称
	private Long price;	//票面价格
	private String priceType;	//票型
	private String totalSeat;	//总座位数
	private String canSeat;	//可卖座位数
	private String canBook;	//可订座位数
	private String updateTime;	//数据更新时间
	private String movieId;	//电影id
	private String movieName;	//电影名字
    private String language;	//语言
    private String showTime;	//显示的时间
    private String subtitle;	//字幕
    private String hallId;	//影厅id
    private String cinemaName;	//影院名字
    private String showDate;	//放映日期
    /**
     * Primitive, so it reads 0 until set and cannot hold null; getPreferPrice boxes it back into a
     * Long.
     */
    private long preferPrice;	//优惠价
    private long lowestPrice;	//最低价
    
    public ShowSession(){
    	
    }
    public final String getMovieId(){
    	return movieId;
    }
    public final void setPrice(Long arg){
    	 price = arg;
    }
    public final void setMovieId(String arg){
    	movieId = arg;
    }
    public final String getShowDate(){
		return showDate;
	}
	/**
	 * Unboxes the argument, so a null Long throws NullPointerException before the field changes.
	 */
	public final void setPreferPrice(Long arg){
		preferPrice = arg;
	}
	public final void setShowDate(String arg){
		showDate = arg;
	}
	public final String getShowTime() {
		return showTime;
	}
	/**
	 * Same unboxing as setPreferPrice: a null argument throws.
	 */
	public final void setLowestPrice(Long arg){
		lowestPrice = arg;
	}
	public final void setShowTime(String arg) {
		showTime = arg;
	}
	public final String getId(){
		return (id);
	}
	public final void setId(String arg){
		id = arg;
	}
	public final String getTotalSeat() {
		return (totalSeat);
	}
	public final void setTotalSeat(String arg) {
		// A null or empty count is stored as "0", so totalSeat is never empty after this setter
		// runs. Any other text, including non-numeric text, is kept as is.
		if (arg == null || arg.length() == 0)
			totalSeat = "0";
		else
			totalSeat = arg;
	}
	public final String getCanSeat() {
		return (canSeat);
	}
	public final void setCanSeat(String arg) {
		// Same rule as setTotalSeat: null or "" becomes "0". canBook, by contrast, is stored
		// without any such check.
		if (arg == null || arg.length() == 0)
			canSeat = "0";
		else
			canSeat = arg;
	}
	public final String getCanBook() {
		return (canBook);
	}
	public final void setCanBook(String arg) {
		canBook = arg;
	}
	public final String getUpdateTime() {
		return (updateTime);
	}
	public final void setUpdateTime(String arg) {
		updateTime = arg;
	}
	public final String getHallName() {
		return (hallName);
	}
	public final void setHallId(String arg){
		hallId = arg;
	}
	public final String getStartDateTime() {
		return (startDateTime);
	}
	public final void setHallName(String arg) {
		hallName = arg;
	}
	public final String getEndTime() {
		return (endTime);
	}
	public final void setStartDateTime(String arg) {
		startDateTime = arg;
	}
	/**
	 * Returns null if setPrice was never called or was given null, unlike getPreferPrice, which
	 * yields 0.
	 */
	public final Long getPrice() {
		return (price);
	}
	public final void setEndTime(String arg) {
		endTime = arg;
	}
	public final Long getPreferPrice(){
		return (preferPrice);
	}
	public final void setPriceType(String arg) {
		priceType = arg;
	}
	public final String getCinemaName() {
		return (cinemaName);
	}
	public final void setCinemaName(String arg) {
		cinemaName = arg;
	}
	public final String getMovieName() {
		return (movieName);
	}
	public final void setMovieName(String arg) {
		movieName = arg;	
	}
	public final String getLanguage() {
		return (language);
	}
	public final void setLanguage(String arg) {
		language=arg;
	}
	public final void setSubtitle(String arg) {
		subtitle=arg;
	}
}
