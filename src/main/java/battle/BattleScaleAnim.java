package battle;

import android.view.View;

/**
 * One queued HP-bar scaling: the bar's view and its start and end widths (fractions of full).
 */
public class BattleScaleAnim {

	public View view;
	public float from, to;

	public BattleScaleAnim(View view, float from, float to){
		this.view = view;
		this.from = from;
		this.to = to;
	}
}
