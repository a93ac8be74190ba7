package com.solritro.geographylearning.model;

/**
 * A continent: its id (1 Europe, 2 America, 3 Asia, 4 Africa, 5 Oceania) and its name.
 */
public class Continent {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
