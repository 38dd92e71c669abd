/*
 * Holds one AudioTypeItemsCollection per AudioType, created in enum declaration order, so a type's
 * ordinal is its index in the list. sort flattens the requested groups, in the requested order,
 * into one list in which each non-empty group's header is followed by its items.
 */
package dramedor.audio;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dramedor.model.business.description.ItemHeaderDescription;

public class AudioItemsCollection {

	private List<AudioTypeItemsCollection> allItems;

	public AudioItemsCollection(Context context) {
		super();
		allItems = new ArrayList<AudioTypeItemsCollection>();
		for (AudioType audioType : AudioType.values()) {
			AudioTypeItemsCollection group = new AudioTypeItemsCollection(
					context, audioType);
			allItems.add(group);
		}
	}

	public void addItems(AudioTypeItemsCollection items) {
		// indexOf finds the group because AudioTypeItemsCollection.equals compares only the audio
		// type.
		int index = allItems.indexOf(items);
		AudioTypeItemsCollection currentItems = allItems.get(index);
		currentItems.add(items);
	}

	public List<ItemHeaderDescription<AudioItem>> sort(AudioType... audioTypes) {
		List<ItemHeaderDescription<AudioItem>> result = new ArrayList<ItemHeaderDescription<AudioItem>>();
		for (AudioType type : audioTypes) {
			int index = type.ordinal();
			AudioTypeItemsCollection items = allItems.get(index);
			ItemHeaderDescription<AudioItem> header = items.getHeader();
			// An empty group returns a null header and is left out entirely.
			if (header != null) {
				result.add(header);
				result.addAll(items.getList());
			}
		}
		return result;
	}
}
