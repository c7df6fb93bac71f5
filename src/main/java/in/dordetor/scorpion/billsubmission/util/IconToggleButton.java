/*
 * A toggle button whose on and off labels always pass through Iconify.compute before being stored.
 * Each constructor calls init. At runtime init hands the button to Iconify.addIcons; in the layout
 * editor it re-sets the current labels so they go through the overridden setters.
 */
package in.dordetor.scorpion.billsubmission.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class IconToggleButton extends ToggleButton
{
	public IconToggleButton(Context context, AttributeSet attrs, int defStyle)
	{   super(context, attrs, defStyle); init(); }

	public IconToggleButton(Context context, AttributeSet attrs)
	{   super(context, attrs); init(); }

	public IconToggleButton(Context context)
	{   super(context); init(); }

	private void init()
	{
		if (!isInEditMode())
			Iconify.addIcons(this);
		else
		{
			// Re-setting the labels sends the text from the layout through compute in the editor
			// as well.
			setTextOn(getTextOn());
			setTextOff(getTextOff());
		}
	}

	@Override
	public void setTextOn(CharSequence text)
	{   super.setTextOn(Iconify.compute(text)); }
	
	@Override
	public void setTextOff(CharSequence text)
	{   super.setTextOff(Iconify.compute(text)); }
}
