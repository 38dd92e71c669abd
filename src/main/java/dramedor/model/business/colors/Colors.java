/*
 * Holds a fixed palette of named Color constants and lets callers browse it. The constants are
 * plain static fields, and getList() copies them once, in declaration order, into a cached list
 * that it hands out as read-only views. getColor(int) and getList(String) both read through
 * getList(), so whichever is called first builds the cache. The cache order then decides results:
 * getColor returns the earliest entry with an equal packed value, and prefix filtering keeps that
 * order. The only state these methods write is the cache field.
 */
package dramedor.model.business.colors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Colors {

	/**
	 * Lazily built cache behind every lookup. It stays null until the first getList() call, then
	 * is filled once with the Color objects the constant fields held at that moment. It is never
	 * rebuilt or cleared, so all three methods search the same entries.
	 */
	private static List<Color> colorsList;

	/**
	 * This is the only constant whose top byte is zero, since every other value here starts with
	 * 0xff. Under the layout used by Color.changeOpacity, where the top byte holds opacity, this
	 * is white with zero opacity.
	 */
	public static Color Transparent = new Color("Transparent", 0xffffff);
	public static Color AliceBlue = new Color("Alice Blue", 0xfff0f8ff);
	public static Color AntiqueWhite = new Color("Antique White", 0xfffaebd7);
	/**
	 * Shares the packed value 0xff00ffff with Cyan. Aqua is added to the cache first, so a value
	 * lookup for that number yields Aqua, while equals still tells the two apart by name.
	 */
	public static Color Aqua = new Color("Aqua", 0xff00ffff);
	public static Color Aquamarine = new Color("Aquamarine", 0xff7fffd4);
	public static Color Azure = new Color("Azure", 0xfff0ffff);
	public static Color Beige = new Color("Beige", 0xfff5f5dc);
	public static Color Bisque = new Color("Bisque", 0xffffe4c4);
	public static Color Black = new Color("Black", 0xff000000);
	public static Color BlanchedAlmond = new Color("Blanched Almond", 0xffffebcd);
	public static Color Blue = new Color("Blue", 0xff0000ff);
	public static Color BlueViolet = new Color("Blue Violet", 0xff8a2be2);
	public static Color Brown = new Color("Brown", 0xffa52a2a);
	public static Color BurlyWood = new Color("Burly Wood", 0xffdeb887);
	public static Color CadetBlue = new Color("Cadet Blue", 0xff5f9ea0);
	public static Color Chartreuse = new Color("Chartreuse", 0xff7fff00);
	public static Color Chocolate = new Color("Chocolate", 0xffd2691e);
	public static Color Coral = new Color("Coral", 0xffff7f50);
	public static Color CornflowerBlue = new Color("Cornflower Blue", 0xff6495ed);
	public static Color Cornsilk = new Color("Cornsilk", 0xfffff8dc);
	public static Color Crimson = new Color("Crimson", 0xffdc143c);
	/**
	 * Has the same packed value as Aqua, so getColor never returns this object. It is reachable
	 * only through this field or a name-prefix listing such as "cy".
	 */
	public static Color Cyan = new Color("Cyan", 0xff00ffff);
	public static Color DarkBlue = new Color("Dark Blue", 0xff00008b);
	public static Color DarkCyan = new Color("Dark Cyan", 0xff008b8b);
	public static Color DarkGoldenrod = new Color("Dark Goldenrod", 0xffb8860b);
	public static Color DarkGray = new Color("Dark Gray", 0xffa9a9a9);
	public static Color DarkGreen = new Color("Dark Green", 0xff006400);
	public static Color DarkKhaki = new Color("Dark Khaki", 0xffbdb76b);
	public static Color DarkMagenta = new Color("Dark Magenta", 0xff8b008b);
	public static Color DarkOliveGreen = new Color("Dark Olive Green", 0xff556b2f);
	public static Color DarkOrange = new Color("Dark Orange", 0xffff8c00);
	public static Color DarkOrchid = new Color("Dark Orchid", 0xff9932cc);
	public static Color DarkRed = new Color("Dark Red", 0xff8b0000);
	public static Color DarkSalmon = new Color("Dark Salmon", 0xffe9967a);
	public static Color DarkSeaGreen = new Color("Dark Sea Green", 0xff8fbc8b);
	public static Color DarkSlateBlue = new Color("Dark Slate Blue", 0xff483d8b);
	public static Color DarkSlateGray = new Color("Dark Slate Gray", 0xff2f4f4f);
	public static Color DarkTurquoise = new Color("Dark Turquoise", 0xff00ced1);
	public static Color DarkViolet = new Color("Dark Violet", 0xff9400d3);
	public static Color DeepPink = new Color("Deep Pink", 0xffff1493);
	public static Color DeepSkyBlue = new Color("Deep Sky Blue", 0xff00bfff);
	public static Color DimGray = new Color("Dim Gray", 0xff696969);
	public static Color DodgerBlue = new Color("Dodger Blue", 0xff1e90ff);
	public static Color Firebrick = new Color("Firebrick", 0xffb22222);
	public static Color FloralWhite = new Color("Floral White", 0xfffffaf0);
	public static Color ForestGreen = new Color("Forest Green", 0xff228b22);
	/**
	 * Has the same packed value 0xffff00ff as Magenta and is listed earlier, so
	 * getColor(0xffff00ff) returns Fuchsia.
	 */
	public static Color Fuchsia = new Color("Fuchsia", 0xffff00ff);
	public static Color Gainsboro = new Color("Gainsboro", 0xffdcdcdc);
	public static Color GhostWhite = new Color("Ghost White", 0xfff8f8ff);
	public static Color Gold = new Color("Gold", 0xffffd700);
	public static Color Goldenrod = new Color("Goldenrod", 0xffdaa520);
	public static Color Gray = new Color("Gray", 0xff808080);
	public static Color Green = new Color("Green", 0xff008000);
	public static Color GreenYellow = new Color("Green Yellow", 0xffadff2f);
	public static Color Honeydew = new Color("Honeydew", 0xfff0fff0);
	public static Color HotPink = new Color("Hot Pink", 0xffff69b4);
	public static Color IndianRed = new Color("Indian Red", 0xffcd5c5c);
	public static Color Indigo = new Color("Indigo", 0xff4b0082);
	public static Color Ivory = new Color("Ivory", 0xfffffff0);
	public static Color Khaki = new Color("Khaki", 0xfff0e68c);
	public static Color Lavender = new Color("Lavender", 0xffe6e6fa);
	public static Color LavenderBlush = new Color("Lavender Blush", 0xfffff0f5);
	public static Color LawnGreen = new Color("Lawn Green", 0xff7cfc00);
	public static Color LemonChiffon = new Color("Lemon Chiffon", 0xfffffacd);
	public static Color LightBlue = new Color("Light Blue", 0xffadd8e6);
	public static Color LightCoral = new Color("Light Coral", 0xfff08080);
	public static Color LightCyan = new Color("Light Cyan", 0xffe0ffff);
	public static Color LightGoldenrodYellow = new Color("Light Goldenrod Yellow", 0xfffafad2);
	public static Color LightGray = new Color("Light Gray", 0xffd3d3d3);
	public static Color LightGreen = new Color("Light Green", 0xff90ee90);
	public static Color LightPink = new Color("Light Pink", 0xffffb6c1);
	public static Color LightSalmon = new Color("Light Salmon", 0xffffa07a);
	public static Color LightSeaGreen = new Color("Light Sea Green", 0xff20b2aa);
	public static Color LightSkyBlue = new Color("Light Sky Blue", 0xff87cefa);
	public static Color LightSlateGray = new Color("Light Slate Gray", 0xff778899);
	public static Color LightSteelBlue = new Color("Light Steel Blue", 0xffb0c4de);
	public static Color LightYellow = new Color("Light Yellow", 0xffffffe0);
	public static Color Lime = new Color("Lime", 0xff00ff00);
	public static Color LimeGreen = new Color("Lime Green", 0xff32cd32);
	public static Color Linen = new Color("Linen", 0xfffaf0e6);
	/**
	 * Duplicates Fuchsia's value, so only name-based access reaches this object.
	 */
	public static Color Magenta = new Color("Magenta", 0xffff00ff);
	public static Color Maroon = new Color("Maroon", 0xff800000);
	public static Color MediumAquamarine = new Color("Medium Aquamarine", 0xff66cdaa);
	public static Color MediumBlue = new Color("Medium Blue", 0xff0000cd);
	public static Color MediumOrchid = new Color("Medium Orchid", 0xffba55d3);
	public static Color MediumPurple = new Color("Medium Purple", 0xff9370db);
	public static Color MediumSeaGreen = new Color("Medium Sea Green", 0xff3cb371);
	public static Color MediumSlateBlue = new Color("Medium Slate Blue", 0xff7b68ee);
	public static Color MediumSpringGreen = new Color("Medium Spring Green", 0xff00fa9a);
	public static Color MediumTurquoise = new Color("Medium Turquoise", 0xff48d1cc);
	public static Color MediumVioletRed = new Color("Medium Violet Red", 0xffc71585);
	public static Color MidnightBlue = new Color("Midnight Blue", 0xff191970);
	public static Color MintCream = new Color("Mint Cream", 0xfff5fffa);
	public static Color MistyRose = new Color("Misty Rose", 0xffffe4e1);
	public static Color Moccasin = new Color("Moccasin", 0xffffe4b5);
	public static Color NavajoWhite = new Color("Navajo White", 0xffffdead);
	public static Color Navy = new Color("Navy", 0xff000080);
	public static Color OldLace = new Color("Old Lace", 0xfffdf5e6);
	public static Color Olive = new Color("Olive", 0xff808000);
	public static Color OliveDrab = new Color("Olive Drab", 0xff6b8e23);
	public static Color Orange = new Color("Orange", 0xffffa500);
	public static Color OrangeRed = new Color("Orange Red", 0xffff4500);
	public static Color Orchid = new Color("Orchid", 0xffda70d6);
	public static Color PaleGoldenrod = new Color("Pale Goldenrod", 0xffeee8aa);
	public static Color PaleGreen = new Color("Pale Green", 0xff98fb98);
	public static Color PaleTurquoise = new Color("Pale Turquoise", 0xffafeeee);
	public static Color PaleVioletRed = new Color("Pale Violet Red", 0xffdb7093);
	public static Color PapayaWhip = new Color("Papaya Whip", 0xffffefd5);
	public static Color PeachPuff = new Color("Peach Puff", 0xffffdab9);
	public static Color Peru = new Color("Peru", 0xffcd853f);
	public static Color Pink = new Color("Pink", 0xffffc0cb);
	public static Color Plum = new Color("Plum", 0xffdda0dd);
	public static Color PowderBlue = new Color("Powder Blue", 0xffb0e0e6);
	public static Color Purple = new Color("Purple", 0xff800080);
	public static Color Red = new Color("Red", 0xffff0000);
	public static Color RosyBrown = new Color("Rosy Brown", 0xffbc8f8f);
	public static Color RoyalBlue = new Color("Royal Blue", 0xff4169e1);
	public static Color SaddleBrown = new Color("Saddle Brown", 0xff8b4513);
	public static Color Salmon = new Color("Salmon", 0xfffa8072);
	public static Color SandyBrown = new Color("Sandy Brown", 0xfff4a460);
	public static Color SeaGreen = new Color("Sea Green", 0xff2e8b57);
	public static Color SeaShell = new Color("Sea Shell", 0xfffff5ee);
	public static Color Sienna = new Color("Sienna", 0xffa0522d);
	public static Color Silver = new Color("Silver", 0xffc0c0c0);
	public static Color SkyBlue = new Color("Sky Blue", 0xff87ceeb);
	public static Color SlateBlue = new Color("Slate Blue", 0xff6a5acd);
	public static Color SlateGray = new Color("Slate Gray", 0xff708090);
	public static Color Snow = new Color("Snow", 0xfffffafa);
	public static Color SpringGreen = new Color("Spring Green", 0xff00ff7f);
	public static Color SteelBlue = new Color("Steel Blue", 0xff4682b4);
	public static Color Tan = new Color("Tan", 0xffd2b48c);
	public static Color Teal = new Color("Teal", 0xff008080);
	public static Color Thistle = new Color("Thistle", 0xffd8bfd8);
	public static Color Tomato = new Color("Tomato", 0xffff6347);
	public static Color Turquoise = new Color("Turquoise", 0xff40e0d0);
	public static Color Violet = new Color("Violet", 0xffee82ee);
	public static Color Wheat = new Color("Wheat", 0xfff5deb3);
	public static Color White = new Color("White", 0xffffffff);
	public static Color WhiteSmoke = new Color("White Smoke", 0xfff5f5f5);
	public static Color Yellow = new Color("Yellow", 0xffffff00);
	public static Color YellowGreen = new Color("Yellow Green", 0xff9acd32);

	/**
	 * Finds a palette entry by its exact packed integer with a linear scan of the cached list,
	 * returning the first match or null. All 32 bits count: getColor(0xffffff) returns
	 * Transparent, getColor(0xffffffff) returns White, and getColor(0x0000ff) returns null because
	 * Blue is stored as 0xff0000ff. A value passed through Color.changeOpacity with a top byte
	 * other than 0xff matches nothing, except 0x00ffffff, which matches Transparent.
	 */
	public static Color getColor(int color) {
		Color colorObj = null;
		List<Color> colorList = getList();
		for (Color col : colorList) {
			if (col.color == color) {
				colorObj = col;
				// Stopping at the first hit is what makes the earlier entry win when two entries
				// share a value.
				break;
			}
		}
		// Null means no entry matched, so callers must check for it before reading fields.
		return colorObj;
	}

	/**
	 * Filters the palette to entries whose display name starts with the given prefix, ignoring
	 * case, and keeps the cached order. Matching runs against the spaced display names rather than
	 * the field names: "dark" returns the 17 Dark entries, "dark b" returns only Dark Blue, and
	 * "darkblue" returns an empty list. A null or empty prefix skips filtering and returns the
	 * full read-only view.
	 */
	public static List<Color> getList(String namePrefix) {
		List<Color> colors = getList();
		// Null and "" are treated alike. A prefix of only spaces is not empty and matches no name,
		// since every name starts with a letter.
		if (namePrefix == null || namePrefix.length() == 0) {
			return colors;
		} else {
			// Filtered results go into a new ArrayList, so unlike the unfiltered branch the caller
			// can modify it without an UnsupportedOperationException and without touching the
			// cache.
			List<Color> mapColors = new ArrayList<Color>();
			String name;
			// The prefix is lowercased once here, and each name is lowercased per entry by the
			// same default-locale rule, which makes the comparison case-insensitive: "ALICE" finds
			// Alice Blue.
			namePrefix = namePrefix.toLowerCase();
			for (Color color : colors) {
				name = color.name;
				// startsWith compares from the first character only, so a match in mid-name does
				// not count: "blue" finds Blue and Blue Violet but not Alice Blue.
				if (name.toLowerCase().startsWith(namePrefix)) {
					mapColors.add(color);
				}
			}
			return mapColors;
		}
	}

	/**
	 * Returns the whole palette as a read-only list, building the cache on the first call. Every
	 * later call skips the null check's body and wraps the same backing list in a fresh
	 * unmodifiable view.
	 */
	public static List<Color> getList() {
		if (colorsList == null) {
			colorsList = new ArrayList<Color>();
			// Transparent comes first, ahead of the alphabetical run that follows. It therefore
			// leads full listings and any prefix result it matches: "t" yields Transparent, then
			// Tan, Teal, Thistle, Tomato and Turquoise.
			colorsList.add(Transparent);
			// From here on, entries follow the field declarations one for one, covering all 141
			// constants. A new constant above also needs a line here, or getColor and getList will
			// never see it.
			colorsList.add(AliceBlue);
			colorsList.add(AntiqueWhite);
			colorsList.add(Aqua);
			colorsList.add(Aquamarine);
			colorsList.add(Azure);
			colorsList.add(Beige);
			colorsList.add(Bisque);
			colorsList.add(Black);
			colorsList.add(BlanchedAlmond);
			colorsList.add(Blue);
			colorsList.add(BlueViolet);
			colorsList.add(Brown);
			colorsList.add(BurlyWood);
			colorsList.add(CadetBlue);
			colorsList.add(Chartreuse);
			colorsList.add(Chocolate);
			colorsList.add(Coral);
			colorsList.add(CornflowerBlue);
			colorsList.add(Cornsilk);
			colorsList.add(Crimson);
			// Added after Aqua, which carries the same value. Swapping these two lines would
			// change what getColor(0xff00ffff) returns.
			colorsList.add(Cyan);
			colorsList.add(DarkBlue);
			colorsList.add(DarkCyan);
			colorsList.add(DarkGoldenrod);
			colorsList.add(DarkGray);
			colorsList.add(DarkGreen);
			colorsList.add(DarkKhaki);
			colorsList.add(DarkMagenta);
			colorsList.add(DarkOliveGreen);
			colorsList.add(DarkOrange);
			colorsList.add(DarkOrchid);
			colorsList.add(DarkRed);
			colorsList.add(DarkSalmon);
			colorsList.add(DarkSeaGreen);
			colorsList.add(DarkSlateBlue);
			colorsList.add(DarkSlateGray);
			colorsList.add(DarkTurquoise);
			colorsList.add(DarkViolet);
			colorsList.add(DeepPink);
			colorsList.add(DeepSkyBlue);
			colorsList.add(DimGray);
			colorsList.add(DodgerBlue);
			colorsList.add(Firebrick);
			colorsList.add(FloralWhite);
			colorsList.add(ForestGreen);
			colorsList.add(Fuchsia);
			colorsList.add(Gainsboro);
			colorsList.add(GhostWhite);
			colorsList.add(Gold);
			colorsList.add(Goldenrod);
			colorsList.add(Gray);
			colorsList.add(Green);
			colorsList.add(GreenYellow);
			colorsList.add(Honeydew);
			colorsList.add(HotPink);
			colorsList.add(IndianRed);
			colorsList.add(Indigo);
			colorsList.add(Ivory);
			colorsList.add(Khaki);
			colorsList.add(Lavender);
			colorsList.add(LavenderBlush);
			colorsList.add(LawnGreen);
			colorsList.add(LemonChiffon);
			colorsList.add(LightBlue);
			colorsList.add(LightCoral);
			colorsList.add(LightCyan);
			colorsList.add(LightGoldenrodYellow);
			colorsList.add(LightGray);
			colorsList.add(LightGreen);
			colorsList.add(LightPink);
			colorsList.add(LightSalmon);
			colorsList.add(LightSeaGreen);
			colorsList.add(LightSkyBlue);
			colorsList.add(LightSlateGray);
			colorsList.add(LightSteelBlue);
			colorsList.add(LightYellow);
			colorsList.add(Lime);
			colorsList.add(LimeGreen);
			colorsList.add(Linen);
			// Follows Fuchsia with the same value, so reordering these two lines changes the
			// result of getColor(0xffff00ff).
			colorsList.add(Magenta);
			colorsList.add(Maroon);
			colorsList.add(MediumAquamarine);
			colorsList.add(MediumBlue);
			colorsList.add(MediumOrchid);
			colorsList.add(MediumPurple);
			colorsList.add(MediumSeaGreen);
			colorsList.add(MediumSlateBlue);
			colorsList.add(MediumSpringGreen);
			colorsList.add(MediumTurquoise);
			colorsList.add(MediumVioletRed);
			colorsList.add(MidnightBlue);
			colorsList.add(MintCream);
			colorsList.add(MistyRose);
			colorsList.add(Moccasin);
			colorsList.add(NavajoWhite);
			colorsList.add(Navy);
			colorsList.add(OldLace);
			colorsList.add(Olive);
			colorsList.add(OliveDrab);
			colorsList.add(Orange);
			colorsList.add(OrangeRed);
			colorsList.add(Orchid);
			colorsList.add(PaleGoldenrod);
			colorsList.add(PaleGreen);
			colorsList.add(PaleTurquoise);
			colorsList.add(PaleVioletRed);
			colorsList.add(PapayaWhip);
			colorsList.add(PeachPuff);
			colorsList.add(Peru);
			colorsList.add(Pink);
			colorsList.add(Plum);
			colorsList.add(PowderBlue);
			colorsList.add(Purple);
			colorsList.add(Red);
			colorsList.add(RosyBrown);
			colorsList.add(RoyalBlue);
			colorsList.add(SaddleBrown);
			colorsList.add(Salmon);
			colorsList.add(SandyBrown);
			colorsList.add(SeaGreen);
			colorsList.add(SeaShell);
			colorsList.add(Sienna);
			colorsList.add(Silver);
			colorsList.add(SkyBlue);
			colorsList.add(SlateBlue);
			colorsList.add(SlateGray);
			colorsList.add(Snow);
			colorsList.add(SpringGreen);
			colorsList.add(SteelBlue);
			colorsList.add(Tan);
			colorsList.add(Teal);
			colorsList.add(Thistle);
			colorsList.add(Tomato);
			colorsList.add(Turquoise);
			colorsList.add(Violet);
			colorsList.add(Wheat);
			colorsList.add(White);
			colorsList.add(WhiteSmoke);
			colorsList.add(Yellow);
			// This is the last entry, so it also comes last in any getList(String) result that
			// includes it.
			colorsList.add(YellowGreen);
		}
		// Wrapping hides the cached ArrayList from callers. Calling add, remove or set on the
		// returned list throws UnsupportedOperationException, so no caller can reorder or shrink
		// the shared palette.
		return Collections.unmodifiableList(colorsList);
	}
}
