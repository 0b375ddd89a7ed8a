package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type matchups from the effectiveness table: matrix[attacking type - 1][defending type - 1].
 * The matrix is shared, so the static lookups work once one instance has been made.
 */
public class Effectiveness {

	private static float[][] matrix = new float[0][0];

	public Effectiveness(float[][] m) {
		matrix = m;
	}

	/**
	 * A type of 0 or less (removed or unknown) takes and deals neutral damage.
	 */
	public static float getModifier(int atkType, int defType) {
		if (atkType <= 0 || defType <= 0 || atkType > matrix.length || defType > matrix.length) return 1f;
		return matrix[atkType - 1][defType - 1];
	}

	/**
	 * A second type equal to the first, or 0, counts as no second type.
	 */
	public static float getDualModifier(int atkType, int defA, int defB) {
		float ret = getModifier(atkType, defA);
		if (defB != defA) ret *= getModifier(atkType, defB);
		return ret;
	}

	/**
	 * The defending types that take less than normal damage from type.
	 */
	public static ArrayList<Integer> getAttackerResistanceTypes(int type) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int d = 1; d <= matrix.length; d++) {
			if (getModifier(type, d) < 1f) ret.add(d);
		}
		return ret;
	}

	/**
	 * Every attacking type's multiplier against a defender of types t1, t2 and t3, keyed by the
	 * names in Types.getTypes(). A repeated type counts once.
	 */
	public static HashMap<String, Float> getAllModifiers(int t1, int t2, int t3) {
		HashMap<String, Float> ret = new HashMap<String, Float>();
		int i = 0;
		for (String name : Types.getTypes()) {
			i++;
			float m = getDualModifier(i, t1, t2);
			if (t3 != t1 && t3 != t2) m *= getModifier(i, t3);
			ret.put(name, m);
		}
		return ret;
	}
}
