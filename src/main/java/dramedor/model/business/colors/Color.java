/*
 * Pairs a display name with a packed 32-bit integer color. Equality covers both fields, and a
 * static helper replaces the top byte of any packed value.
 */
package dramedor.model.business.colors;

import java.io.Serializable;

public class Color implements Serializable {
   
private static final long serialVersionUID = 1L;
	
	public final String name;
    public final int color;
    
    public Color(String name, int color) {
        this.name = name;
        this.color = color;
    }
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + color;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		Color mc = null;
		try {
			mc = (Color) obj;
			return (color == mc.color && name.equals(mc.name));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Keeps the low 24 bits and puts opacity in the top byte. For example,
	 * changeOpacity(0xff0000ff, 0x80) gives 0x800000ff. Opacity bits above the eighth are shifted
	 * out of the int.
	 */
	public static int changeOpacity(int color, int opacity) {
		return (color & 0x00FFFFFF) | (opacity << 24);
	}
}
