/*
 * Loads one ranking table off the UI thread. onPreExecute shows activity.progressDialog.
 * doInBackground posts to the given URL and turns the JSON "Ranking" array into one map per row.
 * onPostExecute hands the list to activity.fillTable and dismisses the dialog, so the dialog must
 * be assigned before execute is called. The player's own row is flagged "last" so the table can
 * mark it.
 */
package com.fennenix.OracleBones;

import android.os.AsyncTask;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RankingLoadTask extends AsyncTask<String, Integer, List>
{
	final GlobalRankingActivity activity;
	private TableLayout table = null;
	
	public  RankingLoadTask(GlobalRankingActivity a, TableLayout table) 
	{
		activity = a;
		this.table = table;
	}
	
	protected List fetchRanking(String... url) 
	{
        // Any failure yields the rows collected so far instead of an error; a non-200 status
        // yields an empty list.
        List<Map<String,Object>> entries=new ArrayList<Map<String,Object>>();
		try 
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpRequest = new HttpPost(url[0]);
			HttpResponse response = httpClient.execute(httpRequest);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				String strResult = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject json = new JSONObject(strResult);
				JSONArray ranking = json.getJSONArray("Ranking");
				
				boolean playerListed = false;
				for (int i = 0; i < ranking.length(); i++) 
				{
					JSONObject row = ranking.getJSONObject(i);
					Map<String,Object> entry = new HashMap<String, Object>();
					Iterator<String> keysIterator = row.keys();
					while(keysIterator.hasNext())
					{
						String key = keysIterator.next();
						// Every key of the row is copied, and the JSON value types are kept.
						entry.put(key, row.get(key));
					}
					
					// A row matches the player only when both name and date match. The date is
					// compared with the text of playerDate, so a row whose date is not a string
					// never matches. A row without a "name" key throws here, which ends the parse
					// with the rows read so far.
					if (entry.get("name").equals(activity.playerName) && (entry.get("date").equals(Long.toString(activity.playerDate))))
					{
						entry.put("last", true);
						playerListed = true;
					}
					else
						entry.put("last", false);
					entries.add(entry);
				}
				// A player missing from the list is appended last, with score and date as strings,
				// unless the player's score is 0.
				if(!playerListed && activity.playerScore != 0)
				{
					Map<String,Object> playerEntry = new HashMap<String, Object>();
					playerEntry.put("name", activity.playerName);
					playerEntry.put("score", Integer.toString(activity.playerScore));
					playerEntry.put("date", Long.toString(activity.playerDate));
					playerEntry.put("last", true);
					entries.add(playerEntry);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return entries;
	}
	
	/**
	 * Runs on the UI thread, called from onPostExecute.
	 */
	protected void showRanking(List entries) 
	{
		super.onPostExecute(entries);
		activity.fillTable(entries, table);
		activity.progressDialog.dismiss();
	}
	
	@Override
	protected List doInBackground(String... params)
	{
		return fetchRanking(params);
	}
	
	@Override
	protected void onPostExecute(List entries) 
	{
		showRanking(entries);
	}

	@Override  
	protected void onPreExecute()  
	{  
		super.onPreExecute();
		activity.progressDialog.show();
	} 
}
