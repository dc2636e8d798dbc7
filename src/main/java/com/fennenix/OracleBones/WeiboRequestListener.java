/*
 * Request listener passed to the Weibo SDK; both callbacks, one taking a String and one taking a
 * c, take no action.
 */
package com.fennenix.OracleBones;

class WeiboRequestListener implements com.sina.weibo.sdk.c.i
{
	final HelpActivity activity;
	
	WeiboRequestListener(HelpActivity a)
	{
		activity = a;
	}

	@Override
	public void a(String response)
	{
	}
	
	@Override
	public void a(com.sina.weibo.sdk.b.c e)
	{
	}
}
