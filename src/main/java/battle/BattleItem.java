/*
 * Plain holder for an item's id, -1 until set, and its name.
 */
package battle;

public class BattleItem {

	public int id = -1;
	public String name = "";
	
}
