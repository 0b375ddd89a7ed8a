/*
 * Wraps Parse cloud calls for shared teams: buildQuery makes a paged, filtered "Team" query for
 * the caller to run, and convertParse turns its results into VoteItem objects using each team's
 * linked "TeamEdit" record. Votes, save counts and edits are written to that TeamEdit by id
 * through saveInBackground, so these methods return before the server answers. checkCode deletes a
 * "Codes" record and touches the local database only if the delete succeeds.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import dev.jalbetia.PokeDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.VoteItem;

/**
 * A class to help making queries / sending data from / to parse easier
 *
 */
@SuppressLint("SimpleDateFormat")
public class VoteHelper {

	/**
	 * Page size; buildQuery multiplies the page index by it to get the number of rows to skip.
	 */
	public static final int QUERY_LIMIT = 25;
	/**
	 * Number of member slots, read and queried as fields "m0" to "m5".
	 */
	private static int TEAM_SIZE = 6;

	// send vote to the cloud
	public static void sendVote(final VoteItem item) {
		System.out.println(item.getId());
		// createWithoutData makes a reference by id without fetching it, so the increment goes to
		// the server as an operation added to the stored score.
		final ParseObject vote = ParseObject.createWithoutData("TeamEdit",item.getEditId());
		// The vote value is added to "s", so a negative vote lowers the score; save errors are
		// ignored.
		vote.increment("s", item.getVote());
		vote.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException exception) {
			}
		});
	}
	
	// increase the number of saves
	public static void sendSave(final VoteItem item) {
		System.out.println(item.getId());
		final ParseObject vote = ParseObject.createWithoutData("TeamEdit",item.getEditId());
		vote.increment("saves", 1);
		vote.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException exception) {
				// A failed save is only logged; the count is not retried.
				if (exception != null) {
					exception.printStackTrace();
				}				
			}
		});
	}

	// build the query
	public static ParseQuery<ParseObject> buildQuery(int type,String author,int pokemon ,int order,int skip) {
		
		List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
		
		ParseQuery<ParseObject> mainQuery;

		// setup the conditions for the query
		if (pokemon > 0) {
			
			// One subquery per slot, joined with or, so a team matches if the pokemon sits in any
			// slot.
			for (int i = 0; i < TEAM_SIZE; i++) {
				queries.add(ParseQuery.getQuery("Team"));
				queries.get(i).whereEqualTo("m" + i, pokemon);
			}
			mainQuery = ParseQuery.or(queries);
		} else {
			mainQuery = ParseQuery.getQuery("Team");
		}
		
		
		// Time windows below are measured back from the current moment.
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));

		// Order 0 is newest first; 1, 2 and 3 are top score among teams created in the last 1, 7
		// or 30 days; 4 is top score of all time; any other value is last updated first.
		switch (order) {
		case 0:
			mainQuery.orderByDescending("createdAt");
			break;
		case 1:
			mainQuery.orderByDescending("s");
			cal.add(Calendar.DATE, -1);
			Date d = cal.getTime();
			mainQuery.whereGreaterThanOrEqualTo("createdAt", d);
			break;
		case 2:
			mainQuery.orderByDescending("s");
			cal.add(Calendar.DATE, -7);
			d = cal.getTime();
			mainQuery.whereGreaterThanOrEqualTo("createdAt", d);
			break;
		case 3:
			mainQuery.orderByDescending("s");
			cal.add(Calendar.DATE, -30);
			d = cal.getTime();
			mainQuery.whereGreaterThanOrEqualTo("createdAt", d);
			break;
		case 4:
			mainQuery.orderByDescending("s");
			break;
		default:	
			mainQuery.orderByDescending("updatedAt");
			break;
		}
		
		// author is optional
		if(author != null && author.length() > 0)
		{
			// The author is lowercased before it is matched against "dbauthor" on the linked edit.
			ParseQuery<ParseObject> dbauthorQuery = new ParseQuery<ParseObject>("TeamEdit");
			dbauthorQuery.whereEqualTo("dbauthor", author.toLowerCase());
			mainQuery.whereMatchesQuery("edit",dbauthorQuery);
		}
		
		// A negative type widens the filter to every type below 4.
		if (type >= 0)
			mainQuery.whereEqualTo("type", type);
		else 
			mainQuery.whereLessThan("type", 4);
		
		// setup the skipping and the limit
		mainQuery.setSkip(skip * QUERY_LIMIT);
		// For example, page 2 skips 50 rows and returns at most 25.
		mainQuery.setLimit(QUERY_LIMIT);
		
		// Including "edit" lets convertParse read its fields without another fetch.
		mainQuery.include("edit");
		return mainQuery;
	}

	// convert the result parse objects to vote items
	public static ArrayList<VoteItem> convertParse(List<ParseObject> parseObjects) {
		ArrayList<VoteItem> ret = new ArrayList<VoteItem>();
		for (ParseObject parseObject : parseObjects) {
			VoteItem item = new VoteItem(TEAM_SIZE);
			item.setTitle(parseObject.getString("title"));
			item.setType(parseObject.getInt("type"));
			item.setId(parseObject.getObjectId());
			// set team members
			for(int i = 0; i < TEAM_SIZE ; i ++)
				item.memberIs(i, parseObject.getInt("m"+i));
			// A team whose edit is missing or has no "dbauthor" throws NullPointerException below
			// and is left out of the result.
			ParseObject edit = new ParseObject("TeamEdit");
			try {
				edit = parseObject.getParseObject("edit");
				String dbauthor = edit.getString("dbauthor");
				item.setScore(edit.getInt("s"));
				item.setSaves(edit.getInt("saves"));
				item.setMoves(edit.getString("moves"));
				item.setStrategy(edit.getString("strategy"));
				// Deleted authors are shown as "deleted" rather than the stored name.
				if(dbauthor.equals("deleted"))
					item.setAuthor(dbauthor);
				else
					item.setAuthor(edit.getString("author"));
				item.setEditId(edit.getObjectId());
				item.setDate(parseObject.getCreatedAt());
				item.setEdited(edit.getBoolean("edited"));
				ret.add(item);
			} catch(NullPointerException npe)
			{
				npe.printStackTrace();
			}			
		}
		return ret;
	}
	
	// update the author and strategy
	public static void updateTeam(VoteItem item) {
		// Overwrites author and strategy on the edit; the save result is ignored.
		final ParseObject teamEdit = ParseObject.createWithoutData("TeamEdit", item.getEditId());
		teamEdit.put("author", item.getAuthor());
		teamEdit.put("strategy", item.getStrategy());
		teamEdit.saveInBackground(new SaveCallback() {
			
			@Override
			public void done(ParseException exception) {
			}
		});
	}

	
	// check if the code is correct by deleting it on the server
	public static void checkCode(final String code,final Context context,final PokeDataSource database) {
		
		
		// Offline, only a toast is shown and the server is never contacted.
		if(!Utils.hasInternet(context))
		{
			Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
		else
		{
			final ProgressDialog progress = ProgressDialog.show(context, null, "Beep boop beep.", true);
			// The code is used as the object id, so a successful delete proves it existed and also
			// uses it up.
			final ParseObject teamEdit = ParseObject.createWithoutData("Codes", code);
			teamEdit.deleteInBackground(new DeleteCallback() {

				@Override
				public void done(ParseException exception) {

					progress.dismiss();
					if(exception == null)
					{
					    // The local database is changed only after the delete succeeds, opened and
					    // closed around the call.
					    database.open();
						database.setno();
						database.close();
						Toast.makeText(context, "Success!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Any error, including a network failure, is reported as a wrong code.
						Toast.makeText(context, "Wrong code.", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
