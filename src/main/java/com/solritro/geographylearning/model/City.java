package com.solritro.geographylearning.model;

/**
 * A place asked in a game: a capital (type 0) or a physical place, with its continent, level,
 * position and, for capitals, its country and flag code.
 */
public class City {

	private int id;
	private int continentId;
	private String name;
	private String country;
	private int level;
	private double longitude;
	private double latitude;
	private int type;
	private String flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContinentId() {
		return continentId;
	}

	/**
	 * The region of a place is its continent.
	 */
	public int getRegionId() {
		return continentId;
	}

	public void setContinentId(int continentId) {
		this.continentId = continentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The flag is named by the country's ISO 3166 two-letter code.
	 */
	public String getCountryCode() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
