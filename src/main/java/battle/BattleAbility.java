/*
 * Holds an ability id, which stays -1 until it is assigned.
 */
package battle;

public class BattleAbility {
	public int id = -1;
}
