/*
 * Backs the main recordings list, where each row is drawn either compact (checkbox and expand
 * button) or expanded (playback controls, title, date, type, format and size). The adapter holds
 * the displayed entries list, the set of expanded positions, the set of selected positions and the
 * current Player, and all of them are read and changed by getView, onClick and the bottom-bar
 * actions. onClick handles every bottom-bar and row button: filter and search reload all records
 * from the database and rebuild entries, and sort reorders entries in place. Each dialog is
 * inflated from a layout, and its buttons get listener objects that hold this adapter.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.Player;
import com.km.totalrecall.recording.RecordingRecord;
import com.km.totalrecall.recording.RecordingState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Selection and expansion are stored as list positions, not as records, so every operation that
 * reorders or replaces entries (sort, filter, search, delete) clears both sets first.
 */
public class RecordingListAdapter extends BaseAdapter {
	/**
	 * Mode codes passed from onClick to filter. They are final int fields set to constants, which
	 * is why filter can use them as switch case labels.
	 */
	private final int modeIncoming = 0;
	private final int modeOutgoing = 1;
	private final int modeCalls = 2;
	private final int modeMic = 3;
	private final int modeAll = 4;
	/**
	 * Static, so one flag is shared by every adapter instance; expanding or collapsing a row
	 * always resets it to false.
	 */
	public static boolean seeking = false;
	/**
	 * Content view of the most recently shown dialog. Every show*Dialog method except
	 * showAccountDialog overwrites it, so only one dialog view is held at a time.
	 */
	View dialogView;
	private View selectAllView, deselectAllView, accountView;
	private final Context context;
	/**
	 * dialog is replaced by each show*Dialog call, while accountDialog is set only by
	 * showAccountDialog, so the account dialog does not replace the other one.
	 */
	AlertDialog dialog = null, accountDialog = null;
	// List where data entries are stored.
	List<RecordingRecord> entries;
	ArrayList<ChoiceItem> choices;
	/**
	 * Positions drawn with the expanded layout; expandItem clears the set before adding, so it
	 * holds at most one position.
	 */
	Set<Integer> expandedPositions;
	private final Set<Integer> collapsedSelections;
	/**
	 * Indices into entries whose checkbox is checked; both bind methods restore each row's
	 * checkbox from this set when the row is redrawn.
	 */
	Set<Integer> selectedPositions;
	
	/**
	 * Set by casting the constructor's Activity argument, so that argument must be a MainActivity
	 * or construction throws ClassCastException.
	 */
	public MainActivity activity;
	
	
	/**
	 * Read once when the adapter is created and passed as both arguments to
	 * RecordingRecord.loadAll in filter and search.
	 */
	private SQLiteDatabase database = App.getInstance().readableDatabase();
	
	@Override
	
	public Object getItem(int pos) {
		return getEntry(pos);
	}
	
	/**
	 * The list is stored by reference, so sort, filter, search and deleteSelected change the
	 * caller's list directly. The date pattern is chosen once, by whether the default locale
	 * equals Locale.US. The select-all and deselect-all views are looked up here, so the
	 * activity's layout must already be set.
	 */
	public RecordingListAdapter(Context context, List<RecordingRecord> entries,
            Activity activity) {
        super();
        
        if (Locale.getDefault().equals(Locale.US)) {
			dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
		} else {
			dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
		}
        
        this.context = context;
        selectAllView = activity.findViewById(R.id.activity_main_bottom_select_all);
        deselectAllView = activity.findViewById(R.id.activity_main_bottom_deselect_all);
        this.entries = entries;
        expandedPositions = new HashSet<Integer>();
        collapsedSelections = new HashSet<Integer>();
        selectedPositions = new HashSet<Integer>();
        this.activity = (MainActivity)activity;
    }
	
	/**
	 * Replaces the list but does not call notifyDataSetChanged or clear the selected and expanded
	 * positions, so the old indices stay in place against the new list.
	 */
	public void setEntries(List<RecordingRecord> entries) {
        this.entries = entries;
	}

	@Override
	public int getCount() {
        return entries.size();
    }

    public RecordingRecord getEntry(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever sort, filter, search or delete
        // reorders the rows.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		RecordingRecord record = getEntry(position);

		View itemView = null;
		if (expandedPositions.contains(position)) {
			// An expanded position needs an ExpandedRecordingViewHolder tag; a recycled compact
			// row fails this check and a new expanded layout is inflated.
			if (convertView != null && convertView.getTag() instanceof ExpandedRecordingViewHolder) {
		        itemView = convertView;
		    } else {
		    	itemView = View.inflate(context, R.layout.item_record_expanded, null);
		    }
			ExpandedRecordingViewHolder holder = createExpandedHolder(itemView);
			 holder.position=position;
			 
			bindExpandedView(itemView, record, position);
			// The expanded row's controls depend on the global recording or playback state, so
			// they are refreshed every time the row is drawn.
			updatePlaybackControls(holder, position);
		} else {
			if (convertView != null && convertView.getTag() instanceof RecordingViewHolder) {
		        itemView = convertView;
		    } else {
		    	itemView = View.inflate(context, R.layout.item_record, null);
		        
		    }
			RecordingViewHolder holder = createCollapsedHolder(itemView);
			holder.position = position;
			bindCollapsedView(itemView, record, position);
		}
		
		// Stores the row view on the record, so the record refers to the view it was last drawn
		// into.
		record.setTag(itemView);
        return itemView;
	}

    /**
     * Single click handler for the bottom bar and the row buttons. Row buttons carry their holder
     * as tag (set in the bind methods), and that holder's position is how the row is found.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.activity_main_bottom_select_all:
            	selectAll();
            	updateSelectAllButtons();
            	break;
            case R.id.activity_main_bottom_deselect_all:
            	deselectAll();
            	updateSelectAllButtons();
            	break;
            case R.id.activity_main_bottom_delete:
            	confirmDelete();
                break;
            case R.id.activity_main_bottom_share:
            	showShareDialog(-1);
            	break;
            case R.id.activity_main_bottom_sort:
            	showSortDialog();
            	break;
            case R.id.activity_main_bottom_search:
            	showSearchDialog();
            	break;
            case R.id.activity_main_bottom_outgoing:
            	filter(modeOutgoing);
            	break;
            case R.id.activity_main_bottom_incoming:
            	filter(modeIncoming);
            	break;
            case R.id.activity_main_bottom_calls:
            	filter(modeCalls);
            	break;
            case R.id.activity_main_bottom_mic:
            	filter(modeMic);
            	break;
            case R.id.activity_main_bottom_all:
            	filter(modeAll);
            	break;
            
            // Takes the Player from App, stops it, loads this row's record at its position, then
            // expands the row. Example: tapping expand on row 3 loads record 3, empties
            // expandedPositions, adds 3 and redraws.
            case R.id.item_record_expand:
                seeking = false;
                int position = ((RecordingViewHolder)v.getTag()).position;
                RecordingRecord record = getEntry(position);
                player = App.getApp().getPlayer();
                if (player != null) {
                    player.stop();
                    player.load(record, position);
                }
                expandItem(((RecordingViewHolder)v.getTag()).position);
                break;
            case R.id.item_record_expanded_collapse:
                seeking = false;
                // stopPlayer also sets player to null, so the play, pause, stop, rewind and
                // fast-forward cases do nothing until a row is expanded again.
                stopPlayer();
                collapseItem(((ExpandedRecordingViewHolder)v.getTag()).position);
                break;
            case R.id.item_record_expanded_rew:
                // Each transport case checks for null because player is null before any row has
                // been expanded and after stopPlayer runs.
                if (player != null) {
                    player.rewind();
                }
                break;
            case R.id.item_record_expanded_ff:
                if (player != null) {
                    player.fastForward();
                }
                break;
                
            case R.id.item_record_expanded_pause:
                if (player != null) {
                    player.pause();
                }
                break;
                
                
            case R.id.item_record_expanded_stop:
            	
            	
                if (player != null) {
                    player.stop();
                }
                break;
                
                
            case R.id.item_record_expanded_play:
                if (player != null) {
                    player.play();
                }
                break;
                
                
            case R.id.item_record_expanded_rename:
                showRenameDialog(((ExpandedRecordingViewHolder)v.getTag()).position);
                break;
            case R.id.item_record_expanded_note:
                showNoteDialog(((ExpandedRecordingViewHolder)v.getTag()).position);
                break;
            case R.id.item_record_expanded_share:
                showShareDialog(((ExpandedRecordingViewHolder)v.getTag()).position);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing first keeps only one row expanded. notifyDataSetChanged makes getView redraw the
     * row with the expanded layout.
     */
    private void expandItem(int position) {
        collapsedSelections.remove(position);
        expandedPositions.clear();
        expandedPositions.add(position);
        notifyDataSetChanged();
    }

    /**
     * Only the given position is removed; redrawing returns that row to the compact layout.
     */
    private void collapseItem(int position) {
        expandedPositions.remove(position);
        notifyDataSetChanged();
    }

    /**
     * One listener instance is attached to every row checkbox in both layouts.
     */
    private final CompoundButton.OnCheckedChangeListener checkListener = new
            ItemCheckedChangeListener(this);

    /**
     * Assigned when a row is expanded and set to null by stopPlayer; the transport buttons and
     * time labels read it.
     */
    Player player;
    
    /**
     * Looks up every control of the expanded layout and sets the holder as the view's tag. A new
     * PlaybackSeekListener is attached each time a holder is built.
     */
    private ExpandedRecordingViewHolder createExpandedHolder(View itemView) {
    	ExpandedRecordingViewHolder holder = new ExpandedRecordingViewHolder();
        holder.collapseButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_collapse);
        
        holder.selectCheckBox = (CheckBox)itemView.findViewById(R.id.item_record_expanded_select);
        
        holder.renameButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_rename);
        holder.playButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_play);
        holder.stopButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_stop);
        holder.pauseButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_pause);
        holder.fastForwardButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_ff);
        holder.rewindButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_rew);
        holder.progressBar = (SeekBar)itemView.findViewById(R.id.play_progress);
        holder.typeText = (TextView)itemView.findViewById(R.id.item_record_type);
        holder.formatText = (TextView)itemView.findViewById(R.id.item_record_format);
        holder.noteButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_note);
        holder.shareButton = (ImageView)itemView.findViewById(R.id.item_record_expanded_share);
        holder.currentTimeText = (TextView) itemView.findViewById(R.id.currentTime);
        holder.totalTimeText = (TextView) itemView.findViewById(R.id.timeTotal);
        itemView.setTag(holder);
        
        holder.progressBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        return holder;
    }

    /**
     * The compact layout has only the expand button and the select checkbox.
     */
    private RecordingViewHolder createCollapsedHolder(View itemView) {
    	RecordingViewHolder holder = new RecordingViewHolder();
        holder.expandButton = (ImageView)itemView.findViewById(R.id.item_record_expand);
        holder.selectCheckBox = (CheckBox)itemView.findViewById(R.id.item_record_select);
        itemView.setTag(holder);
        return holder;
    }
    
    private SimpleDateFormat dateFormat;
    
	/**
	 * Integer division truncates, for example 125000 ms gives 2 minutes.
	 */
	private long toMinutes(final long millis) {
		return millis / 1000 / 60;
	}

	/**
	 * Truncates too: 125000 ms gives 125. formatTime prints it modulo 60, so 5.
	 */
	private long toSeconds(final long millis) {
		return millis / 1000;
	}
	
	/**
	 * Example: 125000 ms gives minutes 2 and seconds 125 % 60 = 5. The pattern is picked from the
	 * loaded player's duration, not from the length argument: one pattern when that duration is at
	 * least 100 minutes (6,000,000 ms) and the other below that or when player is null, so both
	 * time labels of a row use the same pattern.
	 */
	private String formatTime(int length) {
		final long minutes = toMinutes(length);
        final long seconds = toSeconds(length);
        final String format = toMinutes(player == null ?0:player.getDuration()) > 99 ? StringDecoder.decode("") : StringDecoder.decode("");
        return String.format(format, minutes, seconds % 60);
	}
	
	/**
	 * Every control gets the holder as its tag so onClick can recover the position. The shared
	 * check listener is attached before setChecked, so restoring the checkbox state can call that
	 * listener.
	 */
	private void bindExpandedView(View itemView, RecordingRecord record, int position) {
		
		ExpandedRecordingViewHolder holder = (ExpandedRecordingViewHolder) itemView.getTag();
        holder.collapseButton.setTag(holder);
        
        holder.renameButton.setTag(holder);
        holder.noteButton.setTag(holder);
        holder.shareButton.setTag(holder);
        holder.playButton.setTag(holder);
        holder.stopButton.setTag(holder);
        holder.pauseButton.setTag(holder);
        holder.fastForwardButton.setTag(holder);
        holder.rewindButton.setTag(holder);
        holder.progressBar.setTag(holder);
        holder.currentTimeText.setTag(holder);
        holder.totalTimeText.setTag(holder);
        holder.selectCheckBox.setOnCheckedChangeListener(checkListener);
        
        // This is the same view as holder.selectCheckBox, looked up again by id.
        CheckBox selectCheckBox = (CheckBox)itemView.findViewById(R.id.item_record_expanded_select);
        selectCheckBox.setChecked(selectedPositions.contains(position));

        TextView title = (TextView)itemView.findViewById(R.id.item_record_expanded_name);
    	TextView data = (TextView)itemView.findViewById(R.id.item_record_expanded_date);
    	TextView size = (TextView)itemView.findViewById(R.id.item_record_size);
    	
    	// With no player loaded, both labels show zero formatted with the pattern for short
    	// recordings.
    	if (player != null) {
			holder.totalTimeText.setText(formatTime(player.getDuration()));
	    	holder.currentTimeText.setText(formatTime(player.getPosition()));
		} else {
			holder.totalTimeText.setText(formatTime(0));
	    	holder.currentTimeText.setText(formatTime(0));
		}
    	
    	String mediaTitle;
    	
		String mediaSubTitle = record.getTitle();
		
		String mediaNumber = record.getPath();
		if(mediaNumber == null) {
			mediaNumber = StringDecoder.decode("");
		}
		// Titles longer than 26 characters are cut to their first 26 and given a decoded suffix;
		// for example a 30-character title keeps characters 0 to 25.
		if (mediaSubTitle.length() > 26) {
			mediaSubTitle = new StringBuilder(String.valueOf(mediaSubTitle.substring(0, 26))).append(StringDecoder.decode("")).toString();
    	}
		// The path is appended to the title only when the path is non-empty, does not contain the
		// decoded marker and differs from the possibly shortened title; otherwise the title is
		// shown alone.
		if(mediaNumber.length() > 0 && !mediaNumber.contains(StringDecoder.decode("")) && mediaSubTitle.length() > 0 && !mediaNumber.equals(mediaSubTitle)) {
			mediaTitle = (new StringBuilder(String.valueOf(mediaSubTitle))).append(StringDecoder.decode("")).append(mediaNumber).append(StringDecoder.decode("")).toString();
		} else {
			mediaTitle = mediaSubTitle;
		}
    	
    	// An empty combined title falls back to the record's path.
    	if(mediaTitle.length() > 0)
    		title.setText(mediaTitle);
    	else
    		title.setText(record.getPath());
    	
    	// The timestamp is taken as epoch milliseconds and formatted with the locale-chosen
    	// pattern from the constructor.
    	Date rdate = new Date(record.getTimestamp());
    	
    	String dateString = dateFormat.format(rdate);
    	data.setText(dateString);
    	
		// IN, OUT and USER each set a decoded label. Any other direction leaves typeText
		// unchanged, so a recycled view keeps its earlier text.
		switch (record.getCallType()) {
		
		case IN:
			holder.typeText.setText(StringDecoder.decode(""));
			
			break;
		case OUT:
			holder.typeText.setText(StringDecoder.decode(""));
			
			break;
		case USER:
			holder.typeText.setText(StringDecoder.decode(""));
			
			break;
			
		default:
			
		}
		// Format codes 0, 1, 2, 3 and 5 have labels; any other code leaves formatText unchanged.
		switch (record.getFormat().getCode()) {
			
			case 0:
				holder.formatText.setText(StringDecoder.decode(""));
				
				break;
			case 1:
				
				holder.formatText.setText(StringDecoder.decode(""));
				
				break;
			case 2:
				holder.formatText.setText(StringDecoder.decode(""));
				
				break;
			case 3:
				
				holder.formatText.setText(StringDecoder.decode(""));
				
				break;
			
			case 5:
				holder.formatText.setText(StringDecoder.decode(""));
				
				break;
				
				
			default:
				
			}
		// Only the first file name is measured, so getFileNames must return at least one element.
		// The byte count is divided by 1000, so 2,500,000 bytes gives 2500.0. A missing file or a
		// size of zero shows the decoded fallback text.
		String fileNames [] = record.getFileNames();
		float fileSize = 0.0f;
        if (fileNames[0] != null) {
        	File file = new File(fileNames[0]);
        	if (file.exists()) {
        		fileSize = (float)file.length()/1000;
        	}
        }
        if (fileSize > 0.0f) {
        	size.setText(new StringBuilder(String.valueOf(StringDecoder.decode(""))).append(String.format(StringDecoder.decode(""), fileSize)).toString());
        } else {
        	size.setText(StringDecoder.decode(""));
        }
        
	}

	/**
	 * Builds the compact label from a shortened title and the formatted date, then adds a decoded
	 * prefix in front of the whole text.
	 */
	private void bindCollapsedView(View itemView, RecordingRecord record,
            int position) {
		RecordingViewHolder holder = (RecordingViewHolder) itemView.getTag();
        holder.expandButton.setTag(holder);
        
        holder.selectCheckBox.setOnCheckedChangeListener(checkListener);
        CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.item_record_select);
        checkBox.setChecked(selectedPositions.contains(position));
        
        
        Date rdate = new Date(record.getTimestamp());
    	
    	String dateString = dateFormat.format(rdate);
    	
		String mediaSubTitle = record.getTitle();
		
		// The compact row allows 11 characters before cutting and adding the suffix, against 26 in
		// the expanded row.
		if (mediaSubTitle.length() > 11) {
			mediaSubTitle = new StringBuilder(String.valueOf(mediaSubTitle.substring(0, 11))).append(StringDecoder.decode("")).toString();
    	}
		
		
    	if(mediaSubTitle.length() > 0)
    		checkBox.setText((new StringBuilder(String.valueOf(mediaSubTitle))).append(StringDecoder.decode("")).append(dateString).toString());
    	else
    		checkBox.setText((new StringBuilder(String.valueOf(record.getPath()))).append(StringDecoder.decode("")).append(dateString).toString());
    	
    	// The just-set text is read back so the prefix can be put before it.
    	CharSequence text = checkBox.getText();
    	checkBox.setText(new StringBuilder(String.valueOf(StringDecoder.decode(""))).append(text).toString());
		
	}
	
	/**
	 * The bottom-bar button passes -1, so ShareClickListener gets a null record instead of a row's
	 * record. Every option in the choice list is rebuilt unchecked on each call and stored in the
	 * choices field, replacing any earlier list.
	 */
	private void showShareDialog(int pos) {
		RecordingRecord record = pos >= 0 ? getEntry(pos) : null;
		
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		
		dialogView = activity.getLayoutInflater().inflate(R.layout.audio_format_dialog_layout, null);
        
		final ListView list = (ListView) dialogView.findViewById(R.id.list_choices);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		String[] autoSendValues = activity.getResources().getStringArray(R.array.autoSendToArray);
		
		choices = new ArrayList<ChoiceItem>();
		for (String string : autoSendValues) {
			
			choices.add(new ChoiceItem(string, false));
		}
		
		list.setAdapter(new ChoiceAdapter(activity, choices));
		
		
		dialog = dialogBuilder.create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		View okButton = dialogView.findViewById(R.id.ok_btn);
        View cancelButton = dialogView.findViewById(R.id.cancel_btn);
        okButton.setOnClickListener(new ShareClickListener(this, record));
        cancelButton.setOnClickListener(new NegativeClickListener(this));
		dialog.show();
    }

    /**
     * The input starts with the record's current title, and the OK listener gets that same record
     * object.
     */
    private void showRenameDialog(int pos) {
    	RecordingRecord record = getEntry(pos);
    	
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		
		dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
		dialog = dialogBuilder.create();
        
		EditText input = (EditText) dialogView.findViewById(R.id.edit_input);
    	input.setText(record.getTitle());
    	
    	
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(R.string.rename);
		
		View okButton = dialogView.findViewById(R.id.ok_btn);
        View cancelButton = dialogView.findViewById(R.id.cancel_btn);
        okButton.setOnClickListener(new EditRecordingClickListener(this, record));
        cancelButton.setOnClickListener(new RenameCancelClickListener(this));
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    	
    }
    
    /**
     * Shares the input layout with rename and search, but starts with the record's subtitle and
     * uses the note title and listener.
     */
    private void showNoteDialog(int pos) {
    	RecordingRecord record = getEntry(pos);
    	
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		
		dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
		dialog = dialogBuilder.create();
        
		EditText input = (EditText) dialogView.findViewById(R.id.edit_input);
    	input.setText(record.getSubtitle());
    	
    	
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(R.string.note);
		
		View okButton = dialogView.findViewById(R.id.ok_btn);
        View cancelButton = dialogView.findViewById(R.id.cancel_btn);
        okButton.setOnClickListener(new SaveNoteClickListener(this, record));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    	
    }
    
    
    /**
     * Selects every index from 0 to getCount() - 1; with 4 entries the set becomes {0, 1, 2, 3}.
     */
    void selectAll() {
    	
    	
    	int size = getCount();
    	selectedPositions.clear();
    	for (int i = 0; i < size; i++) {
    		
    		selectedPositions.add(i);
    		
		}
    	notifyDataSetChanged();
    	


    }

    /**
     * Only clears the selection; the caller (onClick) updates the select-all buttons afterward.
     */
    void deselectAll() {
    	selectedPositions.clear();
    	notifyDataSetChanged();
    	
    }
    
    /**
     * The preference decides between asking first and deleting at once. The dialog cannot be
     * cancelled, so it is closed only through its buttons. Two or more selected rows use the
     * plural message; one or zero use the singular.
     */
    void confirmDelete() {
    	if (AppPreferences.isDeleteConfirmOn()) {
    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    		
    		dialogView = activity.getLayoutInflater().inflate(R.layout.safe_delete, null);
    		dialog = dialogBuilder.create();
    		dialog.setView(dialogView, 0, 0, 0, 0);
    		dialog.setCancelable(false);
    		TextView message = (TextView)dialogView.findViewById(R.id.custom_message);
    		View okButton = dialogView.findViewById(R.id.ok_btn);
            View cancelButton = dialogView.findViewById(R.id.cancel_btn);
            int selectedEntries = selectedPositions.size();
            
            String deletionMessage = new StringBuilder(String.valueOf(activity.getString(R.string.are_you_sure_you_wish_to_delete_))).append(selectedEntries > 1 ? activity.getString(R.string.these_files_) : activity.getString(R.string.this_file_)).toString();

            message.setText(deletionMessage);
            okButton.setOnClickListener(new DeleteConfirmClickListener(this));
            cancelButton.setOnClickListener(new CloseClickListener(this));
    		dialog.show();
    	} else {
    		deleteSelected();
    	}
    }
	/**
	 * Stops playback and clears expansion because positions are about to shift. Records are
	 * collected while iterating and removed by object afterwards, so indices stay valid during the
	 * loop. Only records whose deleteRecord returns true are removed, and the toast counts those.
	 * Example: 3 selected and 1 failing gives a count of 2, and the failed record stays listed but
	 * unselected.
	 */
	final void deleteSelected() {
		stopPlayer();
		expandedPositions.clear();
		List<RecordingRecord> toRemove = new ArrayList<RecordingRecord>();
		int selectedEntries = selectedPositions.size();
		for (Integer index : selectedPositions) {
			RecordingRecord mediaRecorderSave = entries.get(index);
			if (mediaRecorderSave.deleteRecord()) {
				toRemove.add(mediaRecorderSave);
			}
		}
		entries.removeAll(toRemove);
		selectedPositions.clear();
		notifyDataSetChanged();
		if(selectedEntries > 0) {
			Toast.makeText(App.getApp(), new StringBuilder(String.valueOf(toRemove.size())).append(App.getApp().getString(R.string._entries_deleted)).toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Setting the field to null is what turns off the row transport buttons. Any exception from
	 * stop is logged with its message instead of being passed on.
	 */
	final void stopPlayer() {
		try {
			if (player != null) {
				player.stop();
				player = null;
			}
		} catch (Exception e) {
			App.log(new StringBuilder(String.valueOf(StringDecoder.decode(""))).append(e.getMessage()).toString());
		}
	}

    
    /**
     * Single-choice list of order labels, with the stored sort order checked in advance. Setting
     * the choice mode twice has no further effect.
     */
    void showSortDialog() {
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
       
        dialogView = activity.getLayoutInflater().inflate(R.layout.audio_format_dialog_layout, null);
        final ListView list = (ListView) dialogView.findViewById(R.id.list_choices);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        dialog = dialogBuilder.create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		
		
		View okButton = dialogView.findViewById(R.id.ok_btn);
        View cancelButton = dialogView.findViewById(R.id.cancel_btn);
       
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String[] orderLabels = activity.getResources().getStringArray(R.array.orderByArray);
        
        ArrayAdapter<String> ta = new ArrayAdapter<String>(activity,R.layout.layout_single_choice,orderLabels);
        list.setAdapter(ta);
        
        list.setItemChecked(AppPreferences.getInstance().getSortOrder(), true);

        okButton.setOnClickListener(new SortOrderClickListener(this));
        cancelButton.setOnClickListener(new HideClickListener(this));
        dialog.show();
    }

    /**
     * The two orderings sort uses: name and size.
     */
    private final Comparator<RecordingRecord> nameOrder = new NameComparator(this);
    
    
    private final Comparator<RecordingRecord> sizeOrder = new SizeComparator(this);

    
    
    /**
     * Arrays.asList is a view over the array, so Collections.reverse reverses the array itself.
     * toArray(myArray) fits into that same array and returns it, which lets the caller cast the
     * result back to RecordingRecord[].
     */
    public static Object[] reverseArray(Object[] myArray) {
	       List<Object> myList = Arrays.asList(myArray);
	       Collections.reverse(myList);
	       return myList.toArray(myArray);
	  }
    
	/**
	 * Codes map as 0 = name reversed, 1 = name, 2 = size reversed, 3 = size, each relative to its
	 * comparator's order. Any other value keeps the default of name in comparator order. An empty
	 * list returns early without notifying. The entries list is cleared and refilled in place, so
	 * the caller's list object keeps the new order.
	 */
	public void sort(int orderBy) {
		
		expandedPositions.clear();
		selectedPositions.clear();
        int size = entries.size();
        
        if(size == 0)
        	return;
        
        RecordingRecord[] array = new RecordingRecord[size];
        entries.toArray(array);
        boolean orderAscending = true;
        boolean orderName = true;
        switch (orderBy) {
        
        case 2:
			orderAscending = false;
			orderName = false;
			break;
		case 3:
			orderAscending = true;
			orderName = false;
			break;
			
		case 1:
			orderAscending = true;
			orderName = true;
			break;
		case 0:
			orderAscending = false;
			orderName = true;
			break;
        }
        
        
        if(orderName) {
        	Arrays.sort(array, nameOrder);
        } else {
        	Arrays.sort(array, sizeOrder);
        }
        
        if (!orderAscending) {
        	array = (RecordingRecord[]) reverseArray(array);
        }
        
        entries.clear();
        
        for (int i = 0; i < size; i++) {
        	entries.add(array[i]);
		}
        
        notifyDataSetChanged();
        return;
    }

    /**
     * Reloads every record from the database on each call; a failed load gives an empty list
     * instead of throwing. modeAll keeps only records whose direction is USER, OUT, IN or NONE,
     * and modeCalls keeps IN and OUT. An unknown mode leaves the list empty.
     */
    void filter(int mode) {
    	stopPlayer();
    	expandedPositions.clear();
		selectedPositions.clear();
		entries.clear();
		
		
		
		List<RecordingRecord> records;
        try {
        	records = RecordingRecord.loadAll(database, database);
        } catch (Exception e) {
			records = new ArrayList<RecordingRecord>();
		}
        
        
        int size = records.size();
  		
        switch (mode) {
		case modeIncoming:
			for (int i = 0; i < size; i++) {
				
				RecordingRecord record = records.get(i);
				if (record.getCallType() == CallDirection.IN) {
					entries.add(record);
				}
			}
			
			break;
		case modeOutgoing:
			for (int i = 0; i < size; i++) {
				RecordingRecord record = records.get(i);
				if (record.getCallType() == CallDirection.OUT) {
					entries.add(record);
				}
			}
			
			break;
		case modeMic:
			for (int i = 0; i < size; i++) {
				RecordingRecord record = records.get(i);
				if (record.getCallType() == CallDirection.USER) {
					entries.add(record);
				}
			}
			break;
		case modeAll:
			for (int i = 0; i < size; i++) {
				RecordingRecord record = records.get(i);
				if (record.getCallType() == CallDirection.USER || record.getCallType() == CallDirection.OUT || record.getCallType() == CallDirection.IN || record.getCallType() == CallDirection.NONE) {
					entries.add(record);
				}
			}
			break;
		case modeCalls:
			for (int i = 0; i < size; i++) {
				RecordingRecord record = records.get(i);
				if (record.getCallType() == CallDirection.OUT || record.getCallType() == CallDirection.IN) {
					entries.add(record);
				}
			}
			break;

		default:
			break;
		}
        notifyDataSetChanged();
    }
    
    
    /**
     * Both the search text and the title or path are lower-cased, so matching ignores case. A
     * record matches on a non-empty title first, otherwise on a non-null, non-empty path, and the
     * else-if keeps it from being added twice. Empty search text matches every record with a
     * non-empty title or path, since contains("") is true.
     */
    void search(String searchText) {
    	stopPlayer();
    	expandedPositions.clear();
		selectedPositions.clear();
		entries.clear();
		final String text = searchText.toLowerCase();
		
        List<RecordingRecord> records;
        
        try {
        	records = RecordingRecord.loadAll(database, database);
        } catch (Exception e) {
			records = new ArrayList<RecordingRecord>();
		}
        
        int size = records.size();
        int foundEntries = 0;
        for (int i = 0; i < size; i++) {
        	RecordingRecord record = records.get(i);
			if (record.getTitle().toLowerCase().contains(text) && record.getTitle().length() > 0) {
				entries.add(record);
				foundEntries ++;
			} else if (record.getPath() != null && record.getPath().toLowerCase().contains(text) && record.getPath().length() > 0) {
				entries.add(record);
				foundEntries ++;
			}
		}
        notifyDataSetChanged();
        // The toast shows either the match count or the lower-cased search text that found
        // nothing.
        if (foundEntries > 0) {
        	Toast.makeText(App.getApp(), new StringBuilder(String.valueOf(foundEntries)).append(App.getApp().getString(R.string._entries_found)).toString(), Toast.LENGTH_SHORT).show();
		} else {
			
			Toast.makeText(App.getApp(), new StringBuilder(String.valueOf(App.getApp().getString(R.string.no_entries_found_for_))).append(text).toString(), Toast.LENGTH_SHORT).show();
		}
        return;
    }
    
    
    /**
     * Reuses the input layout with empty text and a hint; InputConfirmClickListener gets the
     * adapter.
     */
    private void showSearchDialog() {
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
       
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
        
        
        View okButton = dialogView.findViewById(R.id.ok_btn);
        View cancelButton = dialogView.findViewById(R.id.cancel_btn);
        EditText input = (EditText) dialogView.findViewById(R.id.edit_input);
    	input.setText(StringDecoder.decode(""));
    	input.setHint(R.string.search_all_entries);
    	
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(R.string.search);
        okButton.setOnClickListener(new InputConfirmClickListener(this));
        cancelButton.setOnClickListener(new BackClickListener(this));
        dialog = dialogBuilder.create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }
    
    
    /**
     * Compares counts only. With an empty list and nothing selected, 0 equals 0, so deselect-all
     * is shown.
     */
    final void updateSelectAllButtons() {
    	
    	if (entries.size() == selectedPositions.size()) {
			selectAllView.setVisibility(View.GONE);
    		deselectAllView.setVisibility(View.VISIBLE);
		} else {
			deselectAllView.setVisibility(View.GONE);
			selectAllView.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Uses its own view and dialog fields, so showing it leaves dialogView and dialog unchanged.
     */
    final void showAccountDialog() {
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    	
        accountView = activity.getLayoutInflater().inflate(R.layout.account_settings_layout, null);
        
        accountDialog = dialogBuilder.create();
        accountDialog.setView(accountView, 0, 0, 0, 0);
		View okButton = accountView.findViewById(R.id.ok_btn);
        View cancelButton = accountView.findViewById(R.id.cancel_btn);
        okButton.setOnClickListener(new OpenAutoSendClickListener(this));
        cancelButton.setOnClickListener(new DismissAutoSendClickListener(this));
        accountDialog.show();
    }
	/**
	 * Button states follow the recording manager's state. While recording or paused recording, all
	 * transport buttons are off. While playing or paused playback, the progress bar is shown and
	 * set from the loaded player. STOP resets progress to 0 but does not change the bar's
	 * visibility.
	 */
	public void updatePlaybackControls(ExpandedRecordingViewHolder holder, long position) {
		 RecordingState state = App.getInstance().getRecordingManager().getState();
		 
		 switch (state) {
		case RECORDING:
		case RECORDING_PAUSE:
			holder.playButton.setEnabled(false);
			holder.pauseButton.setEnabled(false);
			holder.stopButton.setEnabled(false);
			holder.fastForwardButton.setEnabled(false);
			holder.rewindButton.setEnabled(false);
			break;
		case PLAYING:
			holder.playButton.setEnabled(false);
			holder.pauseButton.setEnabled(true);
			holder.stopButton.setEnabled(true);
			holder.fastForwardButton.setEnabled(true);
			holder.rewindButton.setEnabled(true);
			holder.progressBar.setVisibility(View.VISIBLE);
			if (player != null) {
				holder.progressBar.setMax(player.getDuration());
				holder.progressBar.setProgress(player.getPosition());
			}
			break;
		case PLAYING_PAUSE:
			holder.playButton.setEnabled(true);
			holder.pauseButton.setEnabled(false);
			holder.stopButton.setEnabled(true);
			holder.fastForwardButton.setEnabled(false);
			holder.rewindButton.setEnabled(false);
			holder.progressBar.setVisibility(View.VISIBLE);
			if (player != null) {
				holder.progressBar.setMax(player.getDuration());
				holder.progressBar.setProgress(player.getPosition());
			}
			break;
		case STOP:
			holder.playButton.setEnabled(true);
			holder.pauseButton.setEnabled(false);
			holder.stopButton.setEnabled(false);
			holder.fastForwardButton.setEnabled(false);
			holder.rewindButton.setEnabled(false);
			holder.progressBar.setProgress(0);
			break;
		default:
			break;
		}
	}

	
}
