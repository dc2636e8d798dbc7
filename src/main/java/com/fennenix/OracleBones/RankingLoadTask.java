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
	private TableLayout lab = null;
	
	public  RankingLoadTask(GlobalRankingActivity a, TableLayout lab) 
	{
		activity = a;
		this.lab = lab;
	}
	
	protected List fetchRanking(String... url) 
	{
        List<Map<String,Object>> listems=new ArrayList<Map<String,Object>>();
		try 
		{
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpRequest = null;
			httpRequest = new HttpPost(url[0]);
			HttpResponse response = httpClient.execute(httpRequest);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				String strResult = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject json = new JSONObject(strResult);
				JSONArray ranking = json.getJSONArray("Ranking");
				
				Boolean flag = false;
				for (int i = 0; i < ranking.length(); i++) 
				{
					JSONObject s = ranking.getJSONObject(i);
					Map<String,Object> listem = new HashMap<String, Object>();
					Iterator<String> keysIterator = s.keys();
					while(keysIterator.hasNext())
					{
						String key = keysIterator.next();
						listem.put(key, s.get(key));
					}
					
					if (listem.get("name").equals(activity.playerName) && (listem.get("date").equals(Long.toString(activity.playerDate))))
					{
						listem.put("last", true);
						flag = true;
					}
					else
						listem.put("last", false);
					listems.add(listem);
				}
				if(!flag && activity.playerScore != 0)
				{
					Map<String,Object> listem2 = new HashMap<String, Object>();
					listem2.put("name", activity.playerName);
					listem2.put("score", Integer.toString(activity.playerScore));
					listem2.put("date", Long.toString(activity.playerDate));
					listem2.put("last", true);
					listems.add(listem2);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return listems;
	}
	
	protected void showRanking(List listems) 
	{
		super.onPostExecute(listems);
		activity.fillTable(listems, lab);
		activity.progressDialog.dismiss();
	}
	
	@Override
	protected List doInBackground(String... params)
	{
		return fetchRanking(params);
	}
	
	@Override
	protected void onPostExecute(List listems) 
	{
		showRanking(listems);
	}

	@Override  
	protected void onPreExecute()  
	{  
		super.onPreExecute();
		activity.progressDialog.show();
	} 
}
