package com.facebook.share.model;

// Stand-in for the Facebook Android SDK 4 (see com.facebook.Graph): what a game request asks.
public final class GameRequestContent
{
	private final String m_title;
	private final String m_message;
	private final String m_to;

	private GameRequestContent(Builder aBuilder)
	{
		m_title = aBuilder.m_title;
		m_message = aBuilder.m_message;
		m_to = aBuilder.m_to;
	}

	public String getTitle() { return m_title; }
	public String getMessage() { return m_message; }
	public String getTo() { return m_to; }

	public static class Builder
	{
		private String m_title;
		private String m_message;
		private String m_to;

		public Builder setTitle(String aTitle) { m_title = aTitle; return this; }
		public Builder setMessage(String aMessage) { m_message = aMessage; return this; }
		public Builder setTo(String aTo) { m_to = aTo; return this; }
		public GameRequestContent build() { return new GameRequestContent(this); }
	}
}
