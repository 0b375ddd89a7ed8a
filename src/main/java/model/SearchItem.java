/*
 * Immutable search result row with an id string, a display name, a type code and an extra number.
 * The extra number is 0 when the three-argument constructor is used.
 */
package model;

public class SearchItem {

	private String id;
	private String name;
	private int type;
	private int extra;
	
	public SearchItem(String id, String name, int type) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.extra = 0;
	}
	public SearchItem(String id, String name, int type, int extra) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.extra = extra;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public int getExtra() {
		return extra;
	}
	
}
