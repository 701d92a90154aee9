/*
 * A mutable bean for one category, read and written through plain accessors with no checks, so the
 * numbers start at 0 and the strings at null. CategoryListAdapter shows its id and name, and
 * CategoryStore maps each field to a cat_ column.
 */
package com.jalrenia.shelf;

/**
 * One shelf category, as the catalog lists it and as CategoryStore keeps it.
 */
public class Category {
	private int id;
	private String name;
	private String description;
	private String image;
	private int numberOfBook;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public int getNumberOfBook() { return numberOfBook; }
	public void setNumberOfBook(int numberOfBook) { this.numberOfBook = numberOfBook; }
}
