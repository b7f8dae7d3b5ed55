/*
 * Holds two constant arrays of integer resource identifiers, one of sixteen entries and one of
 * two, for other code to read.
 */
package app.attr;

public final class AttrIds {
	public static final int[] themeAttrs = {
			0x7f040047, 0x7f040048, 0x7f040049, 0x7f040090,
			0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da,
			0x7f0401db, 0x7f0401e4, 0x7f0403ce, 0x7f0403d0,
			0x7f0403d1, 0x7f0403d4, 0x7f0403d5, 0x7f0403db,
	};

	public static final int[] styleAttrs = {
			0x7f040141, 0x7f040361
	};
}
