/*
 * Holds one location entry: a name, a generation number, a game and two text fields. Backticks in
 * the route text become typographic quotes.
 */
package model;

public class Routes {

	
	private String name;
	private int gen;
	private String game;
	private String common;
	private String routes;
	
	public Routes(String name, int gen, String game, String common, String routes) {
		this.name = name;
		this.gen = gen;
		this.game = game;
		this.common = common;
		this.routes = routes.replace("`", "‘");
	}
	
	public String getname() {
		return name;
	}
	public String getgame() {
		return game;
	}
	public String getcommon() {
		return common;
	}
	public String getroutes() {
		return routes;
	}
	public int getgen() {
		return gen;
	}
	
	public void setroutes(String r) {
		// Removes leftovers of empty entries: ":  ()", an "Evolution:" line with nothing after it,
		// and any remaining "()".
		routes = r.replace(":  ()","").replace("Evolution: \n", "").replace("()", "");
	}
	public void setgame(String g) {
		game = g;
	}
	
	
	
	
}
