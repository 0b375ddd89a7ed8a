/*
 * Bundles the attacker and defender views, the move, both battle Pokemon, a turn-order flag and a
 * Callable into one holder. The constructor only stores its arguments, and every field except func
 * can be reassigned later.
 */
package battle;

import android.view.View;

import java.util.concurrent.Callable;

public class BattleMoveAnim <T> {
	
	public View attackerView, defenderView;
	public BattleMove move;
	public BattlePokemon attackerPokemon, defenderPokemon;
	public final Callable<T> func;
	
	public boolean aGoesFirst;
	
	public BattleMoveAnim(View attackerView, View defenderView, boolean aGoesFirst,
			BattleMove move, BattlePokemon attackerPokemon, BattlePokemon defenderPokemon,
			Callable<T> func){
		
		this.attackerView = attackerView;
		this.defenderView = defenderView;
		this.aGoesFirst = aGoesFirst;
		this.move = move;
		this.attackerPokemon = attackerPokemon;
		this.defenderPokemon = defenderPokemon;
		this.func = func;
	}
}
