/*
 * Collects one AudioType's entries as non-header ItemHeaderDescription wrappers, along with a
 * header entry whose text comes from the type's string resource. equals and hashCode depend only
 * on the audio type, which lets AudioItemsCollection find the matching group for a newly loaded
 * one.
 */
package dramedor.audio;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dramedor.model.business.description.ItemHeaderDescription;

public class AudioTypeItemsCollection {

	private AudioType audioType;
	private List<ItemHeaderDescription<AudioItem>> internalList;
	private ItemHeaderDescription<AudioItem> header;

	public AudioTypeItemsCollection(Context context, AudioType audioType) {
		super();
		this.audioType = audioType;
		internalList = new ArrayList<ItemHeaderDescription<AudioItem>>();
		String text = context.getResources().getString(
				this.audioType.getHeaderResId());
		header = new ItemHeaderDescription<AudioItem>(true, text, null);
	}

	public void add(AudioTypeItemsCollection items) {
		// Appends the other collection's entries to this list; the other collection's header is
		// not used.
		internalList.addAll(items.internalList);
	}

	public ItemHeaderDescription<AudioItem> getHeader() {
		// An empty group reports no header, so callers can skip it.
		if (internalList.size() == 0)
			return null;
		return header;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((audioType == null) ? 0 : audioType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AudioTypeItemsCollection other = (AudioTypeItemsCollection) obj;
		if (audioType != other.audioType)
			return false;
		return true;
	}

	public Collection<ItemHeaderDescription<AudioItem>> getList() {
		// Returns the live list, so changes made by a caller show up in this collection.
		return internalList;
	}

	public AudioType getAudioType() {
		return audioType;
	}

	public void add(ItemHeaderDescription<AudioItem> item) {
		internalList.add(item);
	}

	public void add(AudioItem item, String filter) {
		// A null or empty filter accepts every item. Otherwise the test is a case-insensitive
		// prefix match that expects the filter already lowercase: filter "ba" accepts the title
		// "Bach" because "bach" starts with "ba".
		if (filter == null
				|| filter.length() == 0
				|| item.title.toLowerCase().startsWith(filter)) {
			ItemHeaderDescription<AudioItem> itemDescription;
			itemDescription = new ItemHeaderDescription<AudioItem>(false, item.title, item);
			add(itemDescription);
		}
	}
}
