/*
 * Adapts an Android MediaFormat to IMediaFormat and tolerates a null format: getInteger then
 * returns 0 and getString returns null.
 */
package com.netease.neliveplayer.misc;

import android.media.MediaFormat;

public class AndroidMediaFormat implements IMediaFormat 
{
	private final MediaFormat mMediaFormat;
	
	public AndroidMediaFormat(MediaFormat mediaFormat) 
	{
		mMediaFormat = mediaFormat;
	}

	@Override
	public int getInteger(String name) 
	{
		if (mMediaFormat == null) 
		{
            return 0;
        }
		return mMediaFormat.getInteger(name);
	}

	@Override
	public String getString(String name)
	{
		if (mMediaFormat == null) 
		{
            return null;
        }
		return mMediaFormat.getString(name);
	}

	@Override
	public String toString() 
	{
		// Wraps the format's own text in the class name, so a null format prints as the class name
		// followed by {null}.
		StringBuilder out = new StringBuilder(128);
		out.append(getClass().getName());
		out.append('{');

		if (mMediaFormat != null) 
		{
			out.append(mMediaFormat.toString());
		} 
		else 
		{
			out.append("null");
		}

		out.append('}');
		return out.toString();
	}
}
