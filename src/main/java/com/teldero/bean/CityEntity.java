/*
 * Holds an int id, a name and a firstLetter char, all set together by the only constructor and
 * changeable afterwards through setters.
 */
package com.teldero.bean;

public class CityEntity {

	private int id;
	private String name;
	/**
	 * A char, so it holds exactly one UTF-16 code unit.
	 */
	private char firstLetter;

	public CityEntity(int id, String name, char firstLetter) {
		this.id = id;
		this.name = name;
		this.firstLetter = firstLetter;
	}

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

	public char getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(char firstLetter) {
		this.firstLetter = firstLetter;
	}
}
