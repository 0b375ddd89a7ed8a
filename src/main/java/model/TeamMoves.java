/*
 * Holds four move slots for each of six team members, addressed as member 0–5 and move 0–3. Every
 * slot starts as a zero/empty placeholder Move and is replaced through setMove; indices outside
 * these ranges throw.
 */
package model;

import java.util.ArrayList;

public class TeamMoves {
	private ArrayList<ArrayList<Move>> moves;

	public TeamMoves() {
		moves = new ArrayList<ArrayList<Move>>();
		for (int i = 0; i < 6; i++) {
			moves.add(new ArrayList<Move>());
			for (int q = 0; q < 4; q++) {
				moves.get(i).add(
						new Move(0, "", 0, "", 0, 0, 0, "", "", 0, "", ""));
			}
		}
	}

	public Move getMove(int member, int move) {
		return moves.get(member).get(move);
	}

	public ArrayList<Move> getMoves(int member) {
		return moves.get(member);
	}

	public void setMove(int member, int move, Move themove) {
		moves.get(member).set(move, themove);
	}
}
