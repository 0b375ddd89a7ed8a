/*
 * Holds a move that runs after a countdown, with USER saying which team uses it. reduce lowers
 * COUNT by one per call and reports when it reaches zero. execute then runs the move between both
 * teams' current members.
 */
package battle;

public class BattleFutureMove {

	public int COUNT = 0;
	public int yawnId = -1;
	public boolean USER = false;
	public BattleMove BM;
	
	public BattleFutureMove(BattleMove bm, int count, boolean user){
		BM = bm;
		COUNT = count;
		USER = user;
		// IS_FUTURE_MOVE is 1 while the move waits, 2 during execute, and 0 afterwards.
		BM.IS_FUTURE_MOVE = 1;
	}
		
	// counts down only while the move's target is alive; true once the count reaches zero
	public boolean reduce(){
		boolean userAlive = (USER ? BattleEnvironment.USER_TEAM.current().isAlive() : BattleEnvironment.OPP_TEAM.current().isAlive());
		boolean oppAlive = (USER ? BattleEnvironment.OPP_TEAM.current().isAlive() : BattleEnvironment.USER_TEAM.current().isAlive());
		if((BM.to == 1 && !userAlive) || (BM.to == 0 && !oppAlive) || COUNT == 0) return false;
		COUNT--;
		return (COUNT == 0);					
	}
	
	public void execute(){
		// With a negative yawnId the move always runs; otherwise it runs only if the other team's
		// CURRENT still equals yawnId.
		if(yawnId < 0 || yawnId == (USER ? BattleEnvironment.OPP_TEAM : BattleEnvironment.USER_TEAM).CURRENT){
			BM.IS_FUTURE_MOVE = 2;
			Battle.print("\n" + BM.name + " executed!");
			BM.execute((USER ? BattleEnvironment.USER_TEAM.current() : BattleEnvironment.OPP_TEAM.current()), 
					(!USER ? BattleEnvironment.USER_TEAM.current() : BattleEnvironment.OPP_TEAM.current()));
			BM.IS_FUTURE_MOVE = 0;			
		}
	}
	
}
