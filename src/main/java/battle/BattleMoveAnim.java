package battle;

import android.view.View;

import java.util.concurrent.Callable;

/**
 * Bundles one move's attacker and defender views, both Pokemon and the move with a callback whose
 * result is typed T.
 */
public class BattleMoveAnim <T> {
	
	public View A, B;
	public BattleMove bm;
	public BattlePokemon pA, pB;
	public final Callable<T> func;
	
	public boolean aGoesFirst;
	
	public BattleMoveAnim(View attackerView, View defenderView, boolean aGoesFirst,
			BattleMove move, BattlePokemon attackerPokemon, BattlePokemon defenderPokemon,
			Callable<T> func){
		
		this.A = attackerView;
		this.B = defenderView;
		this.aGoesFirst = aGoesFirst;
		this.bm = move;
		this.pA = attackerPokemon;
		this.pB = defenderPokemon;
		this.func = func;
	}
}
