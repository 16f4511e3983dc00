package com.google.android.gms.plus;

// Stand-in for Google+ sharing (not served by any registry): builds the ACTION_SEND intent of a
// post, its text followed by the content link, or the image stream it shares.

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare
{
	public static class Builder
	{
		private final Intent m_intent = new Intent(Intent.ACTION_SEND);
		private CharSequence m_text = "";
		private Uri m_contentUrl;

		public Builder(Activity anActivity) { }

		public Builder setText(CharSequence aText) { m_text = aText; return this; }
		public Builder setContentUrl(Uri aUrl) { m_contentUrl = aUrl; return this; }
		public Builder setType(String aType) { m_intent.setType(aType); return this; }
		public Builder addStream(Uri aStream)
		{
			m_intent.putExtra(Intent.EXTRA_STREAM, aStream);
			return this;
		}

		public Intent getIntent()
		{
			String locText = String.valueOf(m_text) + (m_contentUrl != null ? " " + m_contentUrl : "");
			return new Intent(m_intent).putExtra(Intent.EXTRA_TEXT, locText);
		}
	}
}
