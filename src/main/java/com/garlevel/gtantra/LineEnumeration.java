package com.garlevel.gtantra;

import java.util.Vector;

/**
 * Breaks a text into lines no wider than a width in a font, between words; "\n" starts a new
 * line. A word wider than the width stands on a line of its own.
 */
public class LineEnumeration {

	private final GFont font;

	public LineEnumeration(GFont font, String text, int width) {
		this.font = font;
	}

	public String[] wrapText(String text, int width) {
		Vector<String> lines = new Vector<String>();
		// Limit -1 keeps trailing empty parts, so a trailing "\n" or blank lines give empty lines.
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String line = "";
			// Trimming first stops leading spaces from making an empty first word. An empty
			// paragraph yields one empty word and so one empty line.
			String[] words = paragraphs[p].trim().split(" +");
			for (int w = 0; w < words.length; w++) {
				String longer = line.length() == 0 ? words[w] : line + " " + words[w];
				// The length check lets a word too wide for the box start a line of its own.
				if (line.length() > 0 && font.getStringWidth(longer) > width) {
					lines.addElement(line);
					line = words[w];
				} else {
					line = longer;
				}
			}
			lines.addElement(line);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
