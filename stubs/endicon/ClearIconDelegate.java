// Stand-in for material's clear-text end icon delegate (TaskRunnable case 14).
package endicon;

import android.view.View;
import android.widget.EditText;

/** Shows the clear icon of a text field while the field holds text. */
public final class ClearIconDelegate {
    private final EditText editText;
    private final View endIcon;

    public ClearIconDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
    }

    /** Shows the icon when {@code show} is true and there is text to clear, hides it otherwise. */
    public void updateIconState(boolean show) {
        endIcon.setVisibility(show && editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
