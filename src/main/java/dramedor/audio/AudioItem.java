/*
 * A serializable record of one MediaStore audio row: its id, title, artist and the single type
 * chosen for it, all held in final fields.
 */
package dramedor.audio;

import java.io.Serializable;

public class AudioItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public final long id;
	public final String title;
	public final String artist;
	public final AudioType audioType;

	public AudioItem(long id, String title, String artist, AudioType audioType) {
		super();
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.audioType = audioType;
	}
}
