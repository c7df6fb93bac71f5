package in.dordetor.scorpion.billsubmission.util;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows FontAwesome glyphs: "{fa_sign_out}" in a text becomes the glyph of the font asset.
 */
public class Iconify {

	private static final Pattern ICON_PATTERN = Pattern.compile("\\{(fa_[a-z_]+)\\}");

	public enum IconValue {
		fa_sign_out('\uf08b');

		final char character;

		IconValue(char character) {
			this.character = character;
		}
	}

	/**
	 * Sets the FontAwesome typeface and replaces the icon names in each view's text.
	 */
	public static void addIcons(TextView... textViews) {
		for (TextView textView : textViews) {
			textView.setTypeface(ConstantData.fontAwesome);
			textView.setText(compute(textView.getText()));
		}
	}

	/**
	 * The text with each "{fa_…}" replaced by its glyph; unknown names stay as they are.
	 */
	public static CharSequence compute(CharSequence text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = ICON_PATTERN.matcher(text);
		StringBuffer computed = new StringBuffer();
		while (matcher.find()) {
			String replacement = matcher.group();
			try {
				replacement = String.valueOf(IconValue.valueOf(matcher.group(1)).character);
			} catch (IllegalArgumentException e) {
				// not an icon of this font
			}
			matcher.appendReplacement(computed, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(computed);
		return computed.toString();
	}
}
