// Stand-in for material's dropdown-menu end icon delegate (TaskRunnable case 15).
package endicon;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** Turns the dropdown arrow of an AutoCompleteTextView up while its popup shows. */
public final class DropdownIconDelegate {
    public final AutoCompleteTextView autoCompleteView;
    private final View endIcon;
    /** The popup state the icon last followed. */
    public boolean popupShowing;

    public DropdownIconDelegate(AutoCompleteTextView autoCompleteView, View endIcon) {
        this.autoCompleteView = autoCompleteView;
        this.endIcon = endIcon;
    }

    public void updateIconState(boolean showing) {
        endIcon.setRotation(showing ? 180f : 0f);
    }
}
