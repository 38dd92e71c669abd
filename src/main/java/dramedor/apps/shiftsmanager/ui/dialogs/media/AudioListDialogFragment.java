/*
 * Shows a searchable dialog of audio items grouped under headers and hands back the one the user
 * taps. The first load and each search change both build an AudioItemsLoader for the current
 * search text and pass it to loadAndDisplayData. onLoadingSuccess then pushes the result into the
 * AudioItemsAdapter. currentSearchString is shared between these paths so the success handler
 * knows which search produced the list. A tap stores the row's item and runs the positive-button
 * path, so callers read getSelectedAudioItem once the dialog reports a positive result.
 */
package dramedor.apps.shiftsmanager.ui.dialogs.media;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramedor.apps.shiftsmanager.ui.R;
import dramedor.apps.shiftsmanager.ui.dialogs.common.BaseSearchAsyncListDialogFragment;
import dramedor.apps.shiftsmanager.ui.dialogs.common.SearchDialogState;
import dramedor.apps.ui.adapters.BaseListAdapter;
import dramedor.apps.ui.adapters.BaseListHeaderAdapter;
import dramedor.apps.ui.dialogs.DialogStyles;
import dramedor.audio.AudioHelper;
import dramedor.audio.AudioItem;
import dramedor.audio.AudioType;
import dramedor.model.business.description.ItemHeaderDescription;
import dramedor.model.loaders.UnstoppableLoader;

public class AudioListDialogFragment extends BaseSearchAsyncListDialogFragment<SearchDialogState, ItemHeaderDescription<AudioItem>, List<ItemHeaderDescription<AudioItem>>>
{
	/**
	 * Stays null until a row is clicked, so a caller reading it without a selection gets null.
	 */
	private AudioItem selectedAudioItem;
	/**
	 * Holds the search text of the most recent load request, written before each load starts.
	 */
	private String currentSearchString;

	/**
	 * The platform recreates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public AudioListDialogFragment()
	{
	}

	public AudioListDialogFragment(SearchDialogState state)
	{
		super(state);
	}

	@Override
	protected void loadDataAsync()
	{
		// Recorded before loading so the later success check compares against the text this load
		// actually used.
		currentSearchString = getSearchString();
		loadAndDisplayData(new AudioItemsLoader(getActivity(), currentSearchString));
	}

	@Override
	protected void alterContentViews()
	{
		super.alterContentViews();

		setEmptyListLongMessage(R.string.audio_dlg_empty);
	}

	@Override
	protected BaseListAdapter<ItemHeaderDescription<AudioItem>> createListAdapter()
	{
		return new AudioItemsAdapter(getActivity());
	}

	@Override
	protected boolean attachListenerToListView()
	{
		return true;
	}

	@Override
	protected String getFragmentTag()
	{
		return AudioListDialogFragment.class.getName();
	}

	@Override
	protected Integer getTitleIconId()
	{
		return null;
	}

	@Override
	protected DialogStyles.DialogTitleStyle getTitleStyle()
	{
		return DialogStyles.DialogTitleStyle.Title;
	}

	@Override
	protected Integer getTitleTextId()
	{
		return R.string.audio_dlg_title;
	}

	@Override
	protected DialogStyles.DialogFooterStyle getFooterStyle()
	{
		return DialogStyles.DialogFooterStyle.NoFooter;
	}

	@Override
	protected Integer getPositiveButtonTextId()
	{
		return null;
	}

	@Override
	protected Integer getNegativeButtonTextId()
	{
		return null;
	}

	@Override
	protected void onListItemClicked(AdapterView<?> l, View v, int position, long id)
	{
		super.onListItemClicked(l, v, position, id);

		// Row positions include header rows, so the adapter resolves the position to its
		// ItemHeaderDescription before the item is read.
		ItemHeaderDescription<AudioItem> headerDescription = getItemAtPosition(position);
		selectedAudioItem = headerDescription.item;
		// With no footer and no button texts there is no positive button, so the click itself
		// drives the positive path and closes with a selection.
		onPositiveButtonClicked();
	}

	public AudioItem getSelectedAudioItem()
	{
		return selectedAudioItem;
	}

	@Override
	protected void handleSearchStringChanged(String searchString)
	{
		currentSearchString = searchString;
		loadAndDisplayData(new AudioItemsLoader(getActivity(), searchString));
	}

	@Override
	public void onLoadingSuccess(List<ItemHeaderDescription<AudioItem>> result)
	{
		super.onLoadingSuccess(result);

		// Replaces the adapter's rows with the new result.
		notifyDataSetChanged(result);
		// An empty result hides the search widgets only when no search string produced it.
		if (result.size() == 0 && (currentSearchString == null || currentSearchString.length() == 0))
			hideSearchWidgets();
	}

	/**
	 * Starts from a fresh SearchDialogState.
	 */
	public static AudioListDialogFragment createDialog()
	{
		return new AudioListDialogFragment(new SearchDialogState());
	}

	/**
	 * Inner so it can be built with the dialog's activity and the search text of one request. Each
	 * request gets its own instance.
	 */
	private class AudioItemsLoader extends UnstoppableLoader<List<ItemHeaderDescription<AudioItem>>>
	{
		private Context context;
		private String searchString;

		public AudioItemsLoader(Context context, String searchString)
		{
			this.context = context;
			this.searchString = searchString;
		}

		@Override
		public List<ItemHeaderDescription<AudioItem>> load() throws Exception
		{
			// The four types are passed in the order alarm, ringtone, notification, music, which
			// is the grouping order handed to sort.
			return AudioHelper.loadAll(context, searchString).sort(AudioType.ALARM, AudioType.RINGTONE, AudioType.NOTIFICATION, AudioType.MUSIC);
		}
	}

	/**
	 * Renders header rows and item rows with separate layouts. It starts with an empty list that
	 * notifyDataSetChanged fills later.
	 */
	private class AudioItemsAdapter extends BaseListHeaderAdapter<ItemHeaderDescription<AudioItem>, AudioItem>
	{
		public AudioItemsAdapter(Context context)
		{
			super(context, new ArrayList<ItemHeaderDescription<AudioItem>>());
		}

		@Override
		protected int getItemLayoutXml()
		{
			return R.layout.listitem_audio_item;
		}

		@Override
		protected void modifyItemView(View v, int position, ItemHeaderDescription<AudioItem> data)
		{
			TextView nameTV = (TextView) v.findViewById(R.id.nameTV);
			TextView artistTV = (TextView) v.findViewById(R.id.artistTV);

			AudioItem audioItem = data.item;
			nameTV.setText(audioItem.title);
			setText(artistTV, audioItem.artist);
		}

		@Override
		protected int getHeaderLayoutXml()
		{
			return R.layout.common_header_view;
		}

		@Override
		protected void modifyHeaderView(View v, int position, ItemHeaderDescription<AudioItem> data)
		{
			// The header layout's root view is itself the TextView, so the view is cast directly
			// instead of looked up by id.
			TextView headerTV = (TextView) v;
			headerTV.setText(data.name);
		}

		/**
		 * A null or empty artist hides the view with GONE, so the row collapses to the title alone
		 * instead of leaving a blank line.
		 */
		private void setText(TextView tv, String text)
		{
			if (text != null && text.length() != 0)
			{
				tv.setVisibility(View.VISIBLE);
				tv.setText(text);
			}
			else
				tv.setVisibility(View.GONE);
		}
	}
}
