/*
 * Holds one search hit as plain strings. Five are set once by the constructor, and a big picture
 * URL and a master brand ID can be filled in later through setters. The type field carries the
 * TypeBrand or TypeCarSeries value.
 */
package com.netease.auto.model;

/**
 * One search result: a brand (no category) or a car series (with its category, big picture and
 * master brand).
 */
public class CarQueryObject {

	public static final String TypeBrand = "brand";
	public static final String TypeCarSeries = "carSeries";

	/**
	 * The constructor overwrites these initial values, so a null argument stays null; only the big
	 * picture URL and master brand ID keep their initial value until their setters run.
	 */
	private String id = "";
	private String title = "";
	private String imageURL = "";
	private String category = null;
	private String type = "";
	private String imageBigURL = "";
	private String masterBrandID = "";

	public CarQueryObject(String id, String title, String imageURL, String category, String type) {
		this.id = id;
		this.title = title;
		this.imageURL = imageURL;
		this.category = category;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getCategory() {
		return category;
	}

	public String getType() {
		return type;
	}

	public void setImageBigURL(String imageBigURL) {
		this.imageBigURL = imageBigURL;
	}

	public String getImageBigURL() {
		return imageBigURL;
	}

	public void setMasterBrandID(String masterBrandID) {
		this.masterBrandID = masterBrandID;
	}

	public String getMasterBrandID() {
		return masterBrandID;
	}
}
