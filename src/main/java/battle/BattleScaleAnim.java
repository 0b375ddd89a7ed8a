package battle;

import android.view.View;

/**
 * One queued HP-bar scaling: the bar's view and its start and end widths (fractions of full).
 */
public class BattleScaleAnim {

	public View v;
	public float from, to;

	public BattleScaleAnim(View v, float from, float to){
		this.v = v;
		this.from = from;
		this.to = to;
	}
}
