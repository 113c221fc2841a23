/*
 * Carries recording and playback events between components as intents. A sender sets fields
 * through chained setters and sends, and a receiver rebuilds the message with parse. The event
 * type, source and direction travel as integer ordinals, so reordering RecordingEventType changes
 * what receivers read. Which extras are written depends on the event type, readIntent reads back
 * the same groups, and other fields keep their defaults.
 */
package com.km.totalrecall.prompt;

import android.content.Intent;
import android.text.TextUtils;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.recording.CallDirection;

public class RecordingEventMessage extends BroadcastSender
{
	public static final String ACTION = StringDecoder.decode("");
	
	private static final String EXTRA_EVENT_TYPE = StringDecoder.decode("");
	/**
	 * NONE's ordinal, used both as the initial type and when the type extra is missing.
	 */
	private static final int DEFAULT_EVENT_TYPE = RecordingEventType.NONE.ordinal();
	
	private static final String EXTRA_RECORDING_MODE = StringDecoder.decode("");
	private static final String EXTRA_SOURCE = StringDecoder.decode("");
	private static final String EXTRA_MESSAGE = StringDecoder.decode("");
	
	private static final String EXTRA_FILE_PATH = StringDecoder.decode("");
	private static final String EXTRA_FILE_NAME = StringDecoder.decode("");
	private static final String EXTRA_DURATION = StringDecoder.decode("");
	private static final String EXTRA_PLAYBACK_POSITION = StringDecoder.decode("");
	private static final String EXTRA_POSITION = StringDecoder.decode("");
	
	private CallDirection recording;
	private AudioFormat source;
	private String filePath;
	private String fileName;
	private String message;
	private long duration;
	
	/**
	 * -1 marks no playback position; readIntent uses the same value when the extra is absent.
	 */
	private long playbackPosition = -1;
	private int position;
	private RecordingEventType type = RecordingEventType.values()[DEFAULT_EVENT_TYPE];
	
	/**
	 * Builds the intent without sending it. Any exception, such as from a Started or Finalizing
	 * message whose source or recording is unset, is logged and gives null.
	 */
	public static Intent toIntent(RecordingEventMessage message)
	{
		try
		{
			return message.createIntent();
		}
		catch (Exception e)
		{
			App.log(StringDecoder.decode("") + e.getMessage());
			return null;
		}
	}
	
	@Override
	protected Intent createIntent()
	{
		Intent intent = new Intent(ACTION);
		
		intent.putExtra(EXTRA_EVENT_TYPE, type.ordinal());
		
		// Started and Finalizing carry the full recording details; source and recording must be
		// set, since their ordinals are read here.
		if (type == RecordingEventType.RecordingStarted || type == RecordingEventType.RecordingFinalizing)
		{
			intent.putExtra(EXTRA_SOURCE, source.ordinal());
			intent.putExtra(EXTRA_MESSAGE, message);
			intent.putExtra(EXTRA_FILE_PATH, filePath);
			intent.putExtra(EXTRA_FILE_NAME, fileName);
			intent.putExtra(EXTRA_DURATION, duration);
			intent.putExtra(EXTRA_RECORDING_MODE, recording.ordinal());
		}
		else if (type == RecordingEventType.RecordingRestarted || type == RecordingEventType.RecordingInterrupted)
		{
			intent.putExtra(EXTRA_MESSAGE, message);
		}
		else if (type == RecordingEventType.AudioPlaying)
		{
			// Example: AudioPlaying with playbackPosition 1500 sends type extra 8 and playback
			// extra 1500.
			intent.putExtra(EXTRA_PLAYBACK_POSITION, playbackPosition);
		}
		else if (type == RecordingEventType.AudioUpdatedPosition)
		{
			intent.putExtra(EXTRA_POSITION, position);
		}
		
		// Other types, such as RecordingStopped or AudioPaused, carry only the type.
		return intent;
	}
	
	protected boolean readIntent(Intent intent)
	{
		// Intents with another action are rejected, so parse returns null for them.
		if (!TextUtils.equals(intent.getAction(), ACTION))
		{
			return false;
		}
		
		// A missing type extra falls back to NONE, which reads no other fields.
		type = RecordingEventType.values()[intent.getIntExtra(EXTRA_EVENT_TYPE, DEFAULT_EVENT_TYPE)];
		
		switch (type)
		{
			case RecordingStarted:
			case RecordingFinalizing:
				// Absent extras default to index 0 for direction and source, 0 for duration and
				// null for strings.
				recording = CallDirection.fromIndex(intent.getIntExtra(EXTRA_RECORDING_MODE, 0));
				source = AudioFormat.fromOrdinal(intent.getIntExtra(EXTRA_SOURCE, 0));
				filePath = intent.getStringExtra(EXTRA_FILE_PATH);
				fileName = intent.getStringExtra(EXTRA_FILE_NAME);
				message = intent.getStringExtra(EXTRA_MESSAGE);
				duration = intent.getLongExtra(EXTRA_DURATION, 0);
				break;
			case RecordingRestarted:
			case RecordingInterrupted:
				message = intent.getStringExtra(EXTRA_MESSAGE);
				break;
			case AudioPlaying:
				playbackPosition = intent.getLongExtra(EXTRA_PLAYBACK_POSITION, -1);
				break;
			case AudioUpdatedPosition:
				// position defaults to -1 here, though a new message starts at 0.
				position = intent.getIntExtra(EXTRA_POSITION, -1);
				break;
		}
		
		return true;
	}
	
	/**
	 * Returns a filled message for this class's action, otherwise null.
	 */
	public static RecordingEventMessage parse(Intent intent)
	{
		RecordingEventMessage message = new RecordingEventMessage();
		return message.readIntent(intent) ? message : null;
	}
	
	public RecordingEventType getType()
	{
		return type;
	}
	
	public RecordingEventMessage setType(RecordingEventType type)
	{
		this.type = type;
		return this;
	}

	public CallDirection getRecording()
	{
		return recording;
	}
	
	public RecordingEventMessage setRecording(CallDirection recording)
	{
		this.recording = recording;
		return this;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public RecordingEventMessage setPosition(int position)
	{
		this.position = position;
		return this;
	}

	public AudioFormat getSource()
	{
		return source;
	}
	
	public RecordingEventMessage setSource(AudioFormat source)
	{
		this.source = source;
		return this;
	}
	
	public String getFilePath()
	{
		return filePath;
	}
	
	public RecordingEventMessage setFilePath(String filePath)
	{
		this.filePath = filePath;
		return this;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public RecordingEventMessage setFileName(String fileName)
	{
		this.fileName = fileName;
		return this;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public RecordingEventMessage setMessage(String message)
	{
		this.message = message;
		return this;
	}
	
	public RecordingEventMessage setDuration(long duration)
	{
		this.duration = duration;
		return this;
	}
	
	public long getDuration()
	{
		return duration;
	}
}
