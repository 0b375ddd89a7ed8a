/*
 * Reports an edited strategy's save with a toast, reached through the owning button's adapter and
 * fragment. Success text follows the language setting (1 is English), while failure text is fixed.
 */
package dev.jalbetia;

import com.parse.ParseException;
import com.parse.SaveCallback;

class StrategyEditCallback implements SaveCallback {
	final StrategyEditButton owner;
	StrategyEditCallback(StrategyEditButton o) {
		this.owner=o;
	}
	
	public void done(ParseException exception) {
		if (exception == null) {
			VoteActivity.showToast(owner.adapter.fragment.getActivity(), 
					(VoteActivity.getLanguage() == 1 ? "Update successful!" : "Actualización se realizó correctamente!"));
		} else {
			VoteActivity.showToast(owner.adapter.fragment.getActivity(), "Save failed :(");
		}
	}
}
