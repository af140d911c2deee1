package com.torlemex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One purchase of the history list (TicketPurchaseRecord), handed to Ticket_History as an extra.
 * setTicketTypes takes the ticket-type labels ("type+num张 ", read by getTicketTypes) and
 * setSeats the seat names (read by getSeats).
 */
public final class TicketRecord implements Serializable {
	private String movie;
	private String hall;
	private String cinema;
	private String ticketCode;
	private String ticketCount;
	private String fee;
	private String cinemaId;
	private String showTime;
	private String format;
	private String status;
	private final ArrayList<String> seatIds = new ArrayList<String>();
	private String[] ticketTypes = new String[0];
	private String[] seats = new String[0];

	public final String getMovieName() {
		return movie;
	}

	public final void setMovie(String movie) {
		this.movie = movie;
	}

	public final String getHallName() {
		return hall;
	}

	public final void setHall(String hall) {
		this.hall = hall;
	}

	public final String getCinemaName() {
		return cinema;
	}

	public final void setCinema(String cinema) {
		this.cinema = cinema;
	}

	/** "serial-verify". */
	public final String getTicketCode() {
		return ticketCode;
	}

	public final void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public final void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public final String getPrice() {
		return fee;
	}

	public final void setFee(String fee) {
		this.fee = fee;
	}

	public final void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public final String getShowTime() {
		return showTime;
	}

	public final void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public final String getFormat() {
		return format;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	/** "1" = bought; anything else = the purchase failed. */
	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void addSeatId(String id) {
		seatIds.add(id);
	}

	public final String[] getTicketTypes() {
		return ticketTypes;
	}

	public final void setTicketTypes(String[] ticketTypes) {
		this.ticketTypes = ticketTypes;
	}

	public final String[] getSeats() {
		return seats;
	}

	public final void setSeats(String[] seats) {
		this.seats = seats;
	}
}
