/*
 * Checks the two icon views: TextAwesome loads a typeface, and IconToggleButton turns {fa_...}
 * tokens in its on and off texts into glyph characters and uses the shared
 * ConstantData.fontAwesome typeface.
 */
package in.dordetor.scorpion.billsubmission.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.dordetor.scorpion.billsubmission.AppTestRunner;

@RunWith(AppTestRunner.class)
public class IconViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textAwesomeUsesTheFontAwesomeAsset() {
        assertNotNull(new TextAwesome(context).getTypeface());
    }

    @Test
    public void toggleButtonShowsTheGlyphForItsTexts() {
        IconToggleButton toggle = new IconToggleButton(context);
        toggle.setTextOn("{fa_sign_out} Logout");
        toggle.setTextOff("{fa_sign_out}");

        // The token is replaced by one character and the text after it is kept.
        assertEquals("\uf08b Logout", toggle.getTextOn().toString());
        assertEquals("\uf08b", toggle.getTextOff().toString());
        // assertSame requires the very instance held in ConstantData, not an equal copy.
        assertSame(ConstantData.fontAwesome, toggle.getTypeface());
        toggle.setTextOff("{fa_no_such_icon}");
        // A token with no known icon is left as typed.
        assertEquals("{fa_no_such_icon}", toggle.getTextOff().toString());
    }
}
